/*
 * Sends task-center requests through the request queue inherited from BaseNetManager. Each method
 * builds a URL from a numeric code and the server name, sends the common header post data, and
 * passes the response or error to the caller's listeners.
 */
package com.obraren.vipgift.main.task.model;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.net.BaseNetManager;
import com.obraren.vipgift.business.net.JsonObjectRequest;
import com.obraren.vipgift.business.test.DebugConfig;

import org.json.JSONObject;

public class TaskApi extends BaseNetManager {

	public TaskApi(Context mContext) {
		super(mContext);
	}

	@Override
	protected String getServerName() {
		// Every URL that ApiHost.getUrl builds in this class uses this server name.
		return "quTaskCenter";
	}

	public void getTreasureBoxState(Response.Listener<JSONObject> listener,
	                                Response.ErrorListener errorListener, boolean isDebug) throws Exception {
		// The caller's isDebug flag selects both the URL and the parameter form, so the two always
		// match.
		String url = ApiHost.getUrl(40210, getServerName(), isDebug);
		JSONObject postData = ApiHost.getPostDataWithPhead(context);
		JsonObjectRequest request = new JsonObjectRequest(url,
				ApiHost.getParamJsonObject(postData, isDebug), listener, errorListener);
		// The request runs asynchronously: the method returns once the request is queued, and only
		// exceptions from building it reach the caller.
		requestQueue.add(request);
	}

	//领取签到金币
	public void getSignInMoney(Response.Listener<JSONObject> listener,
	                           Response.ErrorListener errorListener, boolean isDebug) throws Exception {
		String url = ApiHost.getUrl(40313, getServerName(), isDebug);
		JSONObject postData = ApiHost.getPostDataWithPhead(context);
		JsonObjectRequest request = new JsonObjectRequest(url,
				ApiHost.getParamJsonObject(postData, isDebug), listener, errorListener);
		requestQueue.add(request);

	}

	//签到获取金币当前状态
	public void getSigninGoinStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) throws Exception {
		// Unlike the other two calls, this one reads the debug flag from DebugConfig itself.
		String url = ApiHost.getUrl(44001, getServerName(), DebugConfig.isDebug());
		JSONObject postData = ApiHost.getPostDataWithPhead(context);
		JsonObjectRequest request = new JsonObjectRequest(url,
				ApiHost.getParamJsonObject(postData, DebugConfig.isDebug()), listener, errorListener);
		requestQueue.add(request);
	}
}
