package com.obraren.vipgift.account.model;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Response;
import com.obraren.vipgift.account.consts.AccountConsts;
import com.obraren.vipgift.business.account.AccountEvent;
import com.obraren.vipgift.business.account.LoginListener2;
import com.obraren.vipgift.business.account.weixin.WeixinUserInfo;
import com.obraren.vipgift.business.consts.ServiceNames;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.net.BaseNetManager;
import com.obraren.vipgift.business.net.JsonObjectRequest;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The account server's requests and the logged-in state they leave in the single account
 * preference. A login answer with status 1 carries accessToken and userInfo.
 */
public class AccountModel extends BaseNetManager {

    public static final String KEY_USER_INFO = "user_info";

    private static volatile AccountModel instance;
    private final List<LoginListener2> loginListeners = new ArrayList<>();

    private AccountModel(Context context) {
        super(context);
    }

    /**
     * One model per application.
     */
    public static AccountModel getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            synchronized (AccountModel.class) {
                if (instance == null || instance.context != appContext) {
                    instance = new AccountModel(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected String getServerName() {
        return ServiceNames.VIPGIFT_SERVICE_ACCOUNT;
    }

    @Override
    protected String getNewerServerName() {
        return ServiceNames.VIPGIFT_SERVICE_ACCOUNT_NEWER;
    }

    /**
     * Posts a numbered request of the account server with the given fields.
     */
    public void request(int funId, JSONObject fields, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) {
        send(ApiHost.getUrl(funId, getServerName(), DebugConfig.isDebug()), fields, false, listener, errorListener);
    }

    /**
     * Posts a path request of the newer account server with the given fields.
     */
    public void request(String path, JSONObject fields, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) {
        send(ApiHost.getUrl(path, getNewerServerName(), DebugConfig.isDebug()), fields, true, listener, errorListener);
    }

    private void send(String url, JSONObject fields, boolean jsonContentType, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        try {
            JSONObject postData = ApiHost.getPostDataWithPhead(context);
            if (fields != null) {
                Iterator<String> keys = fields.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    postData.put(key, fields.get(key));
                }
            }
            JsonObjectRequest request = new JsonObjectRequest(url, ApiHost.getParamJsonObject(postData, DebugConfig.isDebug()),
                    listener != null ? listener : response -> { }, errorListener);
            request.setContentType(jsonContentType);
            requestQueue.add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The invite page's title and subtitle, posted as AccountEvent 14.
     */
    public void getInputInviteTitle() {
        request(AccountConsts.FunctionId.FUNID_INPUT_INVITE_TITLE, null,
                response -> EventBus.getDefault().post(new AccountEvent(AccountEvent.WHAT_INVITE_TITLE, response)), null);
    }

    /**
     * Commits an invite code: status 1 posts AccountEvent 12, anything else AccountEvent 13 with
     * the server's message.
     */
    public void commitInviteCode(String code) {
        JSONObject fields = new JSONObject();
        try {
            fields.put("inviteCode", code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(AccountConsts.FunctionId.FUNID_INVITE_CODE, fields, response -> {
            if (response.optInt("status") == 1) {
                EventBus.getDefault().post(new AccountEvent(AccountEvent.WHAT_INVITE_CODE_SUCCESS));
            } else {
                EventBus.getDefault().post(new AccountEvent(AccountEvent.WHAT_INVITE_CODE_FAIL, response.optString("msg")));
            }
        }, error -> EventBus.getDefault().post(new AccountEvent(AccountEvent.WHAT_INVITE_CODE_FAIL, "网络错误")));
    }

    public void loginByWeixin(WeixinUserInfo info) {
        JSONObject fields = new JSONObject();
        try {
            fields.put("loginType", AccountConsts.LoginType.WEIXIN);
            fields.put("openid", info.openid);
            fields.put("unionid", info.uid);
            fields.put("accessToken", info.accessToken);
            fields.put("nickName", info.name);
            fields.put("gender", info.gender);
            fields.put("iconUrl", info.iconUrl);
            fields.put("city", info.city);
            fields.put("province", info.prvinice);
            fields.put("country", info.country);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(AccountConsts.FunctionId.FUNID_LOGIN, fields, this::handleLogin, error -> notifyLoginFailed());
    }

    public void loginByJiGuangVerificaiton(String token, Response.Listener<JSONObject> listener,
                                           Response.ErrorListener errorListener) {
        JSONObject fields = new JSONObject();
        try {
            fields.put("loginType", AccountConsts.LoginType.ONE_CLICK_LOGIN_PHONE);
            fields.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(AccountConsts.FunctionId.FUNID_LOGIN, fields, response -> {
            handleLogin(response);
            if (listener != null) {
                listener.onResponse(response);
            }
        }, error -> {
            notifyLoginFailed();
            if (errorListener != null) {
                errorListener.onErrorResponse(error);
            }
        });
    }

    public void bindPhone(String token, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject fields = new JSONObject();
        try {
            fields.put("token", token);
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(AccountConsts.FunctionId.FUNID_BIND_PHONE, fields, listener, errorListener);
    }

    /**
     * Keeps the token and user of a successful login and tells everyone.
     */
    private void handleLogin(JSONObject response) {
        String token = response.optString("accessToken");
        if (response.optInt("status") != 1 || TextUtils.isEmpty(token)) {
            notifyLoginFailed();
            return;
        }
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getSingleAccountPrivatePreference(context);
        prefs.putString(ApiHost.KEY_ACCESS_TOKEN, token);
        JSONObject userInfo = response.optJSONObject("userInfo");
        prefs.putString(KEY_USER_INFO, userInfo == null ? "" : userInfo.toString());
        prefs.commitImmediate();
        EventBus.getDefault().post(new AccountEvent(AccountEvent.WHAT_LOGIN));
        // Orders placed before login become the user's; AccountEvent 17 or 18 tells how it went.
        RouterManager.getInstance().getMallService().uploadLocalOrderIds();
        for (LoginListener2 listener : new ArrayList<>(loginListeners)) {
            listener.onLogin();
        }
    }

    private void notifyLoginFailed() {
        for (LoginListener2 listener : new ArrayList<>(loginListeners)) {
            listener.onLoginFailed();
        }
    }

    public void saveUserInfo(JSONObject userInfo) {
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getSingleAccountPrivatePreference(context);
        prefs.putString(KEY_USER_INFO, userInfo.toString());
        prefs.commitImmediate();
    }

    public synchronized void addLoginListener(LoginListener2 listener) {
        if (listener != null && !loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    public synchronized void removeLoginListener(LoginListener2 listener) {
        loginListeners.remove(listener);
    }
}
