package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the entry of the CSJ (Pangle) ad SDK, which no registry serves. Once initialised,
 * it serves one plain ad for any code id that is not empty: a banner view, or a reward video that
 * plays for {@link TTRewardVideoAd#PLAY_MILLIS} before it reports its end and the reward.
 */
public class TTAdSdk {
    private static boolean initialised;
    private static String appId;

    public static void init(Context context, String appId) {
        TTAdSdk.appId = appId;
        initialised = true;
    }

    public static TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** Why no ad can be served for the code id, or null. */
    static String checkLoad(String codeId) {
        if (!initialised) {
            return "sdk not initialised";
        }
        return codeId == null || codeId.isEmpty() ? "no code id" : null;
    }
}
