package com.obraren.sceneadsdk.ad.source;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.core.SdkConfig;

public class CsjAdSource extends AdSource {
    @Override
    public void init(Context applicationContext, SdkConfig config) {
        TTAdSdk.init(applicationContext, config.getCsjAppId());
        initSucceed();
    }

    @Override
    public String getSourceType() {
        return "CSJ";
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

    @Override
    public boolean loadAd(Activity activity, PositionConfigBean.PositionConfigItem item, AdLoader loader) {
        TTAdNative adNative = TTAdSdk.createAdNative(activity);
        if (!isVideoAd(item.getAdType())) {
            adNative.loadBannerAd(item.getAdId(), new TTAdNative.BannerAdListener() {
                @Override
                public void onError(int code, String message) {
                    loader.onLoadFailed(message);
                }

                @Override
                public void onBannerAdLoad(TTBannerAd ad) {
                    loader.onNetworkAdLoaded(ad.getBannerView());
                }
            });
            return true;
        }
        adNative.loadRewardVideoAd(item.getAdId(), new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                loader.onLoadFailed(message);
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                loader.onNetworkAdLoaded((showActivity, listener) -> {
                    ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            listener.onAdShowed();
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            listener.onAdClicked();
                        }

                        @Override
                        public void onAdClose() {
                            listener.onAdClosed();
                        }

                        @Override
                        public void onVideoComplete() {
                            listener.onVideoFinish();
                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify) {
                            if (rewardVerify) {
                                listener.onRewardFinish();
                            }
                        }
                    });
                    ad.showRewardVideoAd(showActivity);
                });
            }
        });
        return true;
    }
}
