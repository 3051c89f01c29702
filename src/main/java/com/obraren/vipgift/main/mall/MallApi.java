package com.obraren.vipgift.main.mall;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.obraren.vipgift.base.orderjson.OrderJsonObject;
import com.obraren.vipgift.business.consts.ServiceNames;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.net.BaseNetManager;
import com.obraren.vipgift.business.net.JsonObjectRequest;
import com.obraren.vipgift.business.net.NetRequest;
import com.obraren.vipgift.business.test.DebugConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Requests of the mall service (quMall): tabs, pages, categories, product lists, red packets and
 * the common config. Each posts the request head plus its fields to a path of the service.
 */
public class MallApi extends BaseNetManager {

    public MallApi(Context context) {
        super(context);
    }

    @Override
    protected String getServerName() {
        return ServiceNames.VIPGIFT_SERVICE_MAll;
    }

    private JSONObject body(Object... keyValues) {
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        try {
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                postData.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ApiHost.getParamJsonObject(postData, DebugConfig.isDebug());
    }

    private NetRequest post(String path, JSONObject body, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener, boolean isDebug) {
        JsonObjectRequest request = new JsonObjectRequest(ApiHost.getUrl(path, getServerName(), isDebug), body,
                listener, errorListener);
        request.setContentType(true);
        request.setTag(this);
        requestQueue.add(request);
        return NetRequest.newInstance(request);
    }

    private NetRequest post(String path, JSONObject body, Response.Listener<JSONObject> listener,
                            Response.ErrorListener errorListener) {
        return post(path, body, listener, errorListener, DebugConfig.isDebug());
    }

    private NetRequest postOrdered(String path, JSONObject body, Response.Listener<OrderJsonObject> listener,
                                   Response.ErrorListener errorListener) {
        OrderJsonObjectRequest request = new OrderJsonObjectRequest(
                ApiHost.getUrl(path, getServerName(), DebugConfig.isDebug()), body, listener, errorListener);
        request.setTag(this);
        requestQueue.add(request);
        return NetRequest.newInstance(request);
    }

    public void getMainTabDataFromNet(boolean isTaobaoInstall, boolean isPddInstall, Response.Listener<JSONObject> listener,
                                      Response.ErrorListener errorListener, boolean isDebug) {
        post("/api/mainTab", body("isTaobaoInstall", isTaobaoInstall, "isPddInstall", isPddInstall),
                listener, errorListener, isDebug);
    }

    public void getTwoLevelConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/api/twoLevelConfig", body(), listener, errorListener);
    }

    /**
     * One value of the common config: the answer's "data".
     */
    public void getCommonConfig(int code, String key, Response.Listener<JSONObject> listener,
                                Response.ErrorListener errorListener) {
        post("/api/commonConfig", body("code", code, "key", key), listener, errorListener);
    }

    public NetRequest getMainPageFromNet(int funid, Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener, boolean isDebug) {
        return post("/api/mainPage", body("tabId", funid), listener, errorListener, isDebug);
    }

    public NetRequest getAdListFromNet(int tabId, int customId, Response.Listener<JSONObject> listener,
                                       Response.ErrorListener errorListener, boolean isDebug) {
        return post("/api/adList", body("tabId", tabId, "customId", customId), listener, errorListener, isDebug);
    }

    public void getAllCategory(int parentId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/api/allCategory", body("parentId", parentId), listener, errorListener);
    }

    public void getCategoryInfoList(int categoryId, int pageNum, int pageSize, int sortId, int flag,
                                    Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/api/categoryInfoList", body("categoryId", categoryId, "pageNum", pageNum, "pageSize", pageSize,
                "sortId", sortId, "flag", flag), listener, errorListener);
    }

    public NetRequest getTBVulnerabilityTicketTopData(int type, Response.Listener<JSONObject> listener,
                                                      Response.ErrorListener errorListener) {
        return post("/api/topicTop", body("type", type), listener, errorListener);
    }

    public NetRequest getTBVulnerabilityTicketData(int type, String categoryId, String sortId, int pageNum, int pageSize,
                                                   Response.Listener<JSONObject> listener,
                                                   Response.ErrorListener errorListener) {
        return post("/api/topicProducts", body("type", type, "categoryId", categoryId, "sortId", sortId,
                "pageNum", pageNum, "pageSize", pageSize), listener, errorListener);
    }

    public void getHomePagePersonalizedRecommendationDataList(boolean isTaobaoInstall, boolean isPddInstall, int pageNum,
                                                              int pageSize, int pid, String tabId,
                                                              Response.Listener<OrderJsonObject> listener,
                                                              Response.ErrorListener errorListener) {
        postOrdered("/api/personalizedRecommendation", body("isTaobaoInstall", isTaobaoInstall, "isPddInstall", isPddInstall,
                "pageNum", pageNum, "pageSize", pageSize, "pid", pid, "tabId", tabId), listener, errorListener);
    }

    public NetRequest getDataListFromNet(int pageNum, int pageSize, int topicId, Response.Listener<OrderJsonObject> listener,
                                         Response.ErrorListener errorListener) {
        return postOrdered("/api/topicDataList", body("pageNum", pageNum, "pageSize", pageSize, "topicId", topicId),
                listener, errorListener);
    }

    public void getViewRecordList(int pageNum, int pageSize, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        post("/api/viewRecordList", body("pageNum", pageNum, "pageSize", pageSize), listener, errorListener);
    }

    public void getRedpacketList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                 boolean isDebug) {
        post("/api/orderRedpacket/list", body(), listener, errorListener, isDebug);
    }

    public void openRedpacketProductNo(String orderId, Response.Listener<JSONObject> listener,
                                       Response.ErrorListener errorListener, boolean isDebug) {
        post("/api/orderRedpacket/openOrder", body("orderId", orderId), listener, errorListener, isDebug);
    }

    public void openRedpacketProduct(String productId, Response.Listener<JSONObject> listener,
                                     Response.ErrorListener errorListener, boolean isDebug) {
        post("/api/orderRedpacket/openProduct", body("productId", productId), listener, errorListener, isDebug);
    }

    /**
     * A JSON POST whose answer keeps the order of its keys.
     */
    private static class OrderJsonObjectRequest extends Request<OrderJsonObject> {

        private final JSONObject body;
        private final Response.Listener<OrderJsonObject> listener;

        OrderJsonObjectRequest(String url, JSONObject body, Response.Listener<OrderJsonObject> listener,
                               Response.ErrorListener errorListener) {
            super(Method.POST, url, errorListener);
            this.body = body;
            this.listener = listener;
        }

        @Override
        public String getBodyContentType() {
            return "application/json; charset=utf-8";
        }

        @Override
        public byte[] getBody() {
            return body.toString().getBytes(StandardCharsets.UTF_8);
        }

        @Override
        protected Response<OrderJsonObject> parseNetworkResponse(NetworkResponse response) {
            try {
                String json = new String(response.data, StandardCharsets.UTF_8);
                return Response.success(new OrderJsonObject(json), HttpHeaderParser.parseCacheHeaders(response));
            } catch (JSONException e) {
                return Response.error(new ParseError(e));
            }
        }

        @Override
        protected void deliverResponse(OrderJsonObject response) {
            if (listener != null) {
                listener.onResponse(response);
            }
        }
    }
}
