// Stand-in for the infoc analytics SDK's logger (com.cm.base.infoc.util.InfocLog), which no
// registry serves. Debug lines are written only when isDebug is set.
package com.cm.base.infoc.util;

import android.util.Log;

public class InfocLog {
    private static final String TAG = "infoc";

    public static boolean isDebug = false;

    public static void logDebug(String msg) {
        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void logWarn(String msg) {
        Log.w(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
