package com.obraren.sceneadsdk.guideAdInstalledAppReward.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Daily limit of installed-app rewards and the time since the app was first opened.
 */
public class GuideAdLimitUtil {
    private static final String SP_NAME = "sceneadsdk_guide_ad_limit";
    private static final String KEY_DAY = "day";
    private static final String KEY_COUNT = "count";
    private static final String KEY_FIRST_OPEN = "first_open_time";
    /** 每天最多领取奖励的次数 */
    public static final int MAX_TOTAL_NUM_BY_DAY = 5;

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    private static int countToday(SharedPreferences sp) {
        return today().equals(sp.getString(KEY_DAY, "")) ? sp.getInt(KEY_COUNT, 0) : 0;
    }

    public static void countLimitNumByDay(Context context) {
        SharedPreferences sp = sp(context);
        sp.edit().putString(KEY_DAY, today()).putInt(KEY_COUNT, countToday(sp) + 1).apply();
    }

    public static boolean isLimitTotalNumByDay(Context context) {
        return countToday(sp(context)) >= MAX_TOTAL_NUM_BY_DAY;
    }

    /**
     * Whole hours since the first call, which records the first open.
     */
    public static int getInstallHourFromFirstOpen(Context context) {
        SharedPreferences sp = sp(context);
        long now = System.currentTimeMillis();
        long firstOpen = sp.getLong(KEY_FIRST_OPEN, 0);
        if (firstOpen == 0) {
            sp.edit().putLong(KEY_FIRST_OPEN, now).apply();
            firstOpen = now;
        }
        return (int) ((now - firstOpen) / (60 * 60 * 1000));
    }
}
