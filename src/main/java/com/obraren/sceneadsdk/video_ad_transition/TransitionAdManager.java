/*
 * Runs a short transition between reward videos: a floating tip over the activity, then a freshly
 * loaded reward video ad, then one teardown that calls the caller's Dismissible.
 * showTransitionIfNeed starts a run, loadAd wires the ad callbacks, and dismissAll ends the run
 * when the ad closes or fails, or when there is no ad id. The singleton holds the tip view, ad,
 * listener, start time and show-at-once flag of the current run, so each new run replaces them.
 * Finishing the video calls rewardUser, which asks the server for the reward.
 */
package com.obraren.sceneadsdk.video_ad_transition;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.obraren.sceneadsdk.WinningDialog.data.GeneralWinningDialogBean;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.config.ConfigManager;
import com.obraren.sceneadsdk.config.data.ConfigBean;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.RewardVideoAd;
import com.obraren.sceneadsdk.jindou_pendant.controller.JindouFloatController;
import com.obraren.sceneadsdk.jindou_pendant.data.JindouFloatConfig;
import com.obraren.sceneadsdk.jindou_pendant.view.JindouFloatView;
import com.obraren.sceneadsdk.log.AdLog;
import com.obraren.sceneadsdk.net.ResponseCallback;
import com.obraren.sceneadsdk.thread.ThreadUtils;
import com.obraren.sceneadsdk.util.toast.ToastUtils;
import com.obraren.sceneadsdk.video_ad_transition.data.VideoAdTransitionBean;

/**
 * 获取激励视频过渡广告
 */
public class TransitionAdManager {

    /** 动态提示View */
    private JindouFloatView tipView;
    /** 当前激励视频 */
    private RewardVideoAd adView;
    /** 解除广告的控制 */
    private Dismissible dismissListener;
    /** 上次显示广告时间 */
    private long lastShowTime;
    /** 激励视频加载完毕后是否立即显示 */
    private boolean pendingAdShow = false;

    public interface Dismissible {
        /** 解除卡住的动作 */
        void dismiss();
    }

    private static volatile TransitionAdManager sInstance;

    private TransitionAdManager() {}

    public static TransitionAdManager getIns() {
        if(sInstance == null) {
            synchronized (TransitionAdManager.class) {
                if(sInstance == null) {
                    sInstance = new TransitionAdManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Whether an ad loads depends on config's adId. The local floatingDraw value picks the tip:
     * "a" or "b" show it and hold the ad until about 2 s after the start. Any other value,
     * including a missing config that defaults to "c", shows no tip and plays the ad as soon as it
     * loads.
     */
    public void showTransitionIfNeed(Context context, VideoAdTransitionBean config, Dismissible listener) {
        // 防止频繁请求
        if(System.currentTimeMillis() - lastShowTime < 2000) {
            return;
        }

        lastShowTime = System.currentTimeMillis();
        pendingAdShow = false;

        this.dismissListener = listener;

        // The floating view and the reward ad both need an Activity; any other Context ends the
        // run at once.
        if (context instanceof Activity) {
            tipView = new JindouFloatView(context);

            if (!TextUtils.isEmpty(config.getAdId())) {
                loadAd((Activity) context, config.getAdId());
            } else {
                // No ad to load, so the run is torn down after 2 s, which keeps an "a" or "b" tip
                // on screen that long.
                ThreadUtils.runInUIThreadDelayed(dismissTask, 2000);
            }

            ConfigBean configBean = ConfigManager.getInstance(context.getApplicationContext()).getLocalConfigBean();
            String floatingDraw = configBean == null ? "c" : configBean.getFloatingDraw();
            String floatingDrawMsg = configBean == null ? "" : configBean.getFloatingDrawMsg();

            // The default text is set only when floatingDrawMsg is empty. Otherwise
            // floatingDrawMsg is set as the tips.
            if (TextUtils.equals(floatingDraw, "a")) {
                if (TextUtils.isEmpty(floatingDrawMsg)) {
                    config.setTips("观看完广告即可到账");
                } else {
                    config.setTips(floatingDrawMsg);
                }
                tipView.show(config);

            } else if (TextUtils.equals(floatingDraw, "b")) {
                if (TextUtils.isEmpty(floatingDrawMsg)) {
                    config.setTips("奖励已发放 \n 休息一下，下面视频同样精彩");
                } else {
                    config.setTips(floatingDrawMsg);
                }
                tipView.show(config);

            } else {
                // C
                if (!TextUtils.isEmpty(config.getAdId())) {
                    // onAdLoaded reads this flag when it fires, so the ad is shown as soon as it
                    // loads instead of waiting out the tip time.
                    pendingAdShow = true;
                } else {
                    ThreadUtils.runInUIThreadDelayed(dismissTask, 0);
                }
            }
        } else {
            AdLog.loge("showTransitionIfNeed", "context出错");
            ThreadUtils.runInUIThreadDelayed(dismissTask, 0);
        }
    }

    private Runnable showAdTask = () -> showAd();

    private void showAd() {
        if(adView != null) {
            adView.show();
        }
    }

    private Runnable dismissTask = () -> dismissAll();

    /**
     * Tears down in order: tip, caller callback, ad. The tip and listener are nulled, so a later
     * call neither dismisses nor notifies again; adView keeps its reference after destroy.
     */
    private void dismissAll() {
        if(tipView != null) {
            tipView.dismiss();
            tipView = null;
        }

        if(dismissListener != null) {
            dismissListener.dismiss();
            dismissListener = null;
        }

        if(adView != null) {
            adView.destroy();
        }

    }

    /**
     * 加载激励视频
     */
    private void loadAd(final Activity activity, String id) {
        adView = new RewardVideoAd(activity, id);
        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // 激励视频缓存成功
                if(pendingAdShow) {
                    showAdTask.run();
                } else {
                    // Waits for the rest of the 2000 ms from the start, so the tip is seen for
                    // about 2 s; e.g. an ad loaded 600 ms after the start is shown 1400 ms later.
                    ThreadUtils.runInUIThreadDelayed(showAdTask, 2000 - (System.currentTimeMillis() - lastShowTime));
                }
            }

            @Override
            public void onAdFailed(String msg) {
                // 加载失败
                ToastUtils.makeText(activity, "广告加载失败", Toast.LENGTH_SHORT).show();
                // A failed load ends the whole run, so the caller's Dismissible is still called.
                dismissTask.run();
            }

            @Override
            public void onRewardFinish() {
                // 奖励完成，发放奖励
                rewardUser();
            }

            @Override
            public void onAdClosed() {
                // 广告关闭
                dismissTask.run();
            }
        });
        adView.load();
    }

    /**
     * 播放视频完成，奖励用户
     */
    public void rewardUser() {
        // The server grants the reward. Only a successful response with data opens the winning
        // dialog with the returned coin amount; a failure is only logged.
        JindouFloatController.getInstance().requestReward(new ResponseCallback<JindouFloatConfig>() {

            @Override
            public void onSuccess(JindouFloatConfig data) {
                // 服务端奖励发放成功，此处应该显示奖励成功

                if(data != null) {
                    GeneralWinningDialogBean bean = new GeneralWinningDialogBean();
                    bean.setReward(data.getCoin());
                    bean.setIsShowMoreBtn(1);
                    bean.setMoreBtnJumpType(-1);
                    bean.setMoreBtnText("我知道了");
                    bean.setFlowPosition("17");
                    bean.setIsShowAd(1);
                    AppContextHolder.showGeneralWinningDialog(bean);
                }
            }

            @Override
            public void onFail(String message) {
                AdLog.logw(null, "handleReward fail : " + message);
            }
        });
    }
}
