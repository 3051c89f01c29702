package com.obraren.sceneadsdk;

import android.app.Application;

import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.SdkConfig;

/**
 * Starts the ad layer the way the app's start does, for tests run before the app class builds.
 */
final class AdSdkTestApp {
    static SdkConfig init(Application app, Class<?> mainActivityClass) {
        SdkConfig config = SdkConfig.builder().isDebug(true).mainActivityClass(mainActivityClass)
                .hongYiAppId("hy").oneWayAppId("ow").mercuryMediaId("").mercuryMediaKey("").build();
        AppContextHolder.init(app, config);
        return config;
    }
}
