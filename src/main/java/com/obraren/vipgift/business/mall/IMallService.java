package com.obraren.vipgift.business.mall;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The mall module's service, reached through ARouter at /mall/provider/MallService.
 */
public interface IMallService extends IProvider {

    void getOrderCountFromNet();

    void judgeZeroBuyNewUserQualifications();

    void youzanSyncToken(JSONObject youzanToken);

    void getCommonConfig(int code, String key, Response.Listener<JSONObject> listener);

    void setDialogLayreVisible(boolean visible);

    void uploadLocalOrderIds();

    void authorizationTaobao(String from, AuthorizationCallBack callBack);

    boolean isTaobaoAutho();
}
