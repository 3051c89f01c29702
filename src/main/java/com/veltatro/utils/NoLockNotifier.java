package com.veltatro.utils;

import android.app.NotificationManager;
import android.content.Context;

public class NoLockNotifier {
    private static final int noLockNotifyId = 65670;

    public static void sendNoLockNotify(Context context) {
    }

    /**
     * Cancels by the fixed id. It does nothing if that notification is not showing.
     */
    public static void hideNoLockNotify(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(noLockNotifyId);
    }
}
