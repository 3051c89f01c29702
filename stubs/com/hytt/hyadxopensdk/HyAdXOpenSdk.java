package com.hytt.hyadxopensdk;

import android.content.Context;

/**
 * Stand-in for the HongYi (hytt) ad exchange SDK, which no registry serves. It keeps the app id it
 * is initialised with and serves no ads.
 */
public class HyAdXOpenSdk {
    private static final HyAdXOpenSdk INSTANCE = new HyAdXOpenSdk();

    private Context context;
    private String appId;

    public static HyAdXOpenSdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }
}
