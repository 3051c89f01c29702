/*
 * Hands out ARouter service providers by route path and caches them. getInstance lazily builds one
 * shared manager. The mall and push getters delegate to provide, which returns a cached provider
 * or has ARouter navigate to the path and stores any non-null result.
 */
package com.quavafen.stepaward.business.router;

import android.text.TextUtils;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.mall.MallService;
import com.quavafen.stepaward.business.push.PushService2;

import java.util.HashMap;

public class ProviderManager {

    /**
     * volatile together with the second null check inside the lock creates a single instance and
     * lets other threads see it fully built.
     */
    private static volatile ProviderManager instance;

    private HashMap<String, IProvider> providers = new HashMap<>();

    public static ProviderManager getInstance() {
        if (instance == null) {
            synchronized (ProviderManager.class) {
                if (instance == null) {
                    instance = new ProviderManager();
                }
            }
        }
        return instance;
    }

    public MallService getMallService() {
        return provide("/fake_mall/provider/mallProviderService");
    }

    public PushService2 getPushService(){
        return provide("/bbz_push/provider/PushProviderService");
    }

    /**
     * A null or empty path returns null. The cast to T is unchecked, so requesting the wrong type
     * fails at the caller's assignment. Null results and exceptions are not cached, so a failed
     * lookup is tried again on the next call.
     */
    public <T extends IProvider> T provide(String servicePath) {
        if (TextUtils.isEmpty(servicePath)) {
            return null;
        }
        if (providers.containsKey(servicePath)) {
            return (T) providers.get(servicePath);
        }
        T provider = null;
        try {
            provider = (T) ARouter.getInstance().build(servicePath).navigation();
            if (provider != null) providers.put(servicePath, provider);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return provider;
    }
}
