package com.obraren.vipgift.main.network;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.vipgift.business.consts.ServiceNames;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.net.BaseNetManager;
import com.obraren.vipgift.business.net.JsonObjectRequest;
import com.obraren.vipgift.business.net.NetRequest;
import com.obraren.vipgift.business.test.DebugConfig;

import org.json.JSONObject;

/**
 * Requests of the save-money shopping cart: the products of a cart (0 all, 1 coupons about to
 * expire, 2 expired) and the products similar to one in it, page by page.
 */
public class ShoppingCartApi extends BaseNetManager {

    public ShoppingCartApi(Context context) {
        super(context);
    }

    @Override
    protected String getServerName() {
        return ServiceNames.VIPGIFT_SERVICE_MAll;
    }

    public NetRequest checkShoppingCartList(int cartType, int pageNum, int pageSize,
                                            Response.Listener<JSONObject> listener,
                                            Response.ErrorListener errorListener) throws Exception {
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        postData.put("cartType", cartType);
        postData.put("pageNum", pageNum);
        postData.put("pageSize", pageSize);
        JsonObjectRequest request = new JsonObjectRequest(
                ApiHost.getUrl("/api/shoppingCart/list", getServerName(), DebugConfig.isDebug()),
                ApiHost.getParamJsonObject(postData, DebugConfig.isDebug()), listener, errorListener);
        request.setContentType(true);
        request.setTag(this);
        requestQueue.add(request);
        return NetRequest.newInstance(request);
    }

    public NetRequest getSimilarProducts(String sourceId, int pageNum, int pageSize,
                                         Response.Listener<JSONObject> listener,
                                         Response.ErrorListener errorListener) throws Exception {
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        postData.put("sourceId", sourceId);
        postData.put("pageNum", pageNum);
        postData.put("pageSize", pageSize);
        JsonObjectRequest request = new JsonObjectRequest(
                ApiHost.getUrl("/api/shoppingCart/similar", getServerName(), DebugConfig.isDebug()),
                ApiHost.getParamJsonObject(postData, DebugConfig.isDebug()), listener, errorListener);
        request.setContentType(true);
        request.setTag(this);
        requestQueue.add(request);
        return NetRequest.newInstance(request);
    }
}
