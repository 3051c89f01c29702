package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for a CSJ reward video (see {@link TTAdSdk}): a plain full-screen page that "plays"
 * for {@link #PLAY_MILLIS}, then reports the end of play and the reward and offers to close.
 */
public class TTRewardVideoAd {
    public static final long PLAY_MILLIS = 15_000;

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean rewardVerify);
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        Dialog page = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText("CSJ 视频广告播放中");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> listener.onAdVideoBarClick());
        page.setContentView(view);
        page.setCancelable(false);
        page.setOnDismissListener(d -> listener.onAdClose());
        page.show();
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onVideoComplete();
            listener.onRewardVerify(true);
            view.setText("关闭");
            view.setOnClickListener(v -> page.dismiss());
        }, PLAY_MILLIS);
    }
}
