package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the CSJ SDK's ad loader (see {@link TTAdSdk}).
 */
public class TTAdNative {
    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadBannerAd(String codeId, BannerAdListener listener) {
        String error = TTAdSdk.checkLoad(codeId);
        if (error != null) {
            listener.onError(-1, error);
        } else {
            listener.onBannerAdLoad(new TTBannerAd(context));
        }
    }

    public void loadRewardVideoAd(String codeId, RewardVideoAdListener listener) {
        String error = TTAdSdk.checkLoad(codeId);
        if (error != null) {
            listener.onError(-1, error);
        } else {
            listener.onRewardVideoAdLoad(new TTRewardVideoAd());
        }
    }
}
