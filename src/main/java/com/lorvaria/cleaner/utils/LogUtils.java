package com.lorvaria.cleaner.utils;

import android.util.Log;

import com.veltatro.test.DebugConfig;

/**
 * Debug log, written only in debug builds.
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "cleaner";

    public static void Logger(String msg) {
        Logger(DEFAULT_TAG, msg);
    }

    public static void Logger(String tag, String msg) {
        if (DebugConfig.isDebug()) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
