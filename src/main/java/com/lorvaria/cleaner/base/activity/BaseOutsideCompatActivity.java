/*
 * Base activity that sets up a title-less window with the subclass's layout and finishes itself,
 * removing its task, when the system reports the recent-apps button. A receiver for
 * ACTION_CLOSE_SYSTEM_DIALOGS is registered in onCreate and unregistered in onDestroy. Resources
 * are reset to defaults on each access, with the font scale capped.
 */
package com.lorvaria.cleaner.base.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lorvaria.cleaner.utils.status.StatusBarUtils;

/**
 * 基类：按下最近任务键时关闭自身
 */
public abstract class BaseOutsideCompatActivity extends AppCompatActivity {

    private RecentAppReceiver mRecentAppReceiver = new RecentAppReceiver();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题
        int layoutId = getLayoutId();
        // A layout id of -1 means the subclass sets its own content, typically inside init.
        if (layoutId!=-1) {
            setContentView(layoutId);
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Paired with unregisterReceiver in onDestroy; each activity instance holds and registers
        // its own receiver.
        registerReceiver(mRecentAppReceiver, filter);
        // Runs after the layout is set, so subclasses can look up views here.
        init(savedInstanceState);
    }
    
    /**
     * 初始化数据
     */
    public abstract void init(Bundle savedInstanceState);

    /**
     * 此处请返回布局id
     */
    public abstract int getLayoutId();

    class RecentAppReceiver extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // This broadcast is sent for several reasons; only the recent-apps reason closes the
            // screen, and a missing action or reason is ignored.
            if (action != null && reason != null) {
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        // Finish when the user presses the recent apps button on the navigation bar
                        finishActivity();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mRecentAppReceiver);
    }

    /**
     * Replaces the resource configuration with defaults on every call, leaving the font scale at
     * the default 1.0 unless the system scale is larger, in which case it becomes 1.15; e.g. a
     * system scale of 1.3 becomes 1.15, and 0.85 becomes 1.0.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();

        Configuration config = new Configuration();
        config.setToDefaults(); // 设置默认值
        if (res.getConfiguration().fontScale > 1.0f) {
            config.fontScale = 1.15f;
        }
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    /**
     * Does nothing if the activity is already finishing or destroyed; from Lollipop on it also
     * removes the task from the recent-apps list.
     */
    public void finishActivity() {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    public void setStatusBarColor(@ColorInt int color) {
        //设置状态栏颜色
        StatusBarUtils.setStatusBarLightMode(this, color);
    }

    /**
     * Gives the runtime subclass's simple name, not this base class's.
     */
    public String getIdentificationTag() {
        return getClass().getSimpleName();
    }

    public Activity getActivity() {
        return this;
    }
}
