/*
 * Queries the outside-ad switch by building its own request through RequestFactory against the SDK
 * base host. requestOutsideParams asks for type 7, and a successful type 8 reply chains into that
 * type 7 request. Reply fields are read with per-type defaults, and request errors are passed to
 * handleSwitchError.
 */
package com.quavafen.stepaward.module.outsidead.presenter;

import android.content.Context;

import com.android.volley.VolleyError;
import com.quavafen.stepaward.business.presenter.Presenter;
import com.quavafen.stepaward.module.outsidead.model.OutSideAdModel;
import com.obraren.sceneadsdk.net.NetHostConfig;
import com.obraren.sceneadsdk.net.RequestFactory;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc 外部广告管理
 */

public class OutSideAdPresenter implements Presenter {

    private OutSideAdModel model;

    public OutSideAdPresenter(Context context) {
        this.model = new OutSideAdModel(context);
    }

    @Override
    public void destroy() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    public void requestOutsideParams(Context context) {
        outSideAdSwitch(7, context);
    }

    /**
     * 渠道推广开关
     */
    public void outSideAdSwitch(final int type, final Context context) {

        try {
            //构建基础请求连接
            String outSideRequestUrl = NetHostConfig.getBaseHost() + "scenead_core_service/api/outSideAd/outSideAdSwitch/" + type;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Any exception while reading the reply is swallowed, so a malformed body ends the
            // flow without notice.
            RequestFactory.requestBuilder(context).Json(jsonObject).Url(outSideRequestUrl).Method(1).Success(jsonObject1 -> {
                if (jsonObject1 != null) {
                    try {
                        if (!jsonObject1.isNull("state")) {
                            int state = jsonObject1.optInt("state", 0);
                        }
                        // A type 8 success triggers a follow-up type 7 request. Other types only
                        // read their fields with defaults: limitNum 10 for type 7, otherwise
                        // limitNum 5, timeInterval 180 and offsetTime 30.
                        if (type == 8) {
                            requestOutsideParams(context);
                        } else if (type == 7) {
                            int limitNum = jsonObject1.optInt("limitNum", 10);
                        } else {
                            int limitNum = jsonObject1.optInt("limitNum", 5);
                            int timeInterval = jsonObject1.optInt("timeInterval", 180);
                            int offsetTime = jsonObject1.optInt("offsetTime", 30);
                        }
                    } catch (Exception e) { // 防止后台返回数据不符合要求
                    }
                }
            }).Fail(error -> OutSideAdPresenter.handleSwitchError(error)).build().request();
        } catch (Exception e) {

        }

    }
    private static void handleSwitchError(VolleyError error) {
    }

}
