package com.obraren.sceneadsdk.ad.source;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.core.AdListener;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

public class GdtAdSource extends AdSource {
    @Override
    public void init(Context applicationContext, SdkConfig config) {
        GDTADManager.getInstance().initWith(applicationContext, config.getGdtAppId());
        initSucceed();
    }

    @Override
    public String getSourceType() {
        return "GDT";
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
        if (!isVideoAd(item.getAdType())) {
            UnifiedBannerView[] banner = new UnifiedBannerView[1];
            banner[0] = new UnifiedBannerView(activity, item.getAdId(), new UnifiedBannerADListener() {
                @Override
                public void onNoAD(AdError error) {
                    loader.onLoadFailed(error.getErrorMsg());
                }

                @Override
                public void onADReceive() {
                    loader.onNetworkAdLoaded(banner[0]);
                }
            });
            banner[0].loadAD();
            return true;
        }
        // The SDK's events go to the listener of the play once it has begun.
        AdListener[] player = new AdListener[1];
        RewardVideoAD[] video = new RewardVideoAD[1];
        video[0] = new RewardVideoAD(activity, item.getAdId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                loader.onNetworkAdLoaded((showActivity, listener) -> {
                    player[0] = listener;
                    video[0].showAD();
                });
            }

            @Override
            public void onADShow() {
                player[0].onAdShowed();
            }

            @Override
            public void onADClick() {
                player[0].onAdClicked();
            }

            @Override
            public void onVideoComplete() {
                player[0].onVideoFinish();
            }

            @Override
            public void onReward() {
                player[0].onRewardFinish();
            }

            @Override
            public void onADClose() {
                player[0].onAdClosed();
            }

            @Override
            public void onError(AdError error) {
                // Once a play has begun, the error is the play's; before that, the load's.
                if (player[0] != null) {
                    player[0].onAdShowFailed();
                } else {
                    loader.onLoadFailed(error.getErrorMsg());
                }
            }
        });
        video[0].loadAD();
        return true;
    }
}
