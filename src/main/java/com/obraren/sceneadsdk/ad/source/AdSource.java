package com.obraren.sceneadsdk.ad.source;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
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

    /**
     * Asks the network's SDK for an ad of the item; the SDK's answer goes to the loader's
     * onNetworkAdLoaded or onLoadFailed. False when the SDK serves no ads itself, so the loader
     * uses the item's own material.
     */
    public boolean loadAd(Activity activity, PositionConfigBean.PositionConfigItem item, AdLoader loader) {
        return false;
    }

    protected void initSucceed() {
        initSucceed = true;
    }

    public boolean isInitSucceed() {
        return initSucceed;
    }
}
