/*
 * Tells the step service that an ad was watched by posting an empty body, then delivers the parsed
 * data field to the helper on the UI thread; the helper's declared type argument sets the data
 * class.
 */
package com.quavafen.stepaward.business.net.model;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

public class WatchAdNetModel extends BaseNetModel {

    public WatchAdNetModel(Context context) {
        super(context);
    }

    public WatchAdNetModel(Context context, boolean cache) {
        super(context, cache);
    }

    /**
     * 完成看广告的回调
     */
    public void finishWatchAdCallback(
            NetworkResultHelper listener) {

        addRequestSimple("tool-step-service/api/newUserCoin/watchAdCallBack", METHOD_POST, null, listener);
    }


}
