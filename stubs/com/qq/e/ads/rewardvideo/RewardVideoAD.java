package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's reward video (see {@link GDTADManager}): a plain full-screen page that
 * "plays" for {@link #PLAY_MILLIS}, then reports the end of play and the reward and offers to close.
 */
public class RewardVideoAD {
    public static final long PLAY_MILLIS = 15_000;

    private final Activity activity;
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Activity activity, String posId, RewardVideoADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        String error = GDTADManager.getInstance().checkLoad(posId);
        loaded = error == null;
        if (loaded) {
            listener.onADLoad();
        } else {
            listener.onError(new AdError(-1, error));
        }
    }

    public void showAD() {
        if (!loaded) {
            listener.onError(new AdError(-2, "not loaded"));
            return;
        }
        Dialog page = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(activity);
        view.setText("GDT 视频广告播放中");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setOnClickListener(v -> listener.onADClick());
        page.setContentView(view);
        page.setCancelable(false);
        page.setOnDismissListener(d -> listener.onADClose());
        page.show();
        listener.onADShow();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            listener.onVideoComplete();
            listener.onReward();
            view.setText("关闭");
            view.setOnClickListener(v -> page.dismiss());
        }, PLAY_MILLIS);
    }
}
