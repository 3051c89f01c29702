/*
 * Sends activity-related POST requests through the request queue inherited from BaseNetManager,
 * with one method per endpoint. Each request is built the same way. The URL comes from
 * ApiHost.getUrl, using either a numeric code with getServerName() or a path with
 * getNewerServerName(). The body starts from ApiHost.getPostDataWithPhead(context), gets the
 * endpoint's fields and goes through ApiHost.getParamJsonObject before a JsonObjectRequest is
 * queued. Results reach only the caller's listener or errorListener. Path-based requests also call
 * setContentType(true). Some methods return a NetRequest wrapping the queued request so callers
 * can stop it. The debug flag comes either from a parameter or from DebugConfig.isDebug().
 */
package com.obraren.vipgift.main.network;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.obraren.vipgift.business.channel.ChannelUtils;
import com.obraren.vipgift.business.net.BaseNetManager;
import com.obraren.vipgift.business.net.JsonObjectRequest;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.net.NetRequest;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.utils.BusinessHelper;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.business.utils.PersonalUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityNetwork extends BaseNetManager {

    public ActivityNetwork(Context context) {
        super(context);
    }

    @Override
    protected String getServerName() {
        // Server name paired with the numeric codes passed to ApiHost.getUrl.
        return "quActivity";
    }

    @Override
    protected String getNewerServerName() {
        // Server name paired with the path-style URLs. Every request built with it here also calls
        // setContentType(true).
        return "qu_activity";
    }

    /**
     * 获取红包信息
     *
     * @param activityId 活动id
     */
    public void getRedpacketActivityData(int activityId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                         boolean isDebug) throws Exception {
        // The debug flag comes from the caller and is used both for the URL and for the parameter
        // wrapping, so the two always agree.
        String serverName = getServerName();
        String url = ApiHost.getUrl(50021, serverName, isDebug);
        JSONObject testParam = ApiHost.getPostDataWithPhead(context);
        testParam.put("activityId", activityId);
        testParam = ApiHost.getParamJsonObject(testParam, isDebug);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, testParam, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * 获取播报内容
     */
    public void getBroadcastContent(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String serverName = getServerName();
        String url = ApiHost.getUrl(50025, serverName, DebugConfig.isDebug());
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        // The activity id is fixed inside this method and inside addLotteryCount rather than
        // supplied by the caller.
        postData.put("activityId", 16);
        postData = ApiHost.getParamJsonObject(postData, DebugConfig.isDebug());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, postData, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * 红包活动增加抽奖次数
     */
    public void addLotteryCount(String orderId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String serverName = getServerName();
        String url = ApiHost.getUrl(50023, serverName, DebugConfig.isDebug());
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        postData.put("activityId", 16);
        // orderId is put as given. With org.json, putting a null value removes the key, so a null
        // orderId sends the request without that field.
        postData.put("orderId", orderId);
        postData = ApiHost.getParamJsonObject(postData, DebugConfig.isDebug());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, postData, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * 获取首页悬浮Icon
     */
    public void getHomeFloatIcon(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String serverName = getServerName();
        String url = ApiHost.getUrl(50081, serverName, DebugConfig.isDebug());
        // Sends only the common header fields. getZeroFissionStatus, getZeroPopDialog and
        // postNewcomerCollarRedEnvelope do the same against their own codes.
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        postData = ApiHost.getParamJsonObject(postData, DebugConfig.isDebug());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, postData, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * 0元购裂变活动状态
     */
    public void getZeroFissionStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String serverName = getServerName();
        String url = ApiHost.getUrl(50090, serverName, DebugConfig.isDebug());
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        postData = ApiHost.getParamJsonObject(postData, DebugConfig.isDebug());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, postData, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * 0元购话题列表
     */
    public void getZeroTopicList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String serverName = getServerName();
        String url = ApiHost.getUrl(50106, serverName, DebugConfig.isDebug());
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        // Adds the channel read from the installed package and the stored gender value to the
        // common fields.
        postData.put("channel", ChannelUtils.getChannelFromApk(context));
        postData.put("gender", PersonalUtils.getPersonal(context));
        postData = ApiHost.getParamJsonObject(postData, DebugConfig.isDebug());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, postData, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * 免单弹窗信息
     */
    public void getZeroPopDialog(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String serverName = getServerName();
        String url = ApiHost.getUrl(50110, serverName, DebugConfig.isDebug());
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        postData = ApiHost.getParamJsonObject(postData, DebugConfig.isDebug());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, postData, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * 新人领红包提交
     */
    public void postNewcomerCollarRedEnvelope(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String serverName = getServerName();
        String url = ApiHost.getUrl(50125, serverName, DebugConfig.isDebug());
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        postData = ApiHost.getParamJsonObject(postData, DebugConfig.isDebug());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, postData, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * 红包额度信息
     */
    public void getRemainingAmount(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                                   boolean isDebug) throws Exception {
        // As in getRedpacketActivityData, one caller-supplied flag drives both the URL and the
        // parameter wrapping.
        String serverName = getServerName();
        String url = ApiHost.getUrl(50124, serverName, isDebug);
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        postData = ApiHost.getParamJsonObject(postData, isDebug);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, postData, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * 从服务器获取红包助力相关信息
     *
     * @param orderId       红包ID
     * @param listener      监听
     * @param errorListener 错误监听
     * @param isDebug       是否是测试环境
     */
    public void getRedpacketHelpInfo(String orderId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, boolean isDebug) throws Exception {
        String serverName = getServerName();
        String url = ApiHost.getUrl(50120, serverName, isDebug);
        JSONObject testParam = ApiHost.getPostDataWithPhead(context);
        // The order id is the only field added. As with addLotteryCount, a null value leaves the
        // key out of the body.
        testParam.put("orderId", orderId);
        testParam = ApiHost.getParamJsonObject(testParam, isDebug);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, testParam, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * 我的红包列表
     *
     * @param redpackTabId  redpackTabId
     * @param listener      监听
     * @param errorListener 错误监听
     * @param isDebug       是否是测试环境
     */
    public NetRequest getMyRedEnvelopeList(String redpackTabId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, boolean isDebug) throws Exception {
        // Delegates with null price, rebate and product id and an empty title. Because org.json's
        // put removes a key on null, those three fields are left out of the body, while title is
        // sent as an empty string.
        return getMyRedEnvelopeList(null, null, null, redpackTabId, "", listener, errorListener, isDebug);
    }

    /**
     * 我的红包列表
     *
     * @param payPrice      实际付款金额
     * @param rebateMoney   返利金额
     * @param productId     产品id
     * @param redpackTabId  redpackTabId
     * @param title         产品名称
     * @param listener      监听
     * @param errorListener 错误监听
     * @param isDebug       是否是测试环境
     */
    public NetRequest getMyRedEnvelopeList(Double payPrice, Double rebateMoney, Integer productId, String redpackTabId, String title, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, boolean isDebug) throws Exception {
        String serverName = getServerName();
        String url = ApiHost.getUrl(50132, serverName, isDebug);
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        postData.put("payPrice", payPrice);
        postData.put("rebateMoney", rebateMoney);
        postData.put("productId", productId);
        // status is always sent as the string "1", whatever the caller passes.
        postData.put("status", "1");
        // The tab id is left out when it is null, empty or the literal text "null".
        if (!TextUtils.isEmpty(redpackTabId) && !"null".equals(redpackTabId)) {
            postData.put("redpackTabId", redpackTabId);
        }
        postData.put("title", title);

        JsonObjectRequest request = new JsonObjectRequest(url, ApiHost.getParamJsonObject(postData, isDebug), listener, errorListener);
        requestQueue.add(request);
        // The returned NetRequest wraps the request that is already in the queue, so the caller
        // can stop it later.
        return NetRequest.newInstance(request);
    }

    /**
     * 我的红包列表（弹窗）
     *
     * @param redpackTabId  redpackTabId
     * @param listener      监听
     * @param errorListener 错误监听
     * @param isDebug       是否是测试环境
     */
    public void getMyRedEnvelopeListForPop(String redpackTabId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, boolean isDebug) throws Exception {
        // Returns without queuing anything for users with the zero-buy new-user qualification.
        // Neither listener is called, so callers get no callback in that case.
        if (BusinessHelper.getInstance().hasZeroBuyNewUserQualifications(ContextHolder.getApplicationContext())) {
            return;
        }

        String serverName = getServerName();
        String url = ApiHost.getUrl(50131, serverName, isDebug);
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        if (!TextUtils.isEmpty(redpackTabId) && !"null".equals(redpackTabId)) {
            postData.put("redpackTabId", redpackTabId);
        }
        JsonObjectRequest request = new JsonObjectRequest(url, ApiHost.getParamJsonObject(postData, isDebug), listener, errorListener);
        requestQueue.add(request);
    }


    /**
     * 参加商品活动
     */
    public void joinProductActivity(String sourceId, int activityId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, boolean isDebug) throws Exception {
        String serverName = getServerName();
        String url = ApiHost.getUrl(50141, serverName, isDebug);
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        // Both ids are put as given. A null sourceId drops that key, while activityId, as an int,
        // is always sent.
        postData.put("sourceId", sourceId);
        postData.put("activityId", activityId);
        JsonObjectRequest request = new JsonObjectRequest(url, ApiHost.getParamJsonObject(postData, isDebug), listener, errorListener);
        requestQueue.add(request);
    }


    /**
     * 获取0元购活动列表
     */
    public NetRequest getZeroPurchaseList(String type, int pageSize, int pageNo, Response.Listener<JSONObject> listener,
                                          Response.ErrorListener errorListener, boolean isDebug) throws Exception {
        // type, pageSize and pageNo go into the body unchanged; no paging bounds are checked here.
        // The NetRequest is created before queuing, and it wraps the same request object.
        String url = ApiHost.getUrl("/api/v1/activityMain/list", getNewerServerName(), isDebug);
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        postData.put("type", type);
        postData.put("pageSize", pageSize);
        postData.put("pageNo", pageNo);

        JsonObjectRequest request = new JsonObjectRequest(url, ApiHost.getParamJsonObject(postData, isDebug), listener, errorListener);
        request.setContentType(true);
        NetRequest stopableRequest = NetRequest.newInstance(request);
        requestQueue.add(request);
        return stopableRequest;
    }

    /**
     * 获取用户步数信息
     */
    public NetRequest getUserStepInfoV2(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, boolean isDebug) throws Exception {
        // Adds nothing to the common header fields. The returned handle can stop the request.
        String url = ApiHost.getUrl("/api/getUserStepInfoV2", getNewerServerName(), isDebug);
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        JsonObjectRequest request = new JsonObjectRequest(url, ApiHost.getParamJsonObject(postData, isDebug), listener, errorListener);
        request.setContentType(true);
        NetRequest stopableRequest = NetRequest.newInstance(request);
        requestQueue.add(request);
        return stopableRequest;
    }

    /**
     * 获取广告开关
     */
    public void getAdSwitch(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String serverName = getServerName();
        String url = ApiHost.getUrl(50145, serverName, DebugConfig.isDebug());
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        // Adds a boolean install flag read from ContextHolder to the common fields.
        postData.put("installTbApp",ContextHolder.isTaobaoInstall());
        postData = ApiHost.getParamJsonObject(postData, DebugConfig.isDebug());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, postData, listener, errorListener);
        requestQueue.add(jsonObjectRequest);
    }


    /**
     * 获取商品列表价格
     */
    public void getProductListPrice1(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        // Sends only the common header fields to its numeric endpoint. The debug flag is read
        // twice from DebugConfig.
        String url = ApiHost.getUrl(50149, getServerName(), DebugConfig.isDebug());
        JSONObject postData = ApiHost.getPostDataWithPhead(context);

        JsonObjectRequest request = new JsonObjectRequest(url, ApiHost.getParamJsonObject(postData, DebugConfig.isDebug()), listener, errorListener);
        requestQueue.add(request);
    }

    public NetRequest getNewComerSpikeData(String topicId, int productPageNo, int productPageSize, Integer activityType,
                                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, boolean isDebug) throws JSONException {
        String url = ApiHost.getUrl(50147, getServerName(), isDebug);
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        postData.put("topicId", topicId);
        postData.put("productPageNo", productPageNo);
        postData.put("productPageSize", productPageSize);
        // activityType is added only when it is non-null, while topicId and both paging values are
        // always put. Unlike most methods here, this one declares only JSONException.
        if (activityType != null) {
            postData.put("activityType", activityType);
        }
        JsonObjectRequest request = new JsonObjectRequest(url, ApiHost.getParamJsonObject(postData, isDebug), listener, errorListener);
        NetRequest stopableRequest = NetRequest.newInstance(request);
        requestQueue.add(request);
        return stopableRequest;
    }

    /**
     * pageIndex is sent under the key pageNo. No NetRequest is returned; the request is tagged with
     * this network, so destroy() stops it.
     */
    public void getZeroTopicData(String id, int pageIndex, int pageSize, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, boolean isDebug) throws JSONException {
        String serverName = getServerName();
        String url = ApiHost.getUrl(50123, serverName, isDebug);
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        postData.put("topicId", id);
        postData.put("pageNo", pageIndex);
        postData.put("pageSize", pageSize);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, ApiHost.getParamJsonObject(postData, isDebug), listener, errorListener);
        jsonObjectRequest.setTag(this);
        requestQueue.add(jsonObjectRequest);
    }

    /**
     * No field is put on the body here, and the method declares no checked exception, unlike its
     * neighbours.
     */
    public void getNewUserGold(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = ApiHost.getUrl(50150, getServerName(), DebugConfig.isDebug());
        JSONObject postData = ApiHost.getPostDataWithPhead(context);

        JsonObjectRequest request = new JsonObjectRequest(url, ApiHost.getParamJsonObject(postData, DebugConfig.isDebug()), listener, errorListener);
        requestQueue.add(request);
    }


    public void postCoinTaskActivity(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
        String url = ApiHost.getUrl("/api/coinTaskActivity/giveCoinAward", getNewerServerName(), DebugConfig.isDebug());
        JSONObject postData = ApiHost.getPostDataWithPhead(context);
        // The award is sent as a nested object, so the body carries coinAward: {type: 1} rather
        // than a flat type field.
        JSONObject object = new JSONObject();
        object.put("type", 1);
        postData.put("coinAward", object);
        JsonObjectRequest request = new JsonObjectRequest(url, ApiHost.getParamJsonObject(postData, DebugConfig.isDebug()), listener, errorListener);
        request.setContentType(true);
        requestQueue.add(request);
    }
}
