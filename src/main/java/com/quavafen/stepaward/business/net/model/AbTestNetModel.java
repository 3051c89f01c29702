/*
 * Asks the step service for three A/B test results, each sent through BaseNetModel's helper path,
 * which prefixes the host and hands the parsed data field to the helper on the UI thread.
 */
package com.quavafen.stepaward.business.net.model;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestPathInfo;

public class AbTestNetModel extends BaseNetModel {

    public AbTestNetModel(Context context) {
        super(context);
    }

    public AbTestNetModel(Context context, boolean cache) {
        super(context, cache);
    }

    /**
     * AB测试
     */
    public void getNewUserPathType(NetworkResultHelper<ABTestPathInfo> helper) {
        addRequestSimple("tool-step-service/api/ab/bbb", METHOD_POST, null, helper);
    }

    public void reqJbbWidgetDialogAb(NetworkResultHelper<String> helper) {
        // The three-argument overload sends a GET with an empty body; only getNewUserPathType
        // posts.
        addRequestSimple("tool-step-service/api/abtest/jbbPendantBox", null, helper);
    }

    public void getDialogUIStyleAb(NetworkResultHelper<Boolean> helper) {
        addRequestSimple("tool-step-service/api/abtest/uiStyle", null, helper);
    }


}
