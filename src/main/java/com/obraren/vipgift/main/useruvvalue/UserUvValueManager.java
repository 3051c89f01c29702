package com.obraren.vipgift.main.useruvvalue;

import android.app.Activity;
import android.text.TextUtils;

import com.obraren.vipgift.business.bean.JumpConfigs;
import com.obraren.vipgift.main.main.view.UserUVValueDialog;

import java.util.HashSet;
import java.util.Set;

/**
 * Shows the user-value pop-ups of the jump configs: once a page of an sdk type was visited, its
 * config is due and pops up on the next resume of the main screen, at most hasDialogCount in all.
 */
public class UserUvValueManager {

    private static volatile UserUvValueManager instance;

    private final Set<String> dueSdkTypes = new HashSet<>();
    private int shownCount;

    public static UserUvValueManager getInstance() {
        if (instance == null) {
            synchronized (UserUvValueManager.class) {
                if (instance == null) {
                    instance = new UserUvValueManager();
                }
            }
        }
        return instance;
    }

    public synchronized void refreshJumpConfigsStatusBuySdkType(String sdkType) {
        dueSdkTypes.add(sdkType);
    }

    /**
     * Shows the first due config not shown yet; false when none is shown.
     */
    public synchronized boolean showUserUvValueDialog(Activity activity) {
        JumpConfigs configs = JumpConfigManager.getInstance().getJumpConfigs();
        if (configs == null || configs.jumpConfigs == null || shownCount >= configs.hasDialogCount) {
            return false;
        }
        for (JumpConfigs.JumpConfig config : configs.jumpConfigs) {
            if (!config.hasLoad && dueSdkTypes.contains(config.sdkType) && !TextUtils.isEmpty(config.img)) {
                config.hasLoad = true;
                dueSdkTypes.remove(config.sdkType);
                shownCount++;
                new UserUVValueDialog(activity, config).show();
                return true;
            }
        }
        return false;
    }
}
