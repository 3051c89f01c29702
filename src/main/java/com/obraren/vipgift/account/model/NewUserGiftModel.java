package com.obraren.vipgift.account.model;

import android.content.Context;

import com.android.volley.Response;
import com.obraren.vipgift.account.consts.AccountConsts;
import com.obraren.vipgift.business.consts.ServiceNames;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.net.BaseNetManager;
import com.obraren.vipgift.business.net.JsonObjectRequest;

import org.json.JSONObject;

/**
 * The new user's gift (task center): its red packet tasks and where they lead.
 */
public class NewUserGiftModel extends BaseNetManager {

    public NewUserGiftModel(Context context) {
        super(context);
    }

    @Override
    protected String getServerName() {
        return ServiceNames.VIPGIFT_SERVICE_TASK;
    }

    public void getNewUserGift(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener,
                               boolean isDebug) throws Exception {
        String url = ApiHost.getUrl(AccountConsts.FunctionId.FUNID_NEW_USER_GIFT, getServerName(), isDebug);
        JSONObject postData = ApiHost.getParamJsonObject(ApiHost.getPostDataWithPhead(context), isDebug);
        requestQueue.add(new JsonObjectRequest(url, postData, listener, errorListener));
    }
}
