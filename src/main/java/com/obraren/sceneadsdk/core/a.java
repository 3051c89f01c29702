package com.obraren.sceneadsdk.core;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.listener.c;

/**
 * Banner ad worker of one position.
 */
public class a extends AdLoader {
    public a(Activity activity, String position, b params, c listener) {
        super(activity, position, params, listener);
    }
}
