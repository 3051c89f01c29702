package com.obraren.sceneadsdk.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.core.SdkConfig;

/**
 * One ad network: it starts its SDK and says which of its ad style types are videos and which
 * may be cached.
 */
public abstract class AdSource {
    private boolean initSucceed;

    public abstract void init(Context applicationContext, SdkConfig config);

    public abstract String getSourceType();

    public abstract boolean isVideoAd(int adStyleType);

    public abstract boolean canCache(int adStyleType);

    protected void initSucceed() {
        initSucceed = true;
    }

    public boolean isInitSucceed() {
        return initSucceed;
    }
}
