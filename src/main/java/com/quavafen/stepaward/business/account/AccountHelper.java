package com.quavafen.stepaward.business.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.quavafen.stepaward.business.net.bean.account.UserInfo;

/**
 * The signed-in account: its access token, kept in preferences.
 */
public class AccountHelper {

    private static final String PREFS_NAME = "account_prefs";
    private static final String KEY_ACCESS_TOKEN = "access_token";

    private static UserInfo userInfo;

    public static boolean isLogin(Context context) {
        return !TextUtils.isEmpty(getAccessToken(context));
    }

    public static void setToken(Context context, String token) {
        getPreferences(context).edit().putString(KEY_ACCESS_TOKEN, token).apply();
    }

    public static String getAccessToken(Context context) {
        return getPreferences(context).getString(KEY_ACCESS_TOKEN, "");
    }

    /**
     * Keeps the user the server last described.
     */
    public static void setUserInfo(UserInfo info) {
        userInfo = info;
    }

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
