/*
 * Builds and queues the POST requests behind the mall's category screens, with the result
 * delivered only through the Volley listener pair each caller passes in. Each method starts from
 * the common body returned by ApiHost.getPostDataWithPhead(context) and adds its own fields. It
 * then resolves the URL from a numeric code plus getServerName(), wraps the body with
 * ApiHost.getParamJsonObject and adds a JsonObjectRequest to the inherited requestQueue.
 * JSONObject.put can throw JSONException, which is why every method declares throws Exception.
 */
package com.obraren.vipgift.main.classify.model;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.net.BaseNetManager;
import com.obraren.vipgift.business.net.JsonObjectRequest;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.utils.PersonalUtils;

import org.json.JSONObject;

/**
 * 商城分类数据专辑列表的数据类
 */

public class ClassifyModel extends BaseNetManager {
    public ClassifyModel(Context context) {
        super(context);
    }

    /**
     * Every URL built in this class is resolved against this server name.
     */
    @Override
    protected String getServerName() {
        return "quMall";
    }


    /**
     * 获取二级分类数据
     *
     * @param catetoryId 分类id
     */
    public void getSecondClassifyRecommendId(int page, int pageSize, int catetoryId, String recommendId, Response.Listener<JSONObject> listener,
                                             Response.ErrorListener errorListener) throws Exception {
        // The debug flag comes from DebugConfig here, while the overloads that take an isDebug
        // parameter leave that choice to the caller.
        String url = ApiHost.getUrl(30610, getServerName(), DebugConfig.isDebug());
        JSONObject jsonObject = ApiHost.getPostDataWithPhead(context);
        jsonObject.put("pageNum", page);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("categoryId", catetoryId);
        jsonObject.put("recommendId", recommendId);
        requestQueue.add(new JsonObjectRequest(url, ApiHost.getParamJsonObject(jsonObject,DebugConfig.isDebug()), listener, errorListener));
    }

    /**
     * Both getDataListFromNet overloads use URL code 30307. This one filters by topicId, and the
     * other filters by category, categoryLeaf and sorted.
     */
    public void getDataListFromNet(int page, int pageSize, int topicId, Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener) throws Exception {
        String url = ApiHost.getUrl(30307, getServerName(), DebugConfig.isDebug());
        JSONObject jsonObject = ApiHost.getPostDataWithPhead(context);
        jsonObject.put("pageNum", page);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("topicId", topicId);
        // The personal value from PersonalUtils is added to the body alongside the paging fields.
        jsonObject.put("personal", PersonalUtils.getPersonal(context));
        requestQueue.add(new JsonObjectRequest(url, ApiHost.getParamJsonObject(jsonObject,DebugConfig.isDebug()), listener, errorListener));
    }

    //分类二级数据请求
    public void getDataListFromNet(int page, int pageSize, int category, int categoryLeaf, String sorted, Response.Listener<JSONObject> listener,
                                   Response.ErrorListener errorListener, boolean isDebug) throws Exception {
        // isDebug picks both the URL and the body wrapping, so a caller passing a value different
        // from DebugConfig gets that mode for this request only.
        String url = ApiHost.getUrl(30307, getServerName(), isDebug);
        JSONObject jsonObject = ApiHost.getPostDataWithPhead(context);
        jsonObject.put("pageNum", page);
        jsonObject.put("pageSize", pageSize);
        jsonObject.put("category", category);
        jsonObject.put("categoryLeaf", categoryLeaf);
        jsonObject.put("sorted", sorted);
        jsonObject.put("personal", PersonalUtils.getPersonal(context));
        requestQueue.add(new JsonObjectRequest(url, ApiHost.getParamJsonObject(jsonObject,isDebug), listener, errorListener));
    }

    /**
     * 获取tab数据
     */
    public void getTabPageFromNet(int categoryId, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener, boolean isDebug) throws Exception {
        String url = ApiHost.getUrl(30001, getServerName(), isDebug);

        JSONObject jsonObject = ApiHost.getPostDataWithPhead(context);
        // tabId is always sent as 1999, whatever categoryId the caller passes.
        jsonObject.put("tabId", 1999);
        jsonObject.put("personal", PersonalUtils.getPersonal(context));
        jsonObject.put("isCategory", 1);//1品类商品请求模块

        // -1 means no category, so the categoryId field is left out of the body rather than sent
        // as -1.
        if (categoryId != -1) {
            jsonObject.put("categoryId", categoryId);
        }
        requestQueue.add(new JsonObjectRequest(url, ApiHost.getParamJsonObject(jsonObject,isDebug), listener, errorListener));
    }
}
