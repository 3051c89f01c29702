package com.obraren.sceneadsdk.core;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.listener.AdWorkerListener;

/**
 * Banner ad worker of one position.
 */
public class AdWorker extends AdLoader {
    public AdWorker(Activity activity, String position, AdWorkerParams params, AdWorkerListener listener) {
        super(activity, position, params, listener);
    }
}
