// Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common). The served AAR's classes carry no stack map frames
// and fail the JVM's bytecode verifier, so they can't run under Robolectric. Keeps the configuration it is given;
// nothing is reported.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean logEnabled;
    private static String appKey;
    private static String channel;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void init(Context context, String key, String channelName, int deviceType, String pushSecret) {
        appKey = key;
        channel = channelName;
    }
}
