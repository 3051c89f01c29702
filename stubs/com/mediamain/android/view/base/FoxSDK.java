package com.mediamain.android.view.base;

import android.app.Application;

/**
 * Stand-in for the TuiA Fox ad SDK, which no registry serves. It keeps the application it is
 * initialised with and serves no ads.
 */
public class FoxSDK {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static boolean isInit() {
        return application != null;
    }
}
