package com.obraren.vipgift.all.provider;

import android.app.Application;
import android.content.Context;

import com.obraren.vipgift.business.all.AppProvider;

/**
 * The mall's AppProvider, at /all/provider/AllService: the application the mall runs in.
 */
public class AllProviderService implements AppProvider {

    private static Application sApplication;

    @Override
    public Context getApplicationContext() {
        return sApplication;
    }

    @Override
    public void setApplication(Application application) {
        sApplication = application;
    }

    @Override
    public void init(Context context) {
        if (sApplication == null && context != null) {
            sApplication = (Application) context.getApplicationContext();
        }
    }
}
