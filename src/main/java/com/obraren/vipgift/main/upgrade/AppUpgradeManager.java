package com.obraren.vipgift.main.upgrade;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.main.main.model.MainTabModel;
import com.obraren.vipgift.main.upgrade.data.ApkUpdateData;


/**
 * Checks once a start whether the server forces an update (opStatus 2) and then offers it at once;
 * an optional update waits for the version check after the splash.
 */
public class AppUpgradeManager {

    private final Activity activity;

    public AppUpgradeManager(Activity activity) {
        this.activity = activity;
    }

    public void startCheck() {
        try {
            MainTabModel.getInstance(activity).getApkFromNet(activity, response -> {
                if (response.optInt("opStatus") != 2) {
                    return;
                }
                final ApkUpdateData data = JSON.parseObject(response.optString("updateData"), ApkUpdateData.class);
                if (data == null) {
                    return;
                }
                data.setForceUpdate(true);
                ThreadUtils.runInUIThread(() -> {
                    if (!activity.isFinishing()) {
                        ApkUpgradeDialog dialog = new ApkUpgradeDialog(activity);
                        dialog.setData(data);
                        dialog.show();
                    }
                });
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
