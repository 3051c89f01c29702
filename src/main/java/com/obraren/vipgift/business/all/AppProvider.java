/*
 * Declares an ARouter provider service that receives the Application and hands back its Context,
 * which CacheStore uses when it was never initialised.
 */
package com.obraren.vipgift.business.all;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface AppProvider extends IProvider {
    Context getApplicationContext();
    void setApplication(Application application);
}
