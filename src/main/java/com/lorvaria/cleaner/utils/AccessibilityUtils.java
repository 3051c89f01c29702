package com.lorvaria.cleaner.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * The cleaner's accessibility service, which force-stops apps for the power boost.
 */
public class AccessibilityUtils {

    private static final String SERVICE_CLASS = "com.lorvaria.cleaner.accessibility.CleanerAccessibilityService";

    /**
     * Whether the user turned the cleaner's accessibility service on.
     */
    public static boolean isAccessibilitySettingsOn(Context context) {
        int enabled = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        if (enabled != 1) {
            return false;
        }
        String services = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        if (services == null) {
            return false;
        }
        ComponentName own = new ComponentName(context.getPackageName(), SERVICE_CLASS);
        TextUtils.SimpleStringSplitter splitter = new TextUtils.SimpleStringSplitter(':');
        splitter.setString(services);
        while (splitter.hasNext()) {
            ComponentName cn = ComponentName.unflattenFromString(splitter.next());
            if (own.equals(cn)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The power boost clicks "force stop" through the service, which needs API 18.
     */
    public static boolean canUsePower(Context context) {
        return Build.VERSION.SDK_INT >= 18 && isAccessibilitySettingsOn(context);
    }

    public static void gotoAccessibilitySettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppIconUtils.startActivitySafely(context, intent);
    }
}
