package com.obraren.sceneadsdk.eyeprotect;

import android.content.Context;

import com.android.volley.Request;
import com.obraren.sceneadsdk.net.NetHostConfig;
import com.obraren.sceneadsdk.net.NetRequest;

/**
 * Fetches the eye-protection settings from the SDK's server.
 */
public class EyeProtectConfigRequester {

    private final Context context;

    /**
     * Receives the settings: eye protection on, its guide shown, and whether location permission is needed.
     */
    public interface ConfigCallback {
        void onConfigData(boolean openEyeProtect, boolean eyeProtectGuide, boolean needReqLocationPermission);
    }

    public EyeProtectConfigRequester(Context context) {
        this.context = context.getApplicationContext();
    }

    public void requestEyeProtectConfig(ConfigCallback callback) {
        NetRequest.builder(context)
                .Url(NetHostConfig.getBaseHost() + "scenead_core_service/api/eyeProtect/config")
                .Method(Request.Method.GET)
                .Success(data -> {
                    // NetRequest hands on the reply's data.
                    if (callback != null) {
                        callback.onConfigData(data.optBoolean("openEyeProtect"), data.optBoolean("eyeProtectGuide"),
                                data.optBoolean("needReqLocationPermission"));
                    }
                })
                .Fail(error -> {
                })
                .build()
                .request();
    }
}
