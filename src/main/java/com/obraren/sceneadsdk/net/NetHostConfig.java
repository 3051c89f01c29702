package com.obraren.sceneadsdk.net;

import android.content.Context;
import android.content.SharedPreferences;

import com.obraren.sceneadsdk.core.AppContextHolder;

/**
 * Server hosts of the ad layer. They share the app's environment setting (preferences
 * switch_environment_file, keys api_server and web_server), so one setting points every request
 * at the same server.
 */
public class NetHostConfig {
    private static final String PREFERENCE_NAME = "switch_environment_file";
    private static final String KEY_SERVER = "api_server";
    private static final String KEY_WEB_SERVER = "web_server";
    private static final String DEFAULT_HOST = "http://test.api.example/";

    public static String getBaseHost() {
        return getHost(KEY_SERVER);
    }

    public static String getWebHost() {
        return getHost(KEY_WEB_SERVER);
    }

    private static String getHost(String key) {
        Context context = AppContextHolder.getApplication();
        if (context == null) {
            return DEFAULT_HOST;
        }
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, DEFAULT_HOST);
    }
}
