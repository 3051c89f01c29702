package com.obraren.sceneadsdk.jindou_pendant.controller;

import android.content.Context;

import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.jindou_pendant.data.JindouFloatConfig;
import com.obraren.sceneadsdk.net.BaseNetController;
import com.obraren.sceneadsdk.net.ResponseCallback;

import org.json.JSONObject;

/**
 * Asks the server to add the gold-bean (coin) reward for a watched video.
 */
public class JindouFloatController extends BaseNetController {
    private static volatile JindouFloatController sInstance;

    private JindouFloatController(Context context) {
        super(context);
    }

    public static JindouFloatController getInstance() {
        if (sInstance == null) {
            synchronized (JindouFloatController.class) {
                if (sInstance == null) {
                    sInstance = new JindouFloatController(AppContextHolder.getApplication());
                }
            }
        }
        return sInstance;
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }

    public void requestReward(ResponseCallback<JindouFloatConfig> callback) {
        requestBuilder().Url(getUrl("/api/jindouFloat/reward")).Json(new JSONObject()).Method(1)
                .Success(response -> {
                    JindouFloatConfig config = new JindouFloatConfig();
                    config.setCoin(response.optInt("coin"));
                    callback.onSuccess(config);
                })
                .Fail(error -> callback.onFail(String.valueOf(error.getMessage())))
                .build().request();
    }
}
