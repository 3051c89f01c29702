package com.lorvaria.cleaner.utils;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;
import android.provider.Settings;

/**
 * Checks of the special permissions granted in the settings pages.
 */
public class FloatWindowPermissionUtils {

    /**
     * Whether the app-op of the permission (e.g. Manifest.permission.SYSTEM_ALERT_WINDOW) is allowed.
     */
    public static boolean checkOpPermission(Context context, String permission) {
        String op = AppOpsManager.permissionToOp(permission);
        if (op == null) {
            return true;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps != null
                && appOps.checkOpNoThrow(op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean checkUsagePermission(Context context) {
        return AppIconUtils.isOpenUsageState(context);
    }

    public static boolean checkFloatWindowPermission(Context context) {
        return Settings.canDrawOverlays(context);
    }
}
