package com.obraren.vipgift.main.mall;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;

/**
 * Whether the user has authorized Taobao (is logged in through Baichuan).
 */
public class TaobaoAuthUtils {

    public static boolean isTaobaoAutho(AlibcLogin alibcLogin) {
        return alibcLogin != null && alibcLogin.isLogin();
    }
}
