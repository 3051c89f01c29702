package com.lorvaria.cleaner.utils;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports the use of a cleaner feature to the app's analytics.
 */
public class StatisticsUtils {

    /**
     * @param event the feature: 1 CPU cooler, 2 phone boost, 3 power boost, 4 junk clean,
     *              5 app manager
     */
    public static void statisticsEvent(Context context, int event) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("function_id", event);
            SensorsDataAPI.sharedInstance().track("cleaner_function_use", properties);
        } catch (JSONException e) {
            // the property is a plain int, so this can't happen
        }
    }
}
