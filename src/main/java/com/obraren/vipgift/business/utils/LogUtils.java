package com.obraren.vipgift.business.utils;

import com.obraren.vipgift.business.test.DebugConfig;

/**
 * Debug log of the mall, written only in debug builds.
 */
public class LogUtils {

    private static final String TAG = "vipgift";

    public static void cptLog(String msg) {
        if (DebugConfig.isDebug()) {
            android.util.Log.d(TAG, String.valueOf(msg));
        }
    }
}
