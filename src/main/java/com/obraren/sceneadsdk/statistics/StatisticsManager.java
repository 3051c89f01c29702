package com.obraren.sceneadsdk.statistics;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Sends the SDK's statistics events to the analytics service.
 */
public class StatisticsManager {

    private static volatile StatisticsManager sIns;

    private final Context mContext;

    private StatisticsManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static StatisticsManager getIns(Context context) {
        if (sIns == null) {
            synchronized (StatisticsManager.class) {
                if (sIns == null) {
                    sIns = new StatisticsManager(context);
                }
            }
        }
        return sIns;
    }

    public void doStatistics(String eventName, Map<String, ?> params) {
        JSONObject properties = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                try {
                    properties.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        doStatistics(eventName, properties);
    }

    public void doStatistics(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties == null ? new JSONObject() : properties);
    }

    public void doWidgetEvent(String action, String widgetName) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("widget_action", action);
            properties.put("widget_name", widgetName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        doStatistics("widget_event", properties);
    }
}
