package com.lorvaria.cleaner.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvaria.cleaner.AppContextHolder;

import java.util.Random;

/**
 * Records of the last cleans: times and counts, kept in SharedPreferences.
 */
public class CleanRecordUtils {

    private static final String PREFS_NAME = "cleaner_clean_record";
    private static final String KEY_PHOTO_NUM = "photo_num";
    private static final String KEY_CLEAN_APP_NUM = "clean_app_num";
    private static final String KEY_PRE_TIME = "pre_boost_time";
    private static final String KEY_PRE_CPU_TIME = "pre_cpu_time";

    /**
     * The CPU can be cooled again this long after the last cooling.
     */
    private static final long CPU_COOL_INTERVAL = 5 * 60 * 1000L;

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setPhotoNum(int num) {
        prefs().edit().putInt(KEY_PHOTO_NUM, num).apply();
    }

    public static void setCleanAppNum(int num) {
        prefs().edit().putInt(KEY_CLEAN_APP_NUM, num).apply();
    }

    public static void updatePreTime(long time) {
        prefs().edit().putLong(KEY_PRE_TIME, time).apply();
    }

    public static void updatePreCPUTime(long time) {
        prefs().edit().putLong(KEY_PRE_CPU_TIME, time).apply();
    }

    /**
     * False within five minutes of the last CPU cooling.
     */
    public static boolean isCanBoostCPU() {
        return System.currentTimeMillis() - prefs().getLong(KEY_PRE_CPU_TIME, 0L) >= CPU_COOL_INTERVAL;
    }

    /**
     * Random memory sizes in bytes, 20 MB to 120 MB each, for apps whose real use can't be read.
     */
    public static float[] getRamdomCleanSizeNoInit(int count) {
        Random random = new Random();
        float[] sizes = new float[Math.max(0, count)];
        for (int i = 0; i < sizes.length; i++) {
            sizes[i] = (20 + random.nextFloat() * 100) * 1024 * 1024;
        }
        return sizes;
    }
}
