package com.obraren.sceneadsdk.core;

import android.view.ViewGroup;

/**
 * Options of an ad worker: where a banner ad goes.
 */
public class AdLoaderParams {
    private ViewGroup bannerContainer;

    public void setBannerContainer(ViewGroup bannerContainer) {
        this.bannerContainer = bannerContainer;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }
}
