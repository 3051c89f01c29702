package com.obraren.vipgift.business.push;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The mall's push service, reached through ARouter at /mall_push/provider/PushProviderService.
 */
public interface PushService2 extends IProvider {

    void registerPushOnMainActivity(Activity activity);
}
