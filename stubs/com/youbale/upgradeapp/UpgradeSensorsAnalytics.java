// Stand-in for the youbale upgrade library (company-internal, not served): the analytics event an upgrade dialog action makes.
package com.youbale.upgradeapp;

import java.util.Map;

/**
 * the analytics event an upgrade dialog action makes.
 */
public class UpgradeSensorsAnalytics {

    private final String eventName;
    private final Map<String, Object> values;

    public UpgradeSensorsAnalytics(String eventName, Map<String, Object> values) {
        this.eventName = eventName;
        this.values = values;
    }

    public String getEventName() {
        return eventName;
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
