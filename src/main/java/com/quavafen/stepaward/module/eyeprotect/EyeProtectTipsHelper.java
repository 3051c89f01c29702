package com.quavafen.stepaward.module.eyeprotect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentManager;

/**
 * Tells once that eye protection is on and where to change it.
 */
public class EyeProtectTipsHelper {

    private static final String PREFS_NAME = "eye_protect_prefs";
    private static final String KEY_TIPS_SHOWN = "eye_protect_tips_shown";

    public void showTipsDialog(FragmentManager fragmentManager, Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        SharedPreferences preferences = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        if (preferences.getBoolean(KEY_TIPS_SHOWN, false)) {
            return;
        }
        preferences.edit().putBoolean(KEY_TIPS_SHOWN, true).apply();
        new AlertDialog.Builder(activity).setTitle("护眼模式已开启").setMessage("可在“我的”页面的护眼入口关闭")
                .setPositiveButton("我知道了", null).show();
    }
}
