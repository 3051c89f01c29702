package com.lorvaria.cleaner.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

/**
 * Builds the app's ongoing notifications.
 */
public class NotificationUtils {

    private static final String CHANNEL_ID = "cleaner_service";
    private static final String REMINDER_CHANNEL_ID = "cleaner_reminder";

    public static Notification createNotification(Context context, String title, String text, int smallIcon,
                                                  RemoteViews contentView, PendingIntent contentIntent) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getApplicationInfo()
                        .loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_LOW));
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(text)
                .setOngoing(true);
        if (contentView != null) {
            builder.setContent(contentView);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        return builder.build();
    }

    /**
     * The channel of the reminders the user reads and taps (memory use, junk size).
     */
    public static String getReminderChannelId(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null && nm.getNotificationChannel(REMINDER_CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(REMINDER_CHANNEL_ID, context.getApplicationInfo()
                        .loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        return REMINDER_CHANNEL_ID;
    }
}
