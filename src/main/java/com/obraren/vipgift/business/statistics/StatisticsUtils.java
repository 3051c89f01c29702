package com.obraren.vipgift.business.statistics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.vipgift.business.statistics.sensorsdata.SensorsPopInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports pop-ups shown and tapped.
 */
public class StatisticsUtils {

    public static void trackPopShow(SensorsPopInfo info) {
        SensorsDataAPI.sharedInstance().track(StatisticsEvent.POP_SHOW, properties(info));
    }

    public static void trackPopClick(SensorsPopInfo info) {
        SensorsDataAPI.sharedInstance().track(StatisticsEvent.POP_CLICK, properties(info));
    }

    private static JSONObject properties(SensorsPopInfo info) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("pop_id", info.id);
            properties.put("pop_title", info.title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
