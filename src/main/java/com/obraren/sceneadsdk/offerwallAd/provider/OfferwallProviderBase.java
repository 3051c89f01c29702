package com.obraren.sceneadsdk.offerwallAd.provider;

import android.content.Context;

/**
 * Base of the offerwall providers; keeps the application context.
 */
public abstract class OfferwallProviderBase implements OfferwallProvider {
    protected final Context context;

    public OfferwallProviderBase(Context context) {
        this.context = context.getApplicationContext();
    }
}
