/*
 * Listens for the system broadcast that closes system dialogs and reads its "reason" extra. When
 * the reason is the home key, it notifies the app-lock callback manager with the home-key message.
 * Any other reason or action is only logged.
 */
package com.veltatro.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.utils.LogUtil;

public class HomeWatcherReceiver extends BroadcastReceiver {
    private static final String TAG = "HomeWatcherReceiver";
    public static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    public static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String RECENT_APPS = "recentapps";
    private static final String LOCK = "lock";
    private static final String ASSIST = "assist";

    public HomeWatcherReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        LogUtil.logi(TAG, "onReceive: action: " + action);

        if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // android.intent.action.CLOSE_SYSTEM_DIALOGS
            String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
            // Calling equals on the constant keeps a missing reason extra (null) from throwing.
            // The recent-apps, lock and assist reasons fall through with no effect.
            if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                AppLockCallBackManager.getInstance().notifyMainCallBack(LockConstants.BASEID, LockConstants.LockMessages.MSG_HOME_KEY_PRESSED);
            } else if (RECENT_APPS.equals(reason)) {
                // recent apps button

            } else if (LOCK.equals(reason)) {
                // lock
            } else if (ASSIST.equals(reason)) {
                // assist

            }
        }
    }
}
