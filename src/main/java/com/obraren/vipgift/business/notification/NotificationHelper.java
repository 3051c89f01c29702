package com.obraren.vipgift.business.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

/**
 * Creates notification channels and posts notifications on them.
 */
public class NotificationHelper {

    private static volatile NotificationHelper instance;

    private final NotificationManager notificationManager;

    private NotificationHelper(Context context) {
        notificationManager = (NotificationManager) context.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Creates the channel (Android 8 and later); the flags make it silent and without vibration.
     */
    public void addNotificationChannel(NotificationChannelInfo info, boolean withoutSound, boolean withoutVibration) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationChannel channel = new NotificationChannel(info.getId(), info.getName(),
                NotificationManager.IMPORTANCE_DEFAULT);
        if (withoutSound) {
            channel.setSound(null, null);
        }
        channel.enableVibration(!withoutVibration);
        notificationManager.createNotificationChannel(channel);
    }

    /**
     * Posts the builder's notification under the tag and id on the channel; onlyAlertOnce keeps
     * updates quiet, and ongoing ones cannot be swiped away.
     */
    public void notify(String tag, int id, NotificationChannelInfo info, Notification.Builder builder,
                       boolean autoCancel, boolean onlyAlertOnce) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(info.getId());
        }
        builder.setAutoCancel(autoCancel);
        builder.setOnlyAlertOnce(onlyAlertOnce);
        notificationManager.notify(tag, id, builder.build());
    }
}
