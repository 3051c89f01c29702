package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the ad layer's events to Sensors Analytics.
 */
public class StatisticsManager {
    private static volatile StatisticsManager sInstance;

    private StatisticsManager() {
    }

    public static StatisticsManager getIns(Context context) {
        if (sInstance == null) {
            synchronized (StatisticsManager.class) {
                if (sInstance == null) {
                    sInstance = new StatisticsManager();
                }
            }
        }
        return sInstance;
    }

    public void doStatistics(String eventName, Map<String, ?> params) {
        JSONObject properties = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                try {
                    properties.put(entry.getKey(), entry.getValue());
                } catch (Exception ignored) {
                }
            }
        }
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }

    public void doWidgetEvent(String action, String widgetName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("widget_action", action);
            properties.put("widget_name", widgetName);
        } catch (Exception ignored) {
        }
        SensorsDataAPI.sharedInstance().track("widget_event", properties);
    }
}
