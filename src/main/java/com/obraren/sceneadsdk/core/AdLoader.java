package com.obraren.sceneadsdk.core;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.auto.component.loader.CsjLoaderFactory;
import com.obraren.sceneadsdk.ad.auto.component.loader.GdtLoaderFactory;
import com.obraren.sceneadsdk.ad.auto.component.loader.KuaiShouLoaderFactory;
import com.obraren.sceneadsdk.ad.auto.component.loader.MobvistaLoaderFactory;
import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.ad.source.AdSource;

import java.util.List;

/**
 * Ad worker of one position: fetches the position's config, loads its ads in order until one
 * fills, and shows it.
 */
public class AdLoader implements AdLoadCallback {
    private final Activity activity;
    private final String position;
    private final AdLoaderParams params;
    protected AdListener listener;
    private List<PositionConfigBean.PositionConfigItem> items;
    private int index;
    private com.obraren.sceneadsdk.ad.loader.AdLoader loader;

    public AdLoader(Activity activity, String position, AdLoaderParams params, AdListener listener) {
        this.activity = activity;
        this.position = position;
        this.params = params;
        this.listener = listener;
    }

    public void load() {
        new PositionConfigController(activity).requestPositionConfig(position, response -> {
            items = PositionConfigBean.parseJson(response).getAdConfig();
            index = 0;
            loadNext();
        }, error -> {
            if (listener != null) {
                listener.onAdFailed(String.valueOf(error.getMessage()));
            }
        });
    }

    private void loadNext() {
        if (items == null || index >= items.size()) {
            if (listener != null) {
                listener.onAdFailed("no fill");
            }
            return;
        }
        PositionConfigBean.PositionConfigItem item = items.get(index++);
        AdSource source = AppContextHolder.getAdSource(item.getSourceType());
        com.obraren.sceneadsdk.ad.loader.AdLoader next = CsjLoaderFactory.createLoader(activity, source, item, listener, this, position);
        if (next == null) {
            next = GdtLoaderFactory.createLoader(activity, source, item, listener, this, position);
        }
        if (next == null) {
            next = KuaiShouLoaderFactory.createLoader(activity, source, item, listener, this, position);
        }
        if (next == null) {
            next = MobvistaLoaderFactory.createLoader(activity, source, item, listener, this, position);
        }
        if (next == null) {
            next = new com.obraren.sceneadsdk.ad.loader.AdLoader(activity, source, item, listener, this, position);
        }
        next.load();
    }

    @Override
    public void onLoaded(com.obraren.sceneadsdk.ad.loader.AdLoader loader) {
        this.loader = loader;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    @Override
    public void onLoadFailed(com.obraren.sceneadsdk.ad.loader.AdLoader loader, String msg) {
        loadNext();
    }

    public void show() {
        if (loader != null) {
            loader.show(params != null ? params.getBannerContainer() : null);
        } else if (listener != null) {
            listener.onAdShowFailed();
        }
    }

    public void destroy() {
        loader = null;
        items = null;
    }
}
