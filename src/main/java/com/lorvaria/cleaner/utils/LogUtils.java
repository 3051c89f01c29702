package com.lorvaria.cleaner.utils;

import android.util.Log;

/**
 * Debug log output.
 */
public class LogUtils {

    public static void Logger(String tag, String msg) {
        Log.d(tag, msg);
    }
}
