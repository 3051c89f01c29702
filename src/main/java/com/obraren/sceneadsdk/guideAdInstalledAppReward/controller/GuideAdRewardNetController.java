/*
 * Wraps two network calls for the guide-install reward flow on top of the base controller. One
 * claims the coin reward for an installed guided app and the other asks about sign-in state. Both
 * send an empty JSON body and pass results straight to the caller's Volley listeners.
 */
package com.obraren.sceneadsdk.guideAdInstalledAppReward.controller;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.sceneadsdk.net.BaseNetController;

import org.json.JSONObject;

/**
 * 说明：广告引导安装应用赚取金币广告网络请求接口
 */

public class GuideAdRewardNetController extends BaseNetController {

    public GuideAdRewardNetController(Context context) {
        super(context);
    }

    /**
     * 安装引导应用后领取奖励
     */
    public void requestCommonCoinGuideApp(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = getUrl("/api/commonCoin/guideAdd");
        JSONObject jsonObject = new JSONObject();
        // 1: POST
        requestBuilder().Url(url).Json(jsonObject).Success(listener).Fail(errorListener).Method(1).build().requestOpen();
    }

    /**
     * 是否登录
     */
    public void requestIsSignIn(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // This URL is built from the host and a fixed service path instead of getUrl, and is sent
        // with request() rather than requestOpen().
        String url = getHost() + "scenead_core_service/api/signIn";
        JSONObject jsonObject = new JSONObject();
        // 0: GET
        requestBuilder().Url(url).Json(jsonObject).Success(listener).Fail(errorListener).Method(0).build().request();
    }

    @Override
    protected String getServiceName() {
        return "scenead_open_service";
    }
}
