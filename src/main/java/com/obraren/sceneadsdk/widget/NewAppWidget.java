package com.obraren.sceneadsdk.widget;

import android.appwidget.AppWidgetProvider;

/**
 * The SDK's home-screen widget that the app asks the launcher to pin.
 */
public class NewAppWidget extends AppWidgetProvider {

    public static final String TAG = "NewAppWidget";
}
