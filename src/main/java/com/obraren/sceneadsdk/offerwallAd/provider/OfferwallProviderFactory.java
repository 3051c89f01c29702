package com.obraren.sceneadsdk.offerwallAd.provider;

import android.content.Context;

import com.obraren.sceneadsdk.offerwallAd.contas.PlatformAccounts;
import com.obraren.sceneadsdk.offerwallAd.provider.self.SelfOfferwallProvider;

public class OfferwallProviderFactory {
    /**
     * The SELF platform has its own provider; any other platform gets the fallback, which fails.
     */
    public static OfferwallProvider getProviderWithPlatformName(Context context, String platformName) {
        if (PlatformAccounts.Platform.SELF.equals(platformName)) {
            return new SelfOfferwallProvider(context);
        }
        return new FallbackOfferwallProvider(context);
    }
}
