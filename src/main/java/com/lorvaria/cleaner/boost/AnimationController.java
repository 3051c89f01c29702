/*
 * Process-wide singleton that listens to BoostManager messages on the main thread and forwards
 * boost start, progress and finish events to ResultAnimHelper, depending on the current animation
 * type. Screens set the type before a boost; for example, CPUCoolerActivity sets ANIM_TYPE_HAS,
 * which suppresses every ResultAnimHelper call here. The exit message stops BoostManager's current
 * work whatever the type.
 */
package com.lorvaria.cleaner.boost;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvaria.cleaner.anim.ResultAnimHelper;
import com.lorvaria.cleaner.boost.consts.BoostConstants;
import com.lorvaria.cleaner.boost.data.AppInfo;

import java.util.ArrayList;

/**
 * 获取加速结果，动画控制类
 */

public class AnimationController {

    /**
     * With ANIM_TYPE_NONE all three ResultAnimHelper calls run. ANIM_TYPE_AUTO lets only progress
     * updates through, and ANIM_TYPE_HAS blocks all three.
     */
    public static final int ANIM_TYPE_NONE = 1; //动画类型1：加速结果需要动画浮层共同动画
    public static final int ANIM_TYPE_HAS = 3;
    public static final int ANIM_TYPE_AUTO = 5;

    /**
     * Read each time a message is handled, so a change takes effect from the next message.
     */
    private int animationType = ANIM_TYPE_NONE;

    /**
     * Holds the application context, so the long-lived singleton does not keep an Activity alive.
     */
    private Context context;

    private static volatile AnimationController instance;

    /**
     * Double-checked locking on the volatile field. Once the instance exists, the context passed
     * by later calls is ignored.
     */
    public static AnimationController getInstance(Context context) {
        if (instance == null) {
            synchronized (AnimationController.class) {
                if (instance == null) {
                    instance = new AnimationController(context);
                }
            }
        }
        return instance;
    }


    private BoostHandler handler;

    private AnimationController(Context context) {
        this.context = context.getApplicationContext();
        // The main looper makes handleMessage, and so every ResultAnimHelper call, run on the UI
        // thread, whichever thread sends the messages.
        handler = new BoostHandler(Looper.getMainLooper());
        BoostManager.getInstance(this.context).addCallBackHandler(handler);
    }

    public int getAnimationType() {
        return animationType;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }


    private class BoostHandler extends Handler {
        public BoostHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (context == null) {
                return;
            }
            switch (msg.what) {
                case BoostConstants.MessageWhat.WHAT_STOP_APP_FINISH:
                    if (animationType == ANIM_TYPE_NONE) {
                        ResultAnimHelper.onBoostEnd(context);
                    }
                    break;
                case BoostConstants.MessageWhat.WHAT_STOP_APP_PROGRESS:
                    if (animationType == ANIM_TYPE_NONE
                            || animationType == ANIM_TYPE_AUTO) {
                        // arg1, obj and arg2 are passed straight through. obj must be a Long, or
                        // the cast throws ClassCastException.
                        ResultAnimHelper.onBoostProgress(context, msg.arg1, (Long) msg.obj, msg.arg2);
                    }
                    break;
                case BoostConstants.MessageWhat.WHAT_STOP_APP_START: //加速完成，不一定加速成功
                    // Expects obj to be a non-null list of AppInfo. For example, two apps with
                    // memory sizes 30 and 20 give two package names and a totalSize of 50.
                    ArrayList<AppInfo> appInfoList = (ArrayList<AppInfo>) msg.obj;
                    ArrayList<String> packageNames = new ArrayList<>();
                    long totalSize = 0;
                    for (AppInfo appInfo : appInfoList) {
                        packageNames.add(appInfo.getPackageName());
                        totalSize += appInfo.getMemorySize();
                    }

                    if (animationType == ANIM_TYPE_NONE) {
                        // Only an arg1 of exactly 1 counts as success; any other value is reported
                        // as a failure.
                        boolean isSuccess = msg.arg1 == 1;
                        ResultAnimHelper.openBoostResultView(context, packageNames, totalSize, isSuccess);
                    }
                    break;
                case BoostConstants.MessageWhat.WHAT_BOOST_ANIMATE_EXIT:
                    BoostManager.getInstance(context).stopCurrentWork();
                    break;
            }
        }
    }
}
