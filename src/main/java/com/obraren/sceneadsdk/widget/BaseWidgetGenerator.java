package com.obraren.sceneadsdk.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * A widget generator that binds one layout; refreshWidget redraws every placed widget.
 */
public abstract class BaseWidgetGenerator implements WidgetGenerator {

    protected abstract int getLayoutId();

    protected abstract void bindRemoteViews(RemoteViews view);

    @Override
    public RemoteViews createRemoteViews(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        bindRemoteViews(views);
        return views;
    }

    @Override
    public void updateWidget(Object data) {
    }

    public void refreshWidget(Context context) {
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        int[] ids = manager.getAppWidgetIds(new ComponentName(context, NewAppWidget.class));
        if (ids != null && ids.length > 0) {
            manager.updateAppWidget(ids, createRemoteViews(context));
        }
    }

    /**
     * A tap on the widget opens the app.
     */
    protected PendingIntent getClickPendingIntent(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            intent = new Intent().setPackage(context.getPackageName());
        }
        return PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
