package com.obraren.vipgift.account.provider;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.vipgift.account.consts.AccountConsts;
import com.obraren.vipgift.account.jverification.JVerificationHelper;
import com.obraren.vipgift.account.login.other.OtherPhoneLoginManager;
import com.obraren.vipgift.account.model.AccountModel;
import com.obraren.vipgift.business.account.AccountEvent;
import com.obraren.vipgift.business.account.AccountService;
import com.obraren.vipgift.business.account.LoginListener2;
import com.obraren.vipgift.business.account.model.UserInfoBean;
import com.obraren.vipgift.business.account.other.LoginCallback;
import com.obraren.vipgift.business.account.weixin.WeixinAuthCallback;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The account service at /mall_account/provider/AccountServiceImp: login state in the single
 * account preference, login flows through OtherPhoneLoginManager, requests through AccountModel.
 */
public class AccountServiceImp implements AccountService {

    private static final String KEY_SIGN_COIN_STATUS = "sign_coin_status";
    private static final String KEY_SIGN_COIN_TIME = "sign_coin_time";
    private static final String KEY_SIGN_TODAY = "is_sign_today";
    private static final String KEY_ACTIVITY_CHANNEL = "activity_channel";
    private static final String KEY_UPLOAD_ACTIVATE_FAIL = "upload_device_activate_fail";
    private static final String KEY_SHOW_SEX_DIALOG = "is_show_sex_dialog";

    private Context context;

    @Override
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private SharedPreferenceUtils account() {
        return SharedPreferenceUtils.getSingleAccountPrivatePreference(context);
    }

    private AccountModel model() {
        return AccountModel.getInstance(context);
    }

    @Override
    public boolean isLogined(Context context) {
        return !TextUtils.isEmpty(SharedPreferenceUtils.getSingleAccountPrivatePreference(context)
                .getString(ApiHost.KEY_ACCESS_TOKEN, ""));
    }

    @Override
    public UserInfoBean getUserInfo(Context context) {
        String json = SharedPreferenceUtils.getSingleAccountPrivatePreference(context).getString(AccountModel.KEY_USER_INFO, "");
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, UserInfoBean.class);
    }

    @Override
    public void authorizeAutoLogin(String from, Context context, LoginCallback callback) {
        OtherPhoneLoginManager.getInstance().authorizeAutoLogin(from, context, callback);
    }

    @Override
    public void authorizeAutoLogin(Context context, LoginCallback callback) {
        OtherPhoneLoginManager.getInstance().authorizeAutoLogin(null, context, callback);
    }

    @Override
    public void weixinAuthorize(Context context, WeixinAuthCallback callback) {
        OtherPhoneLoginManager.getInstance().weixinAuthorizeAutoLogin(context, callback);
    }

    @Override
    public boolean checkJiGuangVerifyEnable() {
        return JVerificationHelper.checkJiGuangVerifyEnable();
    }

    @Override
    public void addLoginListener(LoginListener2 listener) {
        model().addLoginListener(listener);
    }

    @Override
    public void removeLoginListener(LoginListener2 listener) {
        model().removeLoginListener(listener);
    }

    @Override
    public void getDeviceType(Response.Listener<JSONObject> listener) {
        model().request(AccountConsts.FunctionId.FUNID_DEVICE_TYPE, null, listener, null);
    }

    @Override
    public void getQualification(Response.Listener<JSONObject> listener) {
        model().request(AccountConsts.ApiPath.FUNCITON_QUALIFICATION, null, listener, null);
    }

    @Override
    public boolean getSignCoinStatus() {
        return account().getBoolean(KEY_SIGN_COIN_STATUS, false);
    }

    @Override
    public long getSignCoinTime() {
        return account().getLong(KEY_SIGN_COIN_TIME, 0);
    }

    @Override
    public void saveSignCoinStatus(boolean status, long time) {
        SharedPreferenceUtils prefs = account();
        prefs.putBoolean(KEY_SIGN_COIN_STATUS, status);
        prefs.putLong(KEY_SIGN_COIN_TIME, time);
        prefs.commit();
    }

    @Override
    public boolean isSignToday() {
        return account().getBoolean(KEY_SIGN_TODAY, false);
    }

    @Override
    public void saveIsSignToday(boolean isSignToday) {
        SharedPreferenceUtils prefs = account();
        prefs.putBoolean(KEY_SIGN_TODAY, isSignToday);
        prefs.commit();
    }

    /**
     * Reports the device's first start; a failure is remembered so the main page can retry.
     */
    @Override
    public void uploadDeviceActivate() {
        model().request(AccountConsts.FunctionId.FUNID_UPLOAD_DEVICE_ACTIVATE, null,
                response -> setActivateFailed(false), error -> setActivateFailed(true));
    }

    private void setActivateFailed(boolean failed) {
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getDefaultSharedPreference(context);
        prefs.putBoolean(KEY_UPLOAD_ACTIVATE_FAIL, failed);
        prefs.commit();
    }

    @Override
    public String getActivityChannel() {
        return account().getString(KEY_ACTIVITY_CHANNEL, "");
    }

    @Override
    public void saveActivityChannel(String channel) {
        SharedPreferenceUtils prefs = account();
        prefs.putString(KEY_ACTIVITY_CHANNEL, channel);
        prefs.commit();
    }

    /**
     * Sends the clipboard's text, if any.
     */
    @Override
    public void uploadCopyContent() {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard == null ? null : clipboard.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return;
        }
        JSONObject fields = new JSONObject();
        try {
            fields.put("content", clip.getItemAt(0).getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        model().request(AccountConsts.FunctionId.FUNID_UPLOAD_COPY_CONTENT, fields, null, null);
    }

    @Override
    public void queryIsShowSexDialog() {
        model().request(AccountConsts.FunctionId.FUNID_IS_SHOW_SEX_DIALOG, null, response -> {
            SharedPreferenceUtils prefs = SharedPreferenceUtils.getDefaultSharedPreference(context);
            prefs.putBoolean(KEY_SHOW_SEX_DIALOG, response.optBoolean("isShow"));
            prefs.commit();
        }, null);
    }

    /**
     * Reloads the user from the server and posts AccountEvent 6.
     */
    @Override
    public void getUserInfoFromNet() {
        model().request(AccountConsts.FunctionId.FUNID_USER_INFO, null, response -> {
            JSONObject userInfo = response.optJSONObject("userInfo");
            if (userInfo != null) {
                model().saveUserInfo(userInfo);
                EventBus.getDefault().post(new AccountEvent(AccountEvent.WHAT_USER_INFO_UPDATE));
            }
        }, null);
    }

    @Override
    public void postYouzanLogin(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        model().request(AccountConsts.ApiPath.FUNCITON_YOUZAN_LOGIN, null, listener, errorListener);
    }

    /**
     * Asks the server to clear the user's data; when it did, the local login is cleared too.
     */
    @Override
    public void clearNetUserData() {
        model().request(AccountConsts.FunctionId.FUNID_CLERE_DATA, null, response -> {
            if (response.optInt("status") == 1) {
                clearUserData();
            }
        }, null);
    }

    /**
     * Logs out locally and posts AccountEvent 4.
     */
    @Override
    public void clearUserData() {
        account().clear();
        EventBus.getDefault().post(new AccountEvent(AccountEvent.WHAT_LOGOUT));
    }
}
