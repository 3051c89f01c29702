// Stand-in for the youbale upgrade library (company-internal, not served): builds the upgrade dialogs' analytics events.
package com.youbale.upgradeapp.utils;

import com.youbale.upgradeapp.UpgradeSensorsAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * builds the upgrade dialogs' analytics events.
 */
public class AppUtils {

    public static UpgradeSensorsAnalytics getGradeSensorsAnalytics(String windowType, String windowEvent, int version) {
        Map<String, Object> values = new HashMap<>();
        values.put("upgrade_window_type", windowType);
        values.put("upgrade_window_event", windowEvent);
        values.put("upgrade_window_version", version);
        return new UpgradeSensorsAnalytics("upgrade_window", values);
    }
}
