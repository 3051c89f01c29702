package com.obraren.sceneadsdk.log;

import android.util.Log;

/**
 * Log helper of the ad layer; a null tag falls back to {@link #DEFAULT_TAG}.
 */
public class AdLog {

    public static final String DEFAULT_TAG = "sceneadsdk";

    public static void logi(String tag, String msg) {
        Log.i(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    public static void logw(String tag, String msg) {
        Log.w(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    public static void loge(String tag, String msg) {
        Log.e(tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }

    public static void loge(String tag, Throwable e) {
        Log.e(tag == null ? DEFAULT_TAG : tag, String.valueOf(e), e);
    }
}
