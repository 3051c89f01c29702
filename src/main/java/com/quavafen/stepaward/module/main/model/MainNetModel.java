package com.quavafen.stepaward.module.main.model;

import android.content.Context;

import com.android.volley.Response;
import com.quavafen.stepaward.business.channel.ActivityChannelUtils;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.SensorsDistinctId;
import com.quavafen.stepaward.business.net.bean.calendar.CalendarResponse;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.net.model.BaseNetModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The main screen's requests: tabs, channel, calendar, upgrade, protocol and the new-user guide.
 */
public class MainNetModel extends BaseNetModel {

    public MainNetModel(Context context) {
        super(context);
    }

    /**
     * 底部标签列表
     */
    public void getBottomTabList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener)
            throws JSONException {
        JSONObject params = new JSONObject();
        params.put("activityChannel", ActivityChannelUtils.getActivityChannel(appContext));
        addRequest("tool-step-service/api/tab/bottomTabList", METHOD_POST, params, listener, errorListener);
    }

    /**
     * 活动渠道号
     */
    public void getActivityChannel(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        addRequest("tool-step-service/api/common/activityChannel", METHOD_GET, null, listener, errorListener);
    }

    /**
     * 开屏广告显示间隔（秒）
     */
    public void getLaunchAdShowDtTime(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        addRequest("tool-step-service/api/common/launchAdInterval", METHOD_GET, null, listener, errorListener);
    }

    public void getUpgradeAppUrl(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        addRequest("tool-step-service/api/upgrade/info", METHOD_GET, null, listener, errorListener);
    }

    public void ignoreUpgradeApp(int appVersionCode, Response.Listener<JSONObject> listener,
                                 Response.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        try {
            params.put("appVersionCode", appVersionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addRequest("tool-step-service/api/upgrade/ignore", METHOD_POST, params, listener, errorListener);
    }

    public void reqProtocolConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        addRequest("tool-step-service/api/common/protocolConfig", METHOD_GET, null, listener, errorListener);
    }

    public void getCalendarData(NetworkResultHelper<CalendarResponse> helper) {
        addRequestSimple("tool-step-service/api/calendar/info", null, helper);
    }

    public void markCalendarData(NetworkResultHelper<CalendarResponse> helper) {
        addRequestSimple("tool-step-service/api/calendar/mark", METHOD_POST, null, helper);
    }

    public void getDistinctId(NetworkResultHelper<SensorsDistinctId> helper) {
        addRequestSimple("tool-step-service/api/common/distinctId", null, helper);
    }

    public void getNewUserCoin(NetworkResultHelper<GuideRewardInfo> helper) {
        addRequestSimple("tool-step-service/api/guide/newUserCoin", null, helper);
    }
}
