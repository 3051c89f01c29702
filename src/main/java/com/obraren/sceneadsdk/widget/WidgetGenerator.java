package com.obraren.sceneadsdk.widget;

import android.content.Context;
import android.widget.RemoteViews;

/**
 * Makes the content of the home-screen widget ({@link NewAppWidget}).
 */
public interface WidgetGenerator {
    RemoteViews createRemoteViews(Context context);

    void updateWidget(Object data);
}
