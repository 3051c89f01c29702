package com.obraren.sceneadsdk.widget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

/**
 * The SDK's home-screen widget that the app asks the launcher to pin. Its content comes from the
 * generator the app sets.
 */
public class NewAppWidget extends AppWidgetProvider {

    public static final String TAG = "NewAppWidget";

    private static WidgetGenerator sGenerator;

    public static void setGenerator(WidgetGenerator generator) {
        sGenerator = generator;
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        if (sGenerator != null) {
            appWidgetManager.updateAppWidget(appWidgetIds, sGenerator.createRemoteViews(context));
        }
    }
}
