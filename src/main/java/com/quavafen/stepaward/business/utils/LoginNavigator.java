package com.quavafen.stepaward.business.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.account.AccountHelper;

/**
 * Opens a page that needs a signed-in user: the page itself when signed in, else the login page.
 */
public class LoginNavigator {

    /**
     * Path meaning no page: only the login is asked for.
     */
    private static final String NO_PATH = "_";
    private static final String LOGIN_PATH = "/account/login";

    public static void navigationPathWithLogin(String path, Context context) {
        if (!AccountHelper.isLogin(context)) {
            ARouter.getInstance().build(LOGIN_PATH).navigation(context);
        } else if (!TextUtils.isEmpty(path) && !NO_PATH.equals(path)) {
            ARouter.getInstance().build(path).navigation(context);
        }
    }
}
