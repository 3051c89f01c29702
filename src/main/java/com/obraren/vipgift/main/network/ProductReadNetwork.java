/*
 * Queries and records the product-viewing award through two path-based POST requests, and the
 * class is marked deprecated. Both requests build the URL from a path and getServerName(), start
 * from the common header fields, pass them through ApiHost.getParamJsonObject with
 * DebugConfig.isDebug(), call setContentType(true) and queue the request. Results reach only the
 * caller's listeners.
 */
package com.obraren.vipgift.main.network;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.vipgift.base.utils.DateUtils;
import com.obraren.vipgift.business.net.BaseNetManager;
import com.obraren.vipgift.business.net.JsonObjectRequest;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.test.DebugConfig;

import org.json.JSONObject;

@Deprecated
public class ProductReadNetwork extends BaseNetManager {

    public ProductReadNetwork(Context context) {
        super(context);
    }

    @Override
    protected String getServerName() {
        // Returns the same string that ActivityNetwork uses as its newer server name for
        // path-style URLs.
        return "qu_activity";
    }

    public void getProductReadInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = ApiHost.getUrl("/api/activityViewProductAward/getAwardRecord", getServerName(), DebugConfig.isDebug());
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        // The record query is scoped to the date string from DateUtils.getStringServerDate.
        // postProductReadInfo sends no date of its own.
        postData.put("createDate", DateUtils.getStringServerDate());

        JsonObjectRequest request = new JsonObjectRequest(url, ApiHost.getParamJsonObject(postData, DebugConfig.isDebug()), listener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
    }

    public void postProductReadInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // Sends only the common header fields, so any data the insert needs must already be among
        // them.
        String url = ApiHost.getUrl("/api/activityViewProductAward/insertAward", getServerName(), DebugConfig.isDebug());
        JSONObject postData = ApiHost.getPostDataWithPhead(context);

        JsonObjectRequest request = new JsonObjectRequest(url, ApiHost.getParamJsonObject(postData, DebugConfig.isDebug()), listener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
    }
}
