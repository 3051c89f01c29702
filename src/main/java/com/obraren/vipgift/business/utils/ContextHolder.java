package com.obraren.vipgift.business.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.obraren.vipgift.business.consts.BuildConfigConsts;

/**
 * Holds the application context the mall was started with and answers which shopping and chat
 * apps are installed.
 */
public class ContextHolder {

    private static Context sContext;

    public static void setApplicationContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static boolean isWeixinInstall(Context context) {
        return isInstalled(context, BuildConfigConsts.PACKAGENAME_WEIXIN);
    }

    public static boolean isTaobaoInstall() {
        return isInstalled(sContext, BuildConfigConsts.PACKAGENAME_TAOBAO);
    }

    public static boolean isPddInstall() {
        return isInstalled(sContext, BuildConfigConsts.PACKAGENAME_PDD);
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
