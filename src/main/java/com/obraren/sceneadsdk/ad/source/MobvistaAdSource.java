package com.obraren.sceneadsdk.ad.source;

import android.content.Context;

import com.mobvista.msdk.MobVistaSDK;
import com.obraren.sceneadsdk.core.SdkConfig;

public class MobvistaAdSource extends AdSource {
    @Override
    public void init(Context applicationContext, SdkConfig config) {
        MobVistaSDK.init(applicationContext);
        initSucceed();
    }

    @Override
    public String getSourceType() {
        return "mobvista";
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
