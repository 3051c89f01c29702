package com.kwad.sdk.api;

import android.content.Context;

/**
 * Stand-in for the KuaiShou ad SDK, which no registry serves: it keeps the app id it is
 * initialised with and serves no ads.
 */
public class KsAdSDK {
    private static String appId;

    public static void init(Context context, String appId) {
        KsAdSDK.appId = appId;
    }
}
