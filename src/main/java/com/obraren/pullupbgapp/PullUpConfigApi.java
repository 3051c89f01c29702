package com.obraren.pullupbgapp;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.model.BaseNetModel;

import org.json.JSONObject;

public class PullUpConfigApi extends BaseNetModel {
    protected PullUpConfigApi(Context context) {
        super(context);
    }

    /**
     * Fetches the interval pop-up config with an empty JSON body. The result arrives only through
     * the callback.
     */
    public void reqPullUpConfig(NetworkResultHelper<PullUpConfigBean> callback) {
        addRequestSimple("currency-service-api/api/intervalPopUps", METHOD_GET,
                new JSONObject(), callback);
    }
}
