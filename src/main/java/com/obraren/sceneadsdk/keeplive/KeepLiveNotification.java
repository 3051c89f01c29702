package com.obraren.sceneadsdk.keeplive;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.obraren.sceneadsdk.core.SdkConfig;

/**
 * The ad layer's resident notification: the app's icon and name with the configured text; a tap
 * opens the main activity.
 */
public class KeepLiveNotification {
    public static final String CHANNEL_ID = "sceneadsdk_keep_live";
    public static final int NOTIFICATION_ID = 0x5ce;
    /** Extra of the main activity's intent when the notification opened it. */
    public static final String EXTRA_FROM_NOTIFICATION = "sceneadsdk_from_keep_live";

    public interface OnNotificationEventListener {
        void onClick(String id, String channel);

        void onShow(String id, String channel);

        void onJump(String uriPath);
    }

    public static void show(Context context, SdkConfig config) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent(context, config.getMainActivityClass())
                .putExtra(EXTRA_FROM_NOTIFICATION, true)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(appName)
                .setContentText(config.getNotificationContent())
                .setOngoing(true)
                .setContentIntent(contentIntent)
                .build());
        if (config.getOnNotificationEventListener() != null) {
            config.getOnNotificationEventListener().onShow(String.valueOf(NOTIFICATION_ID), CHANNEL_ID);
        }
    }

    /**
     * Tells the listener when the notification opened the activity.
     */
    public static void onActivityCreated(Activity activity, SdkConfig config) {
        if (activity.getIntent() != null && activity.getIntent().getBooleanExtra(EXTRA_FROM_NOTIFICATION, false)
                && config.getOnNotificationEventListener() != null) {
            config.getOnNotificationEventListener().onClick(String.valueOf(NOTIFICATION_ID), CHANNEL_ID);
        }
    }
}
