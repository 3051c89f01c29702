package com.obraren.sceneadsdk.pddsdk;

import android.app.Application;

/**
 * Starts the Pinduoduo promotion integration with the app's PM id and secret.
 */
public class PddSdkInitializer {
    private static Application application;
    private static String pmId;
    private static String secretKey;
    private static boolean debug;

    public static void init(Application app, String appPmId, String appSecretKey, boolean isDebug) {
        application = app;
        pmId = appPmId;
        secretKey = appSecretKey;
        debug = isDebug;
    }
}
