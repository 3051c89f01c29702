package com.obraren.sceneadsdk.net;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.RequestHeaderHandler;
import com.obraren.sceneadsdk.core.SdkConfig;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One JSON request to the ad server. The body carries the app's request header under "phead". A
 * reply of the form {result:{status,msg}, data} fails when status is not 1 and hands on data;
 * any other reply is handed on whole.
 */
public class NetRequest {
    private static RequestQueue sQueue;

    private final Context context;
    private final String url;
    private final JSONObject json;
    private final int method;
    private final Response.Listener<JSONObject> success;
    private final Response.ErrorListener fail;

    private NetRequest(Builder builder) {
        context = builder.context;
        url = builder.url;
        json = builder.json;
        method = builder.method;
        success = builder.success;
        fail = builder.fail;
    }

    public static Builder builder(Context context) {
        return new Builder(context);
    }

    private static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    private static JSONObject getPhead() {
        SdkConfig params = AppContextHolder.getParams();
        RequestHeaderHandler handler = params != null ? params.getRequestHeaderHandler() : null;
        JSONObject phead = handler != null ? handler.getRequestHeader() : null;
        return phead != null ? phead : new JSONObject();
    }

    public void request() {
        JSONObject body = null;
        if (method != Request.Method.GET) {
            try {
                body = json != null ? new JSONObject(json.toString()) : new JSONObject();
                body.put("phead", getPhead());
            } catch (Exception e) {
                body = json;
            }
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(method, url, body, response -> {
            JSONObject result = response.optJSONObject("result");
            if (result != null && result.optInt("status", 1) != 1) {
                if (fail != null) {
                    fail.onErrorResponse(new com.android.volley.VolleyError(result.optString("msg")));
                }
                return;
            }
            if (success != null) {
                JSONObject data = response.optJSONObject("data");
                success.onResponse(data != null ? data : response);
            }
        }, error -> {
            if (fail != null) {
                fail.onErrorResponse(error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                if (method == Request.Method.GET) {
                    headers.put("phead", getPhead().toString());
                }
                return headers;
            }
        };
        getQueue(context).add(jsonRequest);
    }

    /**
     * Requests to the open service go out the same way.
     */
    public void requestOpen() {
        request();
    }

    public static class Builder {
        private final Context context;
        private String url;
        private JSONObject json;
        private int method = Request.Method.POST;
        private Response.Listener<JSONObject> success;
        private Response.ErrorListener fail;

        Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder Url(String url) {
            this.url = url;
            return this;
        }

        public Builder Json(JSONObject json) {
            this.json = json;
            return this;
        }

        public Builder Method(int method) {
            this.method = method;
            return this;
        }

        public Builder Success(Response.Listener<JSONObject> success) {
            this.success = success;
            return this;
        }

        public Builder Fail(Response.ErrorListener fail) {
            this.fail = fail;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
