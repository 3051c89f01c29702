package com.obraren.sceneadsdk.log;

import android.util.Log;

/**
 * Logcat output of the ad layer; a null tag is logged under "AdLog".
 */
public class AdLog {
    private static final String DEFAULT_TAG = "AdLog";

    private static String tag(String tag) {
        return tag == null ? DEFAULT_TAG : tag;
    }

    public static void logi(String tag, String msg) {
        Log.i(tag(tag), String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(tag(tag), String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void loge(String tag, Throwable throwable) {
        Log.e(tag(tag), String.valueOf(throwable), throwable);
    }
}
