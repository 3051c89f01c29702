package com.lorvaria.cleaner.junkclean.business;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvaria.cleaner.AppContextHolder;

/**
 * The last junk clean: when, how many bytes, and whether everything found was cleaned.
 */
class JunkCleanRecord {

    private static final String PREFS_NAME = "junk_clean_record";
    private static final String KEY_LAST_CLEAN_TIME = "last_clean_time";
    private static final String KEY_LAST_CLEAN_FILE_SIZE = "last_clean_file_size";
    private static final String KEY_CLEAN_ALL_FILE = "clean_all_file";

    private static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static long getLastCleanTime() {
        return prefs().getLong(KEY_LAST_CLEAN_TIME, 0L);
    }

    static long getLastCleanFileSize() {
        return prefs().getLong(KEY_LAST_CLEAN_FILE_SIZE, 0L);
    }

    static boolean isCleanAllFile() {
        return prefs().getBoolean(KEY_CLEAN_ALL_FILE, false);
    }

    static void saveLastCleanTime(long time) {
        prefs().edit().putLong(KEY_LAST_CLEAN_TIME, time).apply();
    }

    static void saveLastCleanFileSize(long size) {
        prefs().edit().putLong(KEY_LAST_CLEAN_FILE_SIZE, size).apply();
    }

    static void saveIsCleanAllFile(boolean all) {
        prefs().edit().putBoolean(KEY_CLEAN_ALL_FILE, all).apply();
    }
}
