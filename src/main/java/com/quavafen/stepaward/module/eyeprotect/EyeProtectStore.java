package com.quavafen.stepaward.module.eyeprotect;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The eye-protection settings the server sends: whether it is on and whether its guide shows.
 */
public class EyeProtectStore {

    private static final String PREFS_NAME = "eye_protect_prefs";
    private static final String KEY_SWITCH = "eye_protect_switch";
    private static final String KEY_GUIDE = "eye_protect_guide";

    public static boolean isEyeProtectOpen(Context context) {
        return getPreferences(context).getBoolean(KEY_SWITCH, false);
    }

    public static boolean isEyeProtectGuide(Context context) {
        return getPreferences(context).getBoolean(KEY_GUIDE, false);
    }

    public static void saveEyeProtectSwitch(boolean open, Context context) {
        getPreferences(context).edit().putBoolean(KEY_SWITCH, open).apply();
    }

    public static void saveEyeProtectGuide(boolean guide, Context context) {
        getPreferences(context).edit().putBoolean(KEY_GUIDE, guide).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
