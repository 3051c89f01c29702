package com.lorvaria.cleaner.utils.floatwindow;

import android.content.Context;

import com.lorvaria.cleaner.utils.AppIconUtils;
import com.lorvaria.cleaner.utils.FloatWindowPermissionUtils;
import com.lorvaria.cleaner.utils.FloatWindowSettingUtils;

/**
 * Gate for the float windows (lock screen, float ball): they need the overlay permission.
 */
public class FloatWindowManager {

    private static FloatWindowManager sInstance;

    public static synchronized FloatWindowManager getInstance() {
        if (sInstance == null) {
            sInstance = new FloatWindowManager();
        }
        return sInstance;
    }

    /**
     * Returns true when the app may show float windows. Otherwise, with showRequest, it opens the
     * settings page where the user grants it, and returns false.
     */
    public boolean applyFloatWindow(Context context, boolean showRequest) {
        if (FloatWindowPermissionUtils.checkFloatWindowPermission(context)) {
            return true;
        }
        if (showRequest) {
            AppIconUtils.startActivitySafely(context, FloatWindowSettingUtils.getSettingPageIntent(context));
        }
        return false;
    }
}
