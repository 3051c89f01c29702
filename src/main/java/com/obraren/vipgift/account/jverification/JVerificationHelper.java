package com.obraren.vipgift.account.jverification;

import android.content.Context;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;

import com.obraren.vipgift.business.account.other.LoginCallback;
import com.obraren.vipgift.business.utils.ContextHolder;

/**
 * One-tap phone login (JVerification): whether it can run here, and the base of its page config.
 */
public class JVerificationHelper {

    public static boolean checkJiGuangVerifyEnable() {
        Context context = ContextHolder.getApplicationContext();
        return context != null && JVerificationInterface.checkVerifyEnable(context);
    }

    public static JVerifyUIConfig.Builder getJVerifyUIConfig(Context context) {
        return new JVerifyUIConfig.Builder();
    }

    public static JVerifyUIConfig.Builder getJVerifyUIConfig(Context context, LoginCallback callback) {
        return new JVerifyUIConfig.Builder();
    }
}
