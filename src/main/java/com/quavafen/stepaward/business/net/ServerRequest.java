package com.quavafen.stepaward.business.net;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A JSON request to the app's server. The body is the caller's JSON with the common header (phead) added, and
 * the phead also goes as a header. The server answers {"result": {"status": 1, "msg": ...}, "data": ...}; any
 * other status is delivered as a CommonServerError holding the whole body.
 */
public class ServerRequest extends Request<JSONObject> {

    private static final int TIMEOUT_MS = 10 * 1000;
    private static final int STATUS_SUCCESS = 1;

    private final Response.Listener<JSONObject> listener;
    private final JSONObject requestBody;
    private final JSONObject phead;

    public ServerRequest(Context context, int method, String url, JSONObject jsonParams,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.phead = NetUtils.getPheadJson(context);
        this.requestBody = jsonParams == null ? new JSONObject() : jsonParams;
        try {
            requestBody.put("phead", phead);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setShouldCache(false);
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        headers.put("phead", phead.toString());
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    @Override
    public byte[] getBody() {
        return requestBody.toString().getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            JSONObject json = new JSONObject(body);
            JSONObject result = json.optJSONObject("result");
            if (result != null && result.optInt("status") != STATUS_SUCCESS) {
                CommonServerError error = new CommonServerError(body);
                error.setMsg(result.optString("msg"));
                return Response.error(error);
            }
            return Response.success(json, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException | JSONException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
