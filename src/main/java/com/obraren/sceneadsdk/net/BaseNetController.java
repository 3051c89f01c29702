package com.obraren.sceneadsdk.net;

import android.content.Context;

/**
 * Base of the ad layer's network controllers: URLs are host + service name + path.
 */
public abstract class BaseNetController {
    protected Context context;

    protected BaseNetController(Context context) {
        this.context = context.getApplicationContext();
    }

    protected abstract String getServiceName();

    protected String getHost() {
        return NetHostConfig.getBaseHost();
    }

    protected String getUrl(String path) {
        return getHost() + getServiceName() + path;
    }

    protected NetRequest.Builder requestBuilder() {
        return NetRequest.builder(context);
    }
}
