/*
 * Keeps the chosen API and web server addresses in a private SharedPreferences file and caches
 * them in static fields. Setters write synchronously with commit and update the cache. Getters
 * return the cached value when it is non-empty; otherwise they load it from preferences, falling
 * back to a fixed default, and cache the result.
 */
package com.quavafen.stepaward.business.net.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class EnvironmentSwitcher {
    public static final String PREFERENCE_NAME = "switch_environment_file";
    public static final String KEY_SERVER = "api_server";                            // API服务器地址（键）
    public static final String KEY_WEB_SERVER = "web_server";

    /**
     * Process-wide caches that start as null, so the first getter call reads preferences.
     */
    private static String apiServerUrl;
    private static String webServerUrl;

    public static void setAPIServerEnvironment(Context context,String apiServer){
        SharedPreferences sharedPreferences =  context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // commit blocks until the value is written, so it is stored before this method returns.
        sharedPreferences.edit().putString(KEY_SERVER,apiServer).commit();
        apiServerUrl = apiServer;
    }

    public static void setWebServerEnvironment(Context context,String webServer){
        SharedPreferences sharedPreferences =  context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(KEY_WEB_SERVER,webServer).commit();
        webServerUrl = webServer;
    }

    public static String getAPIServerDebugEnvironment(Context context){
        // An empty cached string counts as unset and triggers a reread from preferences.
        if(!TextUtils.isEmpty(apiServerUrl)){
            return apiServerUrl;
        }
        SharedPreferences sharedPreferences =  context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        apiServerUrl = sharedPreferences.getString(KEY_SERVER,"http://test.api.example/");
        return apiServerUrl;
    }

    public static String getWebServerDebugEnvironment(Context context){
        if(!TextUtils.isEmpty(webServerUrl)){
            return webServerUrl;
        }
        SharedPreferences sharedPreferences =  context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        webServerUrl = sharedPreferences.getString(KEY_WEB_SERVER,"http://test.api.example/");
        return webServerUrl;
    }

}
