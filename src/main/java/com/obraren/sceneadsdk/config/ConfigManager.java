package com.obraren.sceneadsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.obraren.sceneadsdk.config.data.ConfigBean;
import com.obraren.sceneadsdk.net.BaseNetController;

/**
 * Fetches the ad layer's config from the server and keeps the last one received.
 */
public class ConfigManager extends BaseNetController {
    private static final String SP_NAME = "sceneadsdk_config";
    private static final String KEY_CONFIG = "config";
    private static volatile ConfigManager sInstance;

    private ConfigManager(Context context) {
        super(context);
    }

    public static ConfigManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    sInstance = new ConfigManager(context);
                }
            }
        }
        return sInstance;
    }

    @Override
    protected String getServiceName() {
        return "scenead_config_service";
    }

    public void requestConfig() {
        requestBuilder().Url(getUrl("/api/config")).Method(Request.Method.GET)
                .Success(response -> context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                        .putString(KEY_CONFIG, response.toString()).apply())
                .build().request();
    }

    /**
     * The last config received, or null before the first.
     */
    public ConfigBean getLocalConfigBean() {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String json = sp.getString(KEY_CONFIG, null);
        return json == null ? null : JSON.parseObject(json, ConfigBean.class);
    }
}
