package com.obraren.vipgift.business.account.weixin;

/**
 * The outcome of a WeChat authorization.
 */
public interface WeixinAuthCallback {

    void onComplete(WeixinUserInfo data);

    void onError(String errorMessage);

    void onCancel();
}
