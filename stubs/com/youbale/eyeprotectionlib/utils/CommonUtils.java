// Stand-in for the youbale eye-protection library (company-internal, not served): keeps the eye-protection switch.
package com.youbale.eyeprotectionlib.utils;

import android.content.Context;

/**
 * keeps the eye-protection switch.
 */
public class CommonUtils {

    private static final String PREFS_NAME = "eye_protection_lib";
    private static final String KEY_SWITCH = "eye_protect_switch";

    public static void saveEyeProtectSwitch(Context context, boolean open) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_SWITCH, open).apply();
    }
}
