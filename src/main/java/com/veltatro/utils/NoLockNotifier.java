/*
 * Posts and removes a single reminder notification under one fixed id. Sending again replaces the
 * notice already shown, and hideNoLockNotify cancels it by that same id.
 */
package com.veltatro.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.NotificationUtils;
import com.veltatro.applocker.AppLockMainActivity;

public class NoLockNotifier {
    /**
     * Used both as the notification id and as the PendingIntent request code, so both methods
     * address the same notice.
     */
    private static final int noLockNotifyId = 65670;

    /**
     * Tells the user that no app is locked yet; a tap opens the locker and clears the notice.
     */
    public static void sendNoLockNotify(Context context) {
        Intent intent = new Intent(context, AppLockMainActivity.class);
        // Starting an activity from a context that may not be an activity requires a new task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT reuses and updates any existing PendingIntent with this request
        // code; FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        PendingIntent contentIntent = PendingIntent.getActivity(context, noLockNotifyId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // On Android 8 and later the notification is only shown if this channel has been created.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationUtils.getReminderChannelId(context))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.app_lock_main_actionbar_title))
                .setContentText(context.getString(R.string.no_lock_app_notification))
                .setContentIntent(contentIntent)
                .setAutoCancel(true);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(noLockNotifyId, builder.build());
    }

    public static void hideNoLockNotify(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(noLockNotifyId);
    }
}
