package com.obraren.vipgift.business.router;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.vipgift.business.account.AccountService;
import com.obraren.vipgift.business.all.AppConfig;
import com.obraren.vipgift.business.all.AppProvider;
import com.obraren.vipgift.business.consts.ServicePaths;
import com.obraren.vipgift.business.mall.IMallService;
import com.obraren.vipgift.business.search.SearchService;

/**
 * Hands out the mall's build config, set by the host app, and its ARouter services, looked up by
 * path (ARouter keeps one instance of each).
 */
public class RouterManager {

    private static volatile RouterManager instance;

    private AppConfig allBuildConfig;

    public static RouterManager getInstance() {
        if (instance == null) {
            synchronized (RouterManager.class) {
                if (instance == null) {
                    instance = new RouterManager();
                }
            }
        }
        return instance;
    }

    public void setAllBuildConfig(AppConfig allBuildConfig) {
        this.allBuildConfig = allBuildConfig;
    }

    public AppConfig getAllBuildConfig() {
        return allBuildConfig;
    }

    public AppProvider getAllProvider() {
        return provide(ServicePaths.All_SERVICE);
    }

    public AccountService getAccountProvider() {
        return provide(ServicePaths.ACCOUNT_SERVICE);
    }

    public IMallService getMallService() {
        return provide(ServicePaths.MALL_SERVICE);
    }

    public SearchService getSearchService() {
        return provide(ServicePaths.SEARCH_SERVICE);
    }

    @SuppressWarnings("unchecked")
    public <T extends IProvider> T provide(String servicePath) {
        if (TextUtils.isEmpty(servicePath)) {
            return null;
        }
        return (T) ARouter.getInstance().build(servicePath).navigation();
    }
}
