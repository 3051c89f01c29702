package com.obraren.sceneadsdk.guideAdInstalledAppReward;

import android.content.Context;

import com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog.AdInstalledAppRewardDialog;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog.InstalledApp;
import com.obraren.sceneadsdk.litepal.AdGuideInstallAppDb;
import com.obraren.sceneadsdk.util.app.AppUtils2;
import com.obraren.sceneadsdk.videoad_floating_window.FloatingTipManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Offers a reward for opening the apps installed from ads: shows the reward dialog with them, one
 * dialog at a time.
 */
public class GuideAdInstalledAppRewardManager {
    private static volatile GuideAdInstalledAppRewardManager sInstance;
    private final Context appContext;
    private boolean showingDialog;

    private GuideAdInstalledAppRewardManager(Context context) {
        appContext = context.getApplicationContext();
    }

    public static GuideAdInstalledAppRewardManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GuideAdInstalledAppRewardManager.class) {
                if (sInstance == null) {
                    sInstance = new GuideAdInstalledAppRewardManager(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Records an app installed from an ad and shows the reward dialog with the apps waiting.
     */
    public void onAdAppInstalled(String packageName) {
        AdGuideInstallAppDb.getInstance().addAdGuideInstallApp(packageName);
        if (showingDialog) {
            return;
        }
        List<String> packages = AdGuideInstallAppDb.getInstance().getAdGuideInstallAppDataList(5);
        ArrayList<InstalledApp> apps = new ArrayList<>();
        for (String pkg : packages) {
            InstalledApp app = new InstalledApp();
            app.setAppName(AppUtils2.getAppName(appContext, pkg));
            app.setPackageName(pkg);
            apps.add(app);
        }
        if (!apps.isEmpty()) {
            showingDialog = true;
            AdInstalledAppRewardDialog.showAdInstalledDialog(appContext, apps);
        }
    }

    public void setNoShowingDialog() {
        showingDialog = false;
    }

    /**
     * Hides the install reminder's floating tip.
     */
    public void hideFloatView() {
        FloatingTipManager.getIns(appContext).hideTip();
    }
}
