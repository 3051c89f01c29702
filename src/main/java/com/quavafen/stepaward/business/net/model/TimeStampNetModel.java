/*
 * Fetches the server timestamp with a GET and delivers the data field, parsed as Long, to the
 * helper on the UI thread.
 */
package com.quavafen.stepaward.business.net.model;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

public class TimeStampNetModel extends BaseNetModel {




    public TimeStampNetModel(Context context) {
        super(context);
    }

    public void getTimeStamp(NetworkResultHelper<Long> helper) {
        addRequestSimple("tool-step-service/api/common/getTimeStamp", METHOD_GET, null, helper);
    }
}
