package com.obraren.sceneadsdk.core;

/**
 * Events of one ad, from loading to closing.
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed(String msg);

    void onAdShowFailed();

    void onAdClicked();

    void onAdShowed();

    void onAdClosed();

    void onVideoFinish();

    void onRewardFinish();

    void onStimulateSuccess();
}
