package com.obraren.sceneadsdk.ad.source;

import android.content.Context;

import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.SdkConfig;

public class YiXuanAdSource extends AdSource {
    @Override
    public void init(Context applicationContext, SdkConfig config) {
        // The OAID comes from AppContextHolder. The Csj and Gdt ids are null, so only the Mercury
        // id and key come from config. Permission checks are off.
        com.advance.e.getInstance().setOaid(AppContextHolder.getMdidInfo().getOaid())
                .setDebug(AppContextHolder.isDebug())
                .setNeedPermissionCheck(false)
                .setCsjAppId(null)
                .setGdtMediaId(null)
                .setMercuryMediaId(config.getMercuryMediaId())
                .setMercuryMediaKey(config.getMercuryMediaKey()).initSDKs(applicationContext);
        initSucceed();
    }
    @Override
    public String getSourceType() {
        return "YiXuan";
    }

    @Override
    public boolean isVideoAd(int adStyleType) {
        return adStyleType == 5 || adStyleType == 6;
    }

    @Override
    public boolean canCache(int adStyleType) {
        return false;
    }
}
