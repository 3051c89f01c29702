package com.mobvista.msdk;

import android.content.Context;

/**
 * Stand-in for the Mobvista ad SDK, which no registry serves: it keeps the context it is
 * initialised with and serves no ads.
 */
public class MobVistaSDK {
    private static Context context;

    public static void init(Context context) {
        MobVistaSDK.context = context.getApplicationContext();
    }
}
