package com.obraren.vipgift.business.account.weixin;

/**
 * A WeixinAuthCallback that does nothing; subclasses override what they need.
 */
public class WeixinAuthCallbackAdapter implements WeixinAuthCallback {

    @Override
    public void onComplete(WeixinUserInfo data) {
    }

    @Override
    public void onError(String errorMessage) {
    }

    @Override
    public void onCancel() {
    }
}
