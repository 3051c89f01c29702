package com.obraren.sceneadsdk.offerwall.controller;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.obraren.sceneadsdk.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Offerwall rules on the client: apps already installed are not offered, and offerwall events are
 * reported.
 */
public class OfferwallController {
    private static volatile OfferwallController sIns;
    private final Context appContext;

    private OfferwallController(Context context) {
        appContext = context.getApplicationContext();
    }

    public static OfferwallController getsIns(Context context) {
        if (sIns == null) {
            synchronized (OfferwallController.class) {
                if (sIns == null) {
                    sIns = new OfferwallController(context);
                }
            }
        }
        return sIns;
    }

    /**
     * Package names to leave out of the offers: the apps installed now.
     */
    public List<String> getFilterpackageNames() {
        List<String> names = new ArrayList<>();
        for (PackageInfo info : appContext.getPackageManager().getInstalledPackages(0)) {
            names.add(info.packageName);
        }
        return names;
    }

    public void staticOfferWallEvent(String action, String packageName, String appName, int reward) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("offerwall_action", action);
        params.put("package_name", packageName);
        params.put("app_name", appName);
        params.put("reward", reward);
        StatisticsManager.getIns(appContext).doStatistics("offerwall_event", params);
    }
}
