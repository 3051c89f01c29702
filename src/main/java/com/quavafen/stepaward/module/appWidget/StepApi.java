/*
 * Wraps two step-service endpoints on BaseNetModel, passing each path with null parameters to
 * addRequestSimple and handing the typed result to the caller's listener.
 */
package com.quavafen.stepaward.module.appWidget;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.model.BaseNetModel;

public class StepApi extends BaseNetModel {

    protected StepApi(Context context) {
        super(context);
    }

    /**
     * 获取已走天数
     */
    public void getTotalStepDay(NetworkResultHelper<Integer> listener) {
        addRequestSimple("tool-step-service/api/common/getTotalStepDay", null, listener);
    }

    /**
     * 获取当前时间戳
     */
    public void getCurrentTimestamp(NetworkResultHelper<Long> listener) {
        addRequestSimple("tool-step-service/api/common/getTimeStamp", null, listener);
    }

}
