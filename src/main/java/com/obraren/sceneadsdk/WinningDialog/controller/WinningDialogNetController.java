package com.obraren.sceneadsdk.WinningDialog.controller;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.log.AdLog;
import com.obraren.sceneadsdk.net.BaseNetController;

import org.json.JSONObject;

public class WinningDialogNetController extends BaseNetController {
    private static final String TAG = "WinningDialogNetController";

    protected WinningDialogNetController(Context context) {
        super(context);
    }

    /**
     * Sends the caller's string unparsed under the requestJson key. Method 1 is POST in Volley's
     * Request.Method numbering. A build error is only logged, and neither listener is called.
     */
    void requestSignInDouble(String requestJson, Response.Listener<JSONObject> success, Response.ErrorListener fail) {
        String url = getUrl("/czwy/signInDouble");
        try {
            JSONObject json = new JSONObject();
            json.put("requestJson", requestJson);
            requestBuilder()
                    .Url(url)
                    .Json(json)
                    .Success(success)
                    .Fail(fail)
                    .Method(1)
                    .build()
                    .request();
        } catch (Exception e) {
            AdLog.loge(TAG, e);
        }
    }

    @Override
    protected String getServiceName() {
        return "scenead_core_service";
    }
}
