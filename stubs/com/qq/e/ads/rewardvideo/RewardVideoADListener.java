package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's reward video listener (see {@link RewardVideoAD}).
 */
public interface RewardVideoADListener {
    void onADLoad();

    void onADShow();

    void onADClick();

    void onVideoComplete();

    void onReward();

    void onADClose();

    void onError(AdError error);
}
