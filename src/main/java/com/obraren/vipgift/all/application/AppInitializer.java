package com.obraren.vipgift.all.application;

import android.app.Application;

import com.obraren.vipgift.business.cache.CacheStore;
import com.obraren.vipgift.business.channel.ChannelUtils;
import com.obraren.vipgift.business.consts.BuildConfigConsts;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.utils.ActivityTracker;
import com.obraren.vipgift.business.utils.ContextHolder;

/**
 * Starts the mall inside the host app: its context, routes, caches and channel. The host hands
 * in the build config (RouterManager.setAllBuildConfig) first.
 */
public class AppInitializer {

    public static void init(Application application) {
        ContextHolder.setApplicationContext(application);
        MallRoutes.register();
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        RouterManager.getInstance().getAllProvider().setApplication(application);
        CacheStore.init(application);
        ChannelUtils.setChannelID(application, BuildConfigConsts.DEFAULT_CHANNEL);
    }
}
