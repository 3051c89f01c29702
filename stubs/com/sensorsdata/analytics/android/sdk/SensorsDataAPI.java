// Stand-in for the Sensors Analytics SDK (com.sensorsdata.analytics.android:SensorsAnalyticsSDK). The served SDK
// sends events to the app's analytics server, which can't be had here, and installs a crash handler that ends the
// process with System.exit, which under Robolectric ends the test JVM. This stand-in keeps the events, profile and
// super properties in memory; nothing is sent.
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {

    public enum AutoTrackEventType {
        APP_START, APP_END, APP_CLICK, APP_VIEW_SCREEN
    }

    private static SensorsDataAPI instance = new SensorsDataAPI(null);

    private final SAConfigOptions options;
    private final List<String> events = new ArrayList<>();
    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private final List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    private String loginId;
    private String anonymousId;
    private boolean logEnabled;

    private SensorsDataAPI(SAConfigOptions options) {
        this.options = options;
    }

    public static SensorsDataAPI sharedInstance() {
        return instance;
    }

    public static SensorsDataAPI sharedInstance(Context context, SAConfigOptions options) {
        instance = new SensorsDataAPI(options);
        return instance;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    /**
     * Keeps the event with the super properties merged into its own.
     */
    public void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            JSONObject merged = new JSONObject(superProperties.toString());
            if (properties != null) {
                for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    merged.put(key, properties.get(key));
                }
            }
            event.put("properties", merged);
            event.put("distinct_id", loginId != null ? loginId : anonymousId);
        } catch (Exception e) {
            return;
        }
        events.add(event.toString());
    }

    public void login(String loginId) {
        this.loginId = loginId;
    }

    public void identify(String anonymousId) {
        this.anonymousId = anonymousId;
    }

    public void profileSetOnce(JSONObject properties) {
        putAll(profile, properties, false);
    }

    public void registerSuperProperties(JSONObject properties) {
        putAll(superProperties, properties, true);
    }

    private static void putAll(JSONObject target, JSONObject properties, boolean overwrite) {
        if (properties == null) {
            return;
        }
        for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
            String key = keys.next();
            if (overwrite || !target.has(key)) {
                try {
                    target.put(key, properties.get(key));
                } catch (Exception ignored) {
                }
            }
        }
    }

    public void enableLog(boolean enable) {
        logEnabled = enable;
    }

    public void enableAutoTrack(List<AutoTrackEventType> eventTypes) {
        autoTrackTypes.clear();
        autoTrackTypes.addAll(eventTypes);
    }

    boolean isAutoTracked(AutoTrackEventType type) {
        return autoTrackTypes.contains(type);
    }

    public void trackFragmentAppViewScreen() {
        autoTrackTypes.add(AutoTrackEventType.APP_VIEW_SCREEN);
    }

    public void enableReactNativeAutoTrack() {
    }

    public void enableHeatMap() {
    }

    public void trackInstallation(String eventName) {
        track(eventName);
    }

    public void showUpX5WebView(Object webView, boolean enableVerify) {
    }
}
