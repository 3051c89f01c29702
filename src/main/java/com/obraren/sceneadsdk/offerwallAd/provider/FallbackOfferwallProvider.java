/*
 * Provider that never loads anything. loadAd reports failure at once with an empty message on the
 * caller's thread, and download does nothing.
 */
package com.obraren.sceneadsdk.offerwallAd.provider;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.offerwallAd.data.OfferwallAppInfo;
import com.obraren.sceneadsdk.offerwallAd.listener.LoadListener;

public class FallbackOfferwallProvider extends OfferwallProviderBase {

    public FallbackOfferwallProvider(Context context) {
        super(context);
    }

    @Override
    public void loadAd(int rewardCount, int adCount, LoadListener loadCallback) {
        if (loadCallback != null) {
            // Called synchronously, so the callback runs before loadAd returns.
            loadCallback.onLoadFail("");
        }
    }


    @Override
    public void download(Activity activity, OfferwallAppInfo appInfo) {

    }


}
