// Stand-in for the Alibaba Baichuan (Taobao) login SDK, which no registry serves. Taobao sign-in
// cannot run here: the session stays empty, so no Taobao user is ever logged in.
package com.alibaba.baichuan.trade.biz.login;

import android.text.TextUtils;

import com.ali.auth.third.core.model.Session;

public class AlibcLogin {

    private static AlibcLogin sInstance;

    private final Session session = new Session();

    public static synchronized AlibcLogin getInstance() {
        if (sInstance == null) {
            sInstance = new AlibcLogin();
        }
        return sInstance;
    }

    public Session getSession() {
        return session;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(session.nick);
    }
}
