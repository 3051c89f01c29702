package com.obraren.vipgift.main.legendary;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.obraren.vipgift.base.orderjson.OrderJsonObject;
import com.obraren.vipgift.business.consts.ServiceNames;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.net.BaseNetManager;
import com.obraren.vipgift.business.test.DebugConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The product flow of a page tab, page by page, in the chosen order; the answer keeps the order of
 * its keys.
 */
public class LegendaryClassifyModel extends BaseNetManager {

    public LegendaryClassifyModel(Context context) {
        super(context);
    }

    @Override
    protected String getServerName() {
        return ServiceNames.VIPGIFT_SERVICE_MAll;
    }

    public void getDataListFromNet(int pageNum, int pageSize, String order, int pid, String tabId,
                                   Response.Listener<OrderJsonObject> listener, Response.ErrorListener errorListener) {
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        try {
            postData.put("pageNum", pageNum);
            postData.put("pageSize", pageSize);
            postData.put("order", order);
            postData.put("pid", pid);
            postData.put("tabId", tabId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        FlowRequest request = new FlowRequest(ApiHost.getUrl("/api/classifyFlow", getServerName(), DebugConfig.isDebug()),
                ApiHost.getParamJsonObject(postData, DebugConfig.isDebug()), listener, errorListener);
        request.setTag(this);
        requestQueue.add(request);
    }

    private static class FlowRequest extends JsonRequest<OrderJsonObject> {

        FlowRequest(String url, JSONObject body, Response.Listener<OrderJsonObject> listener,
                    Response.ErrorListener errorListener) {
            super(Method.POST, url, body.toString(), listener, errorListener);
        }

        @Override
        protected Response<OrderJsonObject> parseNetworkResponse(NetworkResponse response) {
            try {
                return Response.success(new OrderJsonObject(new String(response.data, StandardCharsets.UTF_8)),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (JSONException e) {
                return Response.error(new ParseError(e));
            }
        }
    }
}
