package com.obraren.vipgift.base.utils;

import android.content.Context;

/**
 * Version of an installed app. The same two helpers as com.veltatro.utils.AppUtils2.
 */
public class AppUtils2 {

    /**
     * Returns 0 when the package cannot be read.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Returns "" when the package cannot be read.
     */
    public static String getAppVersionName(Context context, String packageName) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
