package com.obraren.vipgift.business.account.other;

/**
 * The start and outcome of a login flow.
 */
public interface LoginCallback {

    enum LOGIN_STYLE {
        PHONE, WEIXIN
    }

    void onStart(LOGIN_STYLE loginStyle);

    void onSuccess();

    void onError();
}
