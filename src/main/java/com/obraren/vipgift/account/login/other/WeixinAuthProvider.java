/*
 * Contract for WeChat account operations: plain authorization, authorization that also logs the
 * user in, and removal of an authorization, each reporting through a WeixinAuthCallback.
 */
package com.obraren.vipgift.account.login.other;

import android.content.Context;

import com.obraren.vipgift.business.account.weixin.WeixinAuthCallback;

public interface WeixinAuthProvider {

    /**
     * 微信授权登录
     */
    void weixinAuthorize(Context context, WeixinAuthCallback callback);

    /**
     * 调用微信登录自动登录
     */
    void weixinAuthorizeAutoLogin(Context context,WeixinAuthCallback callback);

    /**
     * 微信解绑
     */
    void weixinDeleteOauth(Context context, WeixinAuthCallback callback);
}
