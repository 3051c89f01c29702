/*
 * Shows a full-width overlay at the bottom of the screen that prompts the user to grant a
 * permission. It removes that overlay when it is tapped, when the back key is released, or when
 * the system broadcasts that dialogs should close. A lazily created singleton holds the
 * application context, the current overlay view and the broadcast receiver. Showing first tears
 * down any earlier overlay, so each instance has at most one attached. Teardown removes the view
 * and unregisters the receiver, and each step is guarded by a null check, so repeated calls do
 * nothing.
 */
package com.lorvaria.cleaner.accessibility;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.floatwindow.FloatWindowManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class AccessibilityGuide {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * constructed instance.
     */
    private static volatile AccessibilityGuide instance;

    private Context appContext;

    /**
     * 提示权限view
     */
    private View guideView;
    /**
     * 使用addview方法需要设置这个参数
     */
    private WindowManager.LayoutParams layoutParams;
    private BroadcastReceiver closeReceiver;

    private AccessibilityGuide(Context context) {
        // Only the application context is kept, because the singleton outlives whatever activity
        // or service passes a context in.
        appContext = context.getApplicationContext();
    }

    /**
     * The context from the first call builds the instance; contexts passed on later calls are
     * ignored.
     */
    public static AccessibilityGuide getInstance(Context context) {
        if (instance == null) {
            synchronized (AccessibilityGuide.class) {
                if (instance == null) {
                    instance = new AccessibilityGuide(context);
                }
            }
        }
        return instance;
    }

    /**
     * 引导用户开启权限
     */
    public void showGuideAddPermissonPager() {
        if (appContext == null) {
            return;
        }
        // Nothing is shown unless FloatWindowManager.applyFloatWindow returns true for this
        // context.
        if (!FloatWindowManager.getInstance().applyFloatWindow(appContext, true)) {
            return;
        }
        final WindowManager windowManager = (WindowManager) appContext
                .getSystemService(Context.WINDOW_SERVICE);

        // 先移掉之前已经加上的引导view
        hideAndDestroyGuideAddPermisson();

        guideView = LayoutInflater.from(appContext).inflate(R.layout.accessibility_tip_page, null);

        layoutParams = new WindowManager.LayoutParams();
        layoutParams = new WindowManager.LayoutParams();
        // TYPE_TOAST is used on Lollipop and later, TYPE_SYSTEM_ALERT on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.BOTTOM;

        try {
            windowManager.addView(guideView, layoutParams);// 此处可能报错,直接忽略
        } catch (Exception e) {
            // Clearing the view here keeps a later hide call from removing a view that was never
            // attached, and returning early leaves no receiver registered.
            guideView = null;
            return;
        }
        // 初始化点击事件
        guideView.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hideAndDestroyGuideAddPermisson();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        guideView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    hideAndDestroyGuideAddPermisson();
                }
                // Every key event is consumed, not only back, so no key reaches anything behind
                // the overlay while it is shown.
                return true;
            }
        });

        // 其它地方按home键触发对话框隐藏
        closeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    hideAndDestroyGuideAddPermisson();
                }
            }
        };
        IntentFilter filter = new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The receiver is registered only after addView succeeded, and it lives until
        // hideAndDestroyGuideAddPermisson unregisters it.
        appContext.registerReceiver(closeReceiver, filter);
    }

    /**
     * 从windowManage移除提醒用户权限view
     */
    public void hideAndDestroyGuideAddPermisson() {
        if (appContext == null) {
            return;
        }
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        if (guideView != null) {
            // The view is removed before the field is cleared, so a second call skips this block
            // instead of removing it twice.
            windowManager.removeView(guideView);
            guideView = null;
        }

        // 取消广播
        if (closeReceiver != null) {
            // The field is cleared after unregistering so a repeated hide does not unregister the
            // same receiver twice.
            appContext.unregisterReceiver(closeReceiver);
            closeReceiver = null;
        }
    }
}
