package com.quavafen.stepaward.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * App 工具类
 */
public class AppUtils2 {

    /**
     * 获取当前进程名字: the running process with this pid; falls back to the package name, the default
     * process name.
     */
    public static String getCurProcessName(Context context) {
        String curProcName = null;
        try {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    curProcName = processInfo.processName;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(curProcName)) {
            curProcName = context.getPackageName();
        }
        return curProcName;
    }

    public static boolean launchApp(Context context, String packageName) {
        try {
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 获取应用程序名称; "" when the package is not found.
     */
    public static String getAppName(Context context, String pkgName) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            appName = packageManager.getApplicationLabel(
                    packageManager.getApplicationInfo(pkgName, 0)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appName;
    }

    /**
     * 获取APP Version Code; 0 when the package cannot be read.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        int code = 0;
        try {
            code = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }
}
