package com.obraren.vipgift.business.statistics;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports timing points and durations of the mall's start to Sensors.
 */
public class TimeStatisticsManager {

    private static volatile TimeStatisticsManager instance;

    public static TimeStatisticsManager getInstance() {
        if (instance == null) {
            synchronized (TimeStatisticsManager.class) {
                if (instance == null) {
                    instance = new TimeStatisticsManager();
                }
            }
        }
        return instance;
    }

    public void uploadTimeStatistics(String point) {
        uploadTimeStatistics(point, -1);
    }

    /**
     * A point with the milliseconds it took; -1 reports the point alone.
     */
    public void uploadTimeStatistics(String point, long durationMillis) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("point", point);
            if (durationMillis >= 0) {
                properties.put("duration", durationMillis);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track("time_statistics", properties);
    }
}
