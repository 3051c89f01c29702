/*
 * Reports a rewarded video coin click to the step service as a POST and hands the raw JSON reply
 * to the caller's Volley listeners.
 */
package com.quavafen.stepaward.business.net.model;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoRewardNetModel extends BaseNetModel {


    public VideoRewardNetModel(Context context) {
        super(context);
    }

    public VideoRewardNetModel(Context context, boolean cache) {
        super(context, cache);
    }

    /**
     * 激励视频奖励播报
     */
    public void requestVideoReward(int showCount, int adId, int coinNum, Response.Listener<JSONObject> onResponse, Response.ErrorListener errorListener) {

        try {
            // The keys differ from the parameter names: showCount goes under code, adId under
            // coinId and coinNum under type, so (3, 12, 50) gives
            // {"data":{"code":3,"coinId":12,"type":50}}.
            JSONObject videoDataJson = new JSONObject();
            videoDataJson.put("code", showCount);
            videoDataJson.put("coinId", adId);
            videoDataJson.put("type", coinNum);
            JSONObject paramsJson = new JSONObject();
            paramsJson.put("data", videoDataJson);
            addRequest("tool-step-service/api/clickCoin", METHOD_POST, paramsJson, onResponse, errorListener);
        } catch (JSONException e) {
            // If building the body fails, nothing is sent and neither listener runs.
            e.printStackTrace();
        }
    }

}
