package com.obraren.vipgift.account.login.other;

import android.content.Context;

import com.obraren.vipgift.business.account.other.LoginCallback;

/**
 * Implementations report the start and the outcome of the login through the callback.
 */
public interface AutoLoginAuthorizer {
    /**
     * 自动登录授权
     * @param context 上下文
     * @param callback 登录结果
     */
    void authorizeAutoLogin(String phone,Context context, LoginCallback callback);
}
