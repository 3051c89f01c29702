/*
 * Posts an empty body to the common shenceAttribute endpoint and returns the raw JSON reply
 * through the caller's Volley listeners, with the model's tag applied.
 */
package com.quavafen.stepaward.business.net.model;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

public class SensorsNetModel extends BaseNetModel {

    private Context appContext3;

    public SensorsNetModel(Context context) {
        super(context);
        // Only this constructor fills appContext3.
        appContext3 = context.getApplicationContext();
    }

    public SensorsNetModel(Context context, boolean cache) {
        super(context, cache);
    }

    /**
     * 获取神策报数数据
     */
    public void getSensorsAnalyticsData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        addRequest("tool-step-service/api/common/shenceAttribute", METHOD_POST, null, listener, errorListener);
    }

}
