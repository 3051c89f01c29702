package com.lorvaria.cleaner.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

/**
 * Packages of the system roles the user chose.
 */
public class SystemAppUtils {

    /**
     * The package of the current keyboard, or "" when none is set.
     */
    public static String getCurrentInputMethodApp(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        if (id == null) {
            return "";
        }
        ComponentName cn = ComponentName.unflattenFromString(id);
        return cn != null ? cn.getPackageName() : "";
    }

    /**
     * The package of the default home screen, or "" when none is resolved.
     */
    public static String getCurrentHomeLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return "";
        }
        return info.activityInfo.packageName;
    }
}
