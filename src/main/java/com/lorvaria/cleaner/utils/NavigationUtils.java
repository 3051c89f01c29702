package com.lorvaria.cleaner.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the cleaner's feature screens and system pages.
 */
public class NavigationUtils {

    private static void gotoActivity(Context context, String className) {
        Intent intent = new Intent();
        intent.setClassName(context, className);
        AppIconUtils.startActivitySafely(context, intent);
    }

    /**
     * Launches the app's start screen.
     */
    public static void gotoActivityByPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            AppIconUtils.startActivitySafely(context, intent);
        }
    }

    public static void gotoFloatBallSetting(Context context) {
        gotoActivity(context, "com.lorvaria.cleaner.setting.activity.FloatBallSettingActivity");
    }

    public static void sendMailByIntent(Context context, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        AppIconUtils.startActivitySafely(context, intent);
    }

    public static void gotoSettingsAppDetail(Context context, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + packageName));
        AppIconUtils.startActivitySafely(context, intent);
    }

    public static void gotoBoost(Context context) {
        gotoActivity(context, "com.lorvaria.cleaner.boost.BoostActivity");
    }

    public static void gotoCPUCooler(Context context) {
        gotoActivity(context, "com.lorvaria.cleaner.boost.CPUCoolerActivity");
    }

    public static void gotoDuplicatePhotos(Context context) {
        gotoActivity(context, "com.lorvaria.cleaner.duplicate.activity.DuplicatePhotoActivity");
    }

    public static void gotoAppManager(Context context) {
        gotoActivity(context, "com.lorvaria.cleaner.appmanager.AppManageActivity");
    }

    public static void gotoWechatClean(Context context) {
        gotoActivity(context, "com.lorvaria.cleaner.wechat.activity.WeChatCleanActivity");
    }

    /**
     * @param from where the user came from, passed as extra "from"
     */
    public static void gotoJunkClean(Context context, String from) {
        Intent intent = new Intent();
        intent.setClassName(context, "com.lorvaria.cleaner.junkclean.JunkCleanActivity");
        intent.putExtra("from", from);
        AppIconUtils.startActivitySafely(context, intent);
    }
}
