package com.obraren.sceneadsdk.ad.source;

import android.content.Context;

import com.mediamain.android.view.base.FoxSDK;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.SdkConfig;

public class TuiaFoxAdSource extends AdSource {
    @Override
    public void init(Context applicationContext, SdkConfig adConfig) {
        // Uses the application from AppContextHolder; the passed context and config are not read.
        FoxSDK.init(AppContextHolder.getApplication());
        initSucceed();
    }

    @Override
    public boolean canCache(int adStyleType) {
        return true;
    }

    @Override
    public String getSourceType() {
        return "TuiaFox";
    }

    @Override
    public boolean isVideoAd(int adStyleType) {
        // No style type counts as video for this source.
        return false;
    }
}
