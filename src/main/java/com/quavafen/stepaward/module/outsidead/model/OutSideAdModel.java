/*
 * Network model that posts an outside-ad switch query through the base class's request helper,
 * putting the type both in the URL path and in the JSON body.
 */
package com.quavafen.stepaward.module.outsidead.model;

import android.content.Context;

import com.android.volley.Response;
import com.quavafen.stepaward.business.net.model.BaseNetModel;

import org.json.JSONException;
import org.json.JSONObject;

public class OutSideAdModel extends BaseNetModel {
    public OutSideAdModel(Context context) {
        super(context);
    }

    public void outSideAdSwitch(int type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        JSONObject rootJson = new JSONObject();
        try {
            // A put failure is only logged, and the request still goes out.
            rootJson.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addRequest("scenead_core_service/api/outSideAd/outSideAdSwitch/" + type, METHOD_POST, rootJson, listener, errorListener);
    }
}
