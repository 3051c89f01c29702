package com.obraren.vipgift.business.net;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * A POST of a JSON body whose answer is a JSON object.
 */
public class JsonObjectRequest extends com.android.volley.toolbox.JsonObjectRequest {

    private boolean jsonContentType;

    public JsonObjectRequest(String url, JSONObject body, Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(Method.POST, url, body, listener, errorListener);
    }

    /**
     * true sends the body as application/json, false as a form body.
     */
    public void setContentType(boolean jsonContentType) {
        this.jsonContentType = jsonContentType;
    }

    @Override
    public String getBodyContentType() {
        return jsonContentType ? "application/json; charset=utf-8" : "application/x-www-form-urlencoded; charset=utf-8";
    }
}
