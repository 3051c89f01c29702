/*
 * Sends account requests (user check, login, account selection, user info, withdraw page,
 * withdraw, logout) to the step service, each as a POST carrying the caller's JSON body. The
 * helpers are raw-typed here, so the data class that BaseNetModel parses comes from the type
 * argument declared by the helper object itself.
 */
package com.quavafen.stepaward.business.net.model;

import android.content.Context;

import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;

import org.json.JSONObject;

public class UserNetModel extends BaseNetModel {

    public static final String PHONE = "phone";
    public static final String WECHAT = "wechat";
    private Context appContext2;

    public UserNetModel(Context context) {
        super(context);
        // Only this constructor fills appContext2.
        appContext2 = context.getApplicationContext();
    }

    public UserNetModel(Context context, boolean cache) {
        super(context, cache);
    }

    /**
     * 检测账号
     */
    public void checkManyUser(JSONObject jsonObject, NetworkResultHelper helper) {
        // A null jsonObject is sent as an empty object.
        addRequestSimple("tool-step-service/api/user/checkManyUser", METHOD_POST, jsonObject, helper);
    }

    /**
     * 微信登陆
     */
    public void wechatLogin(JSONObject jsonObject, NetworkResultHelper helper) {
        addRequestSimple("tool-step-service/api/user/login", METHOD_POST, jsonObject, helper);
    }

    /**
     * 选择账号
     */
    public void selectUser(JSONObject jsonObject, NetworkResultHelper helper) {
        addRequestSimple("tool-step-service/api/user/selectUser", METHOD_POST, jsonObject, helper);
    }

    /**
     * 获取用户详情
     */
    public void getUserInfo(JSONObject jsonObject, NetworkResultHelper helper) {
        addRequestSimple("tool-step-service/api/my/info", METHOD_POST, jsonObject, helper);
    }

    /**
     * 获取提现页面的配置
     */
    public void getWithdrawConfig(JSONObject jsonObject, NetworkResultHelper helper) {
        addRequestSimple("tool-step-service/api/userBalance/getUserWithdrawPage", METHOD_POST, jsonObject, helper);
    }

    /**
     * 用户进行提现操作
     */
    public void withdraw(JSONObject jsonObject, NetworkResultHelper helper) {
        // A failed withdraw reaches onFail as a CommonServerError, whether it was a server error
        // or a transport failure.
        addRequestSimple("tool-step-service/api/userCreateWithdraw/CreateWithdraw", METHOD_POST, jsonObject, helper);
    }

    public void logout(JSONObject jsonObject, NetworkResultHelper helper) {
        addRequestSimple("tool-step-service/api/logOut", METHOD_POST, jsonObject, helper);
    }
}
