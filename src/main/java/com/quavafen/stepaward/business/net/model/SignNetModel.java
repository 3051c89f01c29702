/*
 * Wraps the sign-in endpoints. Sign page data, the reminder switch and today's count go to the
 * step service host through addRequestSimple. The sign dialog reward goes to the scene ad host
 * through addRequestSimpleUrl. Each parsed data field is delivered to the caller's helper on the
 * UI thread.
 */
package com.quavafen.stepaward.business.net.model;

import android.content.Context;

import com.quavafen.stepaward.business.net.NetUtils;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.quavafen.stepaward.business.test.TestConfig;

public class SignNetModel extends BaseNetModel {


    public SignNetModel(Context context) {
        super(context);
    }

    protected SignNetModel(Context context, boolean cache) {
        super(context, cache);
    }


    /**
     * 获取签到页面数据
     */
    public void requestSignData(final NetworkResultHelper<SignResponseData> listener) throws Exception {
        addRequestSimple("tool-step-service/api/signInfo", METHOD_POST, null, listener);
    }

    /**
     * 更新签到提醒开关
     *
     * @param status   是否开启签到提醒
     */
    public void requestSignRemindStatus(final boolean status, NetworkResultHelper<String> listener) {
        // The flag travels in the query string as status=true or status=false; the body stays
        // empty.
        addRequestSimple("tool-step-service/api/signInfo/update?status=" + status, METHOD_GET, null, listener);
    }


    /**
     * 请求签到弹窗数据
     */
    public void requestSignDialogRewardData(final NetworkResultHelper<SignDialogRewardResData> listener) {
        // Uses getSceneAdHost instead of getHost, so the full url is built here; the request is
        // still tagged.
        addRequestSimpleUrl(NetUtils.getSceneAdHost(TestConfig.isDebug()) + "scenead_core_service/api/signIn", METHOD_POST, true, null, listener);
    }


    /**
     * 请求今日签到统计
     */
    public void requestSignCountToday(final NetworkResultHelper<Object> listener) {
        addRequestSimple("tool-step-service/api/signInfo/countTodaySign", METHOD_GET, null, listener);
    }

}
