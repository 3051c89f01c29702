package com.obraren.sceneadsdk.core;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.obraren.sceneadsdk.net.BaseNetController;

import org.json.JSONObject;

/**
 * Asks the ad server for the configuration of an ad position.
 */
class PositionConfigController extends BaseNetController {
    PositionConfigController(Context context) {
        super(context);
    }

    void requestPositionConfig(String position, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        requestBuilder().Url(getUrl("/api/ad/position/" + position)).Method(Request.Method.GET)
                .Success(success).Fail(fail).build().request();
    }

    @Override
    protected String getServiceName() {
        return "scenead_config_service";
    }
}
