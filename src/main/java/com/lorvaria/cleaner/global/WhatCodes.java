/*
 * Defines base message codes, one per feature area, spaced 10000 apart from 10000 to 70000.
 */
package com.lorvaria.cleaner.global;

public interface WhatCodes {
    /** 清理 */
    int WHAT_JUNK_CLEAN_START = 10000; // 开始

    /** 应用管理 */
    int WHAT_APP_MANAGER_START = 20000;

    /** 加速 */
    int WHAT_BOOST_START = 30000;

    /**
     * Has no _START suffix but sits on the same 10000-step sequence as the other bases.
     */
    int WHAT_TEMPERATURE = 40000;



    //动画
    int WHAT_ANIMATE_START = 50000;

    int WHAT_NOTIFICATION_LISTEN_START = 60000;

    int WHAT_WECHAT_CLEAN_START = 70000;
}
