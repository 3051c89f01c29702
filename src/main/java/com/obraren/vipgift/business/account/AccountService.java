package com.obraren.vipgift.business.account;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.android.volley.Response;
import com.obraren.vipgift.business.account.model.UserInfoBean;
import com.obraren.vipgift.business.account.other.LoginCallback;
import com.obraren.vipgift.business.account.weixin.WeixinAuthCallback;

import org.json.JSONObject;

/**
 * The account module's service, reached through ARouter at /mall_account/provider/AccountServiceImp.
 */
public interface AccountService extends IProvider {

    boolean isLogined(Context context);

    UserInfoBean getUserInfo(Context context);

    void authorizeAutoLogin(String from, Context context, LoginCallback callback);

    void authorizeAutoLogin(Context context, LoginCallback callback);

    void weixinAuthorize(Context context, WeixinAuthCallback callback);

    boolean checkJiGuangVerifyEnable();

    void addLoginListener(LoginListener2 listener);

    void removeLoginListener(LoginListener2 listener);

    void getDeviceType(Response.Listener<JSONObject> listener);

    void getQualification(Response.Listener<JSONObject> listener);

    boolean getSignCoinStatus();

    long getSignCoinTime();

    void saveSignCoinStatus(boolean status, long time);

    boolean isSignToday();

    void saveIsSignToday(boolean isSignToday);

    void uploadDeviceActivate();

    String getActivityChannel();

    void saveActivityChannel(String channel);

    void uploadCopyContent();

    void queryIsShowSexDialog();

    void getUserInfoFromNet();

    void postYouzanLogin(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener);

    void clearNetUserData();

    void clearUserData();
}
