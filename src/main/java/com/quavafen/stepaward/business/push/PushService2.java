/*
 * ARouter provider contract for push setup: initializing several vendor push SDKs, updating the
 * push user ID, seeding default messages into the local database, and clearing. Callers obtain an
 * implementation by route path, as ProviderManager.getPushService does.
 */
package com.quavafen.stepaward.business.push;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 推送服务接口
 */
public interface PushService2 extends IProvider {

    /**
     * 初始化个推SDK
     */
    void initGeTuiSDK();

    /**
     * 初始化华为推送SDK
     */
    void initHuaWeiPush(Context context);

    /**
     * 更新推送用户ID
     */
    void updatePushID();

    /**
     * 初始化OPPO推送SDK
     */
    void initOppoPush(Context context);

    /**
     * 初始化小米推送SDK
     */
    void initXMPush(Context context);

    /**
     * 初始化魅族推送SDK
     */
    void initMeizuPush(Context context);

    /**
     * 初始化默认的推送消息到本地数据库
     */
    void addDefaultMessageToDB();

    void clear();
}
