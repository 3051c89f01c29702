/*
 * Sends one POST request with a JSON body and adds it to the requestQueue inherited from
 * BaseNetManager. The response and any errors go straight to the caller's listeners.
 */
package com.obraren.vipgift.main.main.model;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.net.BaseNetManager;
import com.obraren.vipgift.business.net.JsonObjectRequest;
import com.obraren.vipgift.business.test.DebugConfig;

import org.json.JSONObject;

public class ApkRequestModel extends BaseNetManager {

    /**
     * Protected, so only code in this package or subclasses can create it; MainTabModel does so.
     */
    protected ApkRequestModel(Context context) {
        super(context);
    }

    public void getApkFromNet(Context context, Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener, boolean debug) throws Exception {

        // The URL takes its debug choice from DebugConfig, while the body uses the debug argument;
        // MainTabModel passes the same value for both.
        String url = ApiHost.getUrl(11000,"quAccount", DebugConfig.isDebug());
        JSONObject paramJsonObject = ApiHost.getPostDataWithPhead(context);
        JsonObjectRequest request = new JsonObjectRequest(url, ApiHost.getParamJsonObject(paramJsonObject, debug), listener, errorListener);
        requestQueue.add(request);
    }

    @Override
    protected String getServerName() {
        return null;
    }
}
