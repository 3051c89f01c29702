/*
 * Shows a floating tip window over the top activity while a video ad plays, then hides it after a
 * time set by the server. showTip fetches the install reminder config asynchronously, picks the
 * message, builds and attaches the view through showTipView, then posts hideTipTask. hideTip
 * detaches the view and cancels that task. The singleton holds the application context and the one
 * tip view, so each new tip replaces the last.
 */
package com.obraren.sceneadsdk.videoad_floating_window;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.installReminder.controller.InstallReminderController;
import com.obraren.sceneadsdk.installReminder.data.ConfigData;
import com.obraren.sceneadsdk.net.ResponseCallback;
import com.obraren.sceneadsdk.thread.ThreadUtils;
import com.obraren.sceneadsdk.util.app.AppUtils2;
import com.obraren.sceneadsdk.util.graphics.ScreenUtils;

/**
 * 视频广告播放完毕之前的悬浮窗
 */
public class FloatingTipManager {

    private static final DisplayImageOptions displayOptions = new DisplayImageOptions
            .Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .build();

    private static volatile FloatingTipManager sInstance;
    private Context appContext;
    private View tipView;

    public static FloatingTipManager getIns(Context context) {
        if(sInstance == null) {
            synchronized (FloatingTipManager.class) {
                if(sInstance == null) {
                    sInstance = new FloatingTipManager(context);
                }
            }
        }

        return sInstance;
    }

    /**
     * Only the application context is kept, so the singleton holds no activity.
     */
    private FloatingTipManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    private Runnable hideTipTask = () -> onAutoHide();

    /**
     * 自动隐藏事件
     */
    private void onAutoHide() {
        hideTip();
    }

    public void showTip(String tips) {

        InstallReminderController.getIns(appContext).getConfigData(new ResponseCallback<ConfigData>() {
            @Override
            public void onSuccess(ConfigData config) {
                // Nothing is shown when the switch is off. The tips argument wins over the config
                // message, and floatingTime is in seconds, e.g. 3 hides the tip after 3000 ms.
                if (config.isFloatingSwitch()) {
                    String msg = TextUtils.isEmpty(tips) ? config.getFloatingMsg() : tips;
                    showTipView(msg);
                    ThreadUtils.runInUIThreadDelayed(hideTipTask, config.getFloatingTime() * 1000);
                }
            }

            @Override
            public void onFail(String msg) {

            }
        });
    }

    private void showTipView(String tips) {
        // If both the caller's and the config's message are empty, the built-in text is used.
        // hideTip runs first and also cancels the pending auto-hide, so showTip's new timer counts
        // from this tip.
        String hintMsg = TextUtils.isEmpty(tips) ? "休息一下，奖励发放中\n视频倒计时结束前请勿退出" : tips;

        // 先隐藏这个View，然后再重新添加
        hideTip();

        tipView = LayoutInflater.from(
                appContext).inflate(R.layout.sceneadsdk_video_ad_floating_window, null);

        // This local TextView shadows the field, so the field is reached through this.tipView.
        TextView tipView = this.tipView.findViewById(R.id.tv_message);
        tipView.setText(hintMsg);

        int resId = AppUtils2.getAppIconRes(appContext, appContext.getPackageName());
        ImageView ivAppIcon = this.tipView.findViewById(R.id.iv_app_icon);
        ivAppIcon.setImageResource(resId);

        WindowManager windowManager = getWindowManager();

        WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
        windowParams.format = -2;
        // Width and height -2 are WRAP_CONTENT; the window sits 56 dp below the top, centered
        // horizontally.
        windowParams.width = -2;
        windowParams.height = -2;
        windowParams.y = ScreenUtils.dip2px(56);
        windowParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        windowParams.windowAnimations = 0;
        // The tip takes no focus or touches, so input passes to the activity beneath.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        windowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        this.tipView.setLayoutParams(windowParams);

        try {
            // With no top activity the WindowManager is null; the exception that follows is caught
            // here, and the tip is simply not shown.
            windowManager.addView(this.tipView, windowParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideTip() {
        WindowManager windowManager = getWindowManager();
        // Removes the view only while it is attached and leaves the field set; the pending
        // auto-hide is cancelled in every case.
        if(tipView != null && tipView.getParent() != null && windowManager != null) {
            try {
                windowManager.removeView(tipView);

            } catch (Exception e) {}
        }

        ThreadUtils.removeFromUiThread(hideTipTask);
    }

    private WindowManager getWindowManager() {
        // The window is added through the foreground activity's WindowManager, not the application
        // context, so it attaches to the activity on screen.
        Activity topActivity = AppContextHolder.getTopActivity();
        if(topActivity == null) {
            return null;
        }

        return (WindowManager) topActivity.getSystemService(Context.WINDOW_SERVICE);
    }
}
