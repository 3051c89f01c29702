package com.obraren.vipgift.main.mine.model;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.vipgift.business.consts.ServiceNames;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.net.BaseNetManager;
import com.obraren.vipgift.business.net.JsonObjectRequest;
import com.obraren.vipgift.business.test.DebugConfig;

import org.json.JSONObject;

/**
 * Requests of the mine page: its modules, the user's figures and the recommended products, page by
 * page. Each is tagged with this model, so cancelTaskByTag(this) drops them.
 */
public class MineNetModel extends BaseNetManager {

    public MineNetModel(Context context) {
        super(context);
    }

    @Override
    protected String getServerName() {
        return ServiceNames.VIPGIFT_SERVICE_MAll;
    }

    public void getMineData(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        post("/api/mine/page", ApiHost.getPostDataWithPhead(context), listener, errorListener);
    }

    public void getMineUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        post("/api/mine/userInfo", ApiHost.getPostDataWithPhead(context), listener, errorListener);
    }

    public void getMineFlowData(int pageNum, int pageSize, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) throws Exception {
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        postData.put("pageNum", pageNum);
        postData.put("pageSize", pageSize);
        post("/api/mine/flow", postData, listener, errorListener);
    }

    private void post(String path, JSONObject postData, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        JsonObjectRequest request = new JsonObjectRequest(ApiHost.getUrl(path, getServerName(), DebugConfig.isDebug()),
                ApiHost.getParamJsonObject(postData, DebugConfig.isDebug()), listener, errorListener);
        request.setContentType(true);
        request.setTag(this);
        requestQueue.add(request);
    }
}
