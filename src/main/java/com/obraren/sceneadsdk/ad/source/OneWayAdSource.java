package com.obraren.sceneadsdk.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.core.SdkConfig;

import mobi.oneway.export.Ad.OnewaySdk;

public class OneWayAdSource extends AdSource {
    @Override
    public void init(Context applicationContext, SdkConfig adConfig) {
        OnewaySdk.configure(applicationContext, adConfig.getOneWayAppId());
        // Debug mode follows the config flag, unlike HongYi.
        OnewaySdk.setDebugMode(adConfig.isDebug());
        initSucceed();
    }

    @Override
    public String getSourceType() {
        return "OneWay";
    }

    @Override
    public boolean isVideoAd(int adStyleType) {
        // Style types 2 and 3 count as video here.
        return adStyleType == 3 || adStyleType == 2;
    }

    @Override
    public boolean canCache(int adStyleType) {
        // Never cached, for any style type.
        return false;
    }
}
