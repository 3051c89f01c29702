package com.obraren.sceneadsdk.core;

import com.obraren.sceneadsdk.ad.loader.AdLoader;

/**
 * Tells the ad worker how a loader's load ended.
 */
public interface AdLoadCallback {
    void onLoaded(AdLoader loader);

    void onLoadFailed(AdLoader loader, String msg);
}
