/*
 * Builds JSON requests, queues them on a Volley RequestQueue and routes the results back to
 * callers. The raw overloads (addRequest, addRequestUrl) give the caller's Volley listeners to
 * ServerRequest. The addRequestSimple family wraps a NetworkResultHelper instead: it parses the
 * reply with fastjson into a ResponseBean, takes the data class from the helper's generic
 * argument, and posts both success and failure to the UI thread. Each overload ends in
 * addRequestUrl or addRequestSimpleUrl, which build the ServerRequest and add it to the queue.
 */
package com.quavafen.stepaward.business.net.model;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.quavafen.stepaward.base.thread.ThreadUtils;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.NetUtils;
import com.quavafen.stepaward.business.net.ServerRequest;
import com.quavafen.stepaward.business.net.ResponseType;
import com.quavafen.stepaward.business.net.VolleyQueues;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.ResponseBean;
import com.quavafen.stepaward.business.test.TestConfig;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONObject;

public abstract class BaseNetModel {
    /**
     * Method codes are passed unchanged to ServerRequest; 0, 1 and 2 are the same values as
     * Volley's Request.Method GET, POST and PUT.
     */
    public static int METHOD_GET = 0;
    public static int METHOD_POST = 1;
    public static int METHOD_PUT = 2;

    protected Context appContext;
    protected RequestQueue requestQueue;
    /**
     * Tag stamped on requests that are added with addInfo true; destroy cancels everything that
     * carries it.
     */
    protected Object tag;

    /**
     * Stores only the application context, and always uses the RespondInAsyn queue.
     */
    protected BaseNetModel(Context context) {
        appContext = context.getApplicationContext();
        requestQueue = VolleyQueues.getRequeQueueRespondInAsyn(appContext);
    }

    /**
     * The tag is read when a request is enqueued, so call this before adding requests; requests
     * already queued keep the tag they had.
     */
    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * cache true picks the same queue as the one-argument constructor; false uses getRequestQueue.
     */
    protected BaseNetModel(Context context, boolean cache) {
        appContext = context.getApplicationContext();
        requestQueue = cache ? VolleyQueues.getRequeQueueRespondInAsyn(appContext)
                : VolleyQueues.getRequestQueue(context);
    }

    /**
     * The null check makes this a no-op after destroy.
     */
    public void cancelTaskByTag(Object tag) {
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }
    }

    /**
     * 添加请求，默认为 Method.GET 请求
     *
     * @param uri           uri
     * @param jsonParams    参数
     * @param listener      回调
     * @param errorListener 异常监听
     */
    public void addRequest(String uri, JSONObject jsonParams,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Defaults to GET with addInfo true, so the model's tag is applied.
        addRequest(uri, METHOD_GET, true, jsonParams, listener, errorListener);
    }

    public void addRequest(String uri, int method, JSONObject jsonParams,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // The host from NetUtils.getHost, chosen by the debug flag, is joined directly to uri, so
        // uri carries only the path, e.g. "tool-step-service/api/index".
        addRequestUrl(NetUtils.getHost(TestConfig.isDebug()) + uri, method, true, jsonParams, listener, errorListener);
    }

    public void addRequest(String uri, int method, boolean addInfo, JSONObject jsonParams,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        addRequestUrl(NetUtils.getHost(TestConfig.isDebug()) + uri, method, addInfo, jsonParams, listener, errorListener);
    }

    /**
     * 添加 GET 请求
     *
     * @param url           url
     * @param addInfo       是否为请求设置 tag
     * @param jsonParams    参数
     * @param listener      回调
     * @param errorListener 异常监听
     */
    public void addRequestUrl(String url, boolean addInfo, JSONObject jsonParams, Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) {
        addRequestUrl(url, METHOD_GET, addInfo, jsonParams, listener, errorListener);
    }

    /**
     * 添加请求
     *
     * @param url           url
     * @param method        请求方式
     * @param addInfo       是否为请求设置 tag
     * @param jsonParams    参数
     * @param listener      回调
     * @param errorListener 异常监听
     */
    public void addRequestUrl(String url, int method, boolean addInfo, JSONObject jsonParams,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {


        // A null body becomes an empty object, so ServerRequest always receives a JSONObject.
        jsonParams = jsonParams == null ? new JSONObject() : jsonParams;
        ServerRequest request = new ServerRequest(appContext,
                method, url, jsonParams, listener, errorListener);
        // Tagged only when the caller asks for it and setTag has been called; untagged requests
        // are not cancelled by destroy.
        if (addInfo && tag != null) {
            request.setTag(tag);
        }
        // Throws NullPointerException if called after destroy, because requestQueue is then null.
        requestQueue.add(request);
    }


    /**
     * Defaults to GET; as with every simple overload, the helper receives only the parsed data
     * field.
     */
    public <T> void addRequestSimple(String uri, JSONObject jsonParams,
                                     NetworkResultHelper<T> listener) {
        addRequestSimple(uri, METHOD_GET, true, jsonParams, listener);
    }

    public <T> void addRequestSimple(String uri, int method, JSONObject jsonParams,
                                     NetworkResultHelper<T> listener) {
        addRequestSimple(uri, method, true, jsonParams, listener);

    }

    public <T> void addRequestSimple(String uri, int method, boolean addInfo, JSONObject jsonParams,
                                     NetworkResultHelper<T> listener) {
        addRequestSimpleUrl(NetUtils.getHost(TestConfig.isDebug()) + uri, method, addInfo, jsonParams, listener);
    }

    /**
     * 直接返回 data 字段中对应的实体类型数据
     *
     * @param url        网址
     * @param method     请求方式
     * @param addInfo    是否为请求设置 tag
     * @param jsonParams 参数
     * @param helper     回调
     */
    public <T> void addRequestSimpleUrl(String url, int method, boolean addInfo, JSONObject jsonParams,
                                        NetworkResultHelper<T> helper) {

        jsonParams = jsonParams == null ? new JSONObject() : jsonParams;
        // Success goes to parseResponse and errors go to handleVolleyError, which turn the Volley
        // callbacks into the helper's onSuccess and onFail.
        ServerRequest request = new ServerRequest(appContext, method, url, jsonParams,
                jsonObject -> parseResponse(helper, jsonObject),
                error -> handleVolleyError(helper, error));


        if (addInfo && tag != null) {
            request.setTag(tag);
        }
        requestQueue.add(request);
    }

    /**
     * Parsing runs on whichever thread invokes the Volley listener; only delivery is moved to the
     * UI thread.
     */
    private static void parseResponse(NetworkResultHelper helper, JSONObject jsonObject) {
        // 取回调接口上声明的泛型实参作为 data 的类型
        Class responseType = (Class) ((ParameterizedType) helper.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        // The helper's class must directly implement NetworkResultHelper with a plain class
        // argument, or the casts above throw; for the anonymous NetworkResultHelper<Integer> in
        // ReviewNetModel the data class is Integer.class, and the Type given to fastjson pairs
        // ResponseBean with it.
        ResponseType type = new ResponseType(ResponseBean.class, new Type[]{responseType});
        ResponseBean responseBean = (ResponseBean) com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), type);
        ThreadUtils.runInUIThread(() -> {
            deliverBean(helper, responseBean);
        });
    }

    private static void deliverBean(NetworkResultHelper helper, ResponseBean jsonObject) {
        // Only the data field is passed on to the helper.
        helper.onSuccess(jsonObject.data);
    }

    private static void handleVolleyError(NetworkResultHelper helper,VolleyError error) {
        // Errors that are already CommonServerError pass through unchanged; any other VolleyError
        // is wrapped, with its toString() as both the constructor argument and msg, so onFail
        // always receives a CommonServerError.
        if (error instanceof CommonServerError) {
            ThreadUtils.runInUIThread(() -> {
                deliverServerError(helper,error);
            });
        } else {
            CommonServerError serverError = new CommonServerError(error.toString());
            serverError.setMsg(error.toString());

            ThreadUtils.runInUIThread(() -> {
                deliverFailure(helper,serverError);
            });
        }
    }

    private static void deliverServerError(NetworkResultHelper helper, VolleyError error) {
        helper.onFail((CommonServerError) error);
    }

    private static void deliverFailure(NetworkResultHelper helper, CommonServerError serverError) {
        helper.onFail(serverError);
    }


    /**
     * Cancels tagged requests first, then drops the queue and context; the model cannot send again
     * afterwards.
     */
    public void destroy() {
        if (null != tag) {
            cancelTaskByTag(tag);
        }
        requestQueue = null;
        appContext = null;
    }

}
