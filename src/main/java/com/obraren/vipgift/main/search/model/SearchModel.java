package com.obraren.vipgift.main.search.model;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.net.BaseNetManager;
import com.obraren.vipgift.business.net.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Requests of the search service: the hint text of a search bar and the hot keywords, each for a
 * page type (1 classify, 2 home), and the product recommended for a copied text.
 */
public class SearchModel extends BaseNetManager {

    public SearchModel(Context context) {
        super(context);
    }

    @Override
    protected String getServerName() {
        return "quSearch";
    }

    public void getHintText(int type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                            boolean isDebug) throws Exception {
        post(60001, type, listener, errorListener, isDebug);
    }

    public void getHotKey(int type, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                          boolean isDebug) throws Exception {
        post(60002, type, listener, errorListener, isDebug);
    }

    public void getSearchRecommend(String content, Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener, boolean isDebug) throws Exception {
        String url = ApiHost.getUrl(60003, getServerName(), isDebug);
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        postData.put("content", content);
        JsonObjectRequest request = new JsonObjectRequest(url, ApiHost.getParamJsonObject(postData, isDebug),
                listener, errorListener);
        request.setTag(this);
        requestQueue.add(request);
    }

    private void post(int funId, int type, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener, boolean isDebug) throws Exception {
        String url = ApiHost.getUrl(funId, getServerName(), isDebug);
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        postData.put("type", type);
        JsonObjectRequest request = new JsonObjectRequest(url, ApiHost.getParamJsonObject(postData, isDebug),
                listener, errorListener);
        request.setTag(this);
        requestQueue.add(request);
    }
}
