/*
 * Reports the device imei and a url to the step service index endpoint and passes the reply to the
 * caller's raw Volley listeners.
 */
package com.quavafen.stepaward.business.net.model;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInitNetModel extends BaseNetModel {




    public DeviceInitNetModel(Context context) {
        super(context);
    }

    public DeviceInitNetModel(Context context, boolean cache) {
        super(context, cache);
    }
    /**
     * 上报设备 imei 与 url
     */
    public  void initUserImeiAndChannel(String imei, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            // Body is {"data": {"imei": imei, "url": url}}; with Android's JSONObject, a null imei
            // or url removes that key instead of storing null.
            JSONObject dataJson = new JSONObject();
            dataJson.put("imei", imei);
            dataJson.put("url", url);
            JSONObject requestJson = new JSONObject();
            requestJson.put("data", dataJson);
            addRequest("tool-step-service/api/index", METHOD_POST, requestJson, listener, errorListener);
        } catch (JSONException e) {
            // On JSONException nothing is sent and neither listener runs.
            e.printStackTrace();
        }
    }


}
