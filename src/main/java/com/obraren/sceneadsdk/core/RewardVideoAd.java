package com.obraren.sceneadsdk.core;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.listener.AdListener;

/**
 * Reward video ad worker of one position.
 */
public class RewardVideoAd extends AdLoader {
    public RewardVideoAd(Activity activity, String position) {
        super(activity, position, new AdLoaderParams(), null);
    }

    public void setAdListener(AdListener adListener) {
        this.listener = adListener;
    }
}
