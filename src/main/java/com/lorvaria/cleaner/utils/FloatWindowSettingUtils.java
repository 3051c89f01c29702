package com.lorvaria.cleaner.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import com.lorvaria.cleaner.R;

/**
 * Intents of the settings pages where the user grants the float-window permission.
 */
public class FloatWindowSettingUtils {

    public static Intent getSettingPageIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static Intent getAppDetailSettingIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Tells the user which switch to turn on in the page just opened.
     */
    public static void showSettingTipsPage(Activity activity) {
        Toast.makeText(activity, R.string.float_window_setting_tips, Toast.LENGTH_LONG).show();
    }
}
