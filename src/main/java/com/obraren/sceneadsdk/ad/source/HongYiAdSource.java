package com.obraren.sceneadsdk.ad.source;

import android.content.Context;

import com.hytt.hyadxopensdk.HyAdXOpenSdk;
import com.obraren.hytechad.HyTechAdSdk;
import com.obraren.sceneadsdk.core.SdkConfig;

public class HongYiAdSource extends AdSource {
    @Override
    public void init(Context applicationContext, SdkConfig config) {
        // Debug mode is forced off here, whatever the config says.
        HyTechAdSdk.setDebugMode(false);
        HyAdXOpenSdk.getInstance().init(applicationContext, config.getHongYiAppId());
        initSucceed();
    }

    @Override
    public String getSourceType() {
        return "HongYi";
    }

    @Override
    public boolean isVideoAd(int adStyleType) {
        // Style types 1 and 4 count as video for this source; other sources use other numbers.
        return adStyleType == 1 || adStyleType == 4;
    }

    @Override
    public boolean canCache(int adStyleType) {
        return true;
    }
}
