package com.obraren.sceneadsdk.ad.source;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.obraren.sceneadsdk.core.SdkConfig;

public class KuaiShouAdSource extends AdSource {
    @Override
    public void init(Context applicationContext, SdkConfig config) {
        KsAdSDK.init(applicationContext, config.getKuaiShouAppId());
        initSucceed();
    }

    @Override
    public String getSourceType() {
        return "KuaiShou";
    }

    @Override
    public boolean isVideoAd(int adStyleType) {
        // Style type 4 is the reward video.
        return adStyleType == 4;
    }

    @Override
    public boolean canCache(int adStyleType) {
        return true;
    }
}
