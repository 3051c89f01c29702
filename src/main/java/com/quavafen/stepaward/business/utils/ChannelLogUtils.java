package com.quavafen.stepaward.business.utils;

import android.util.Log;

import com.quavafen.stepaward.business.test.TestConfig;

/**
 * Logs the activity-channel exchange, in debug builds only.
 */
public class ChannelLogUtils {

    private static final String TAG = "ActivityChannel";

    public static void channelLog(String message) {
        if (TestConfig.isDebug()) {
            Log.i(TAG, message);
        }
    }
}
