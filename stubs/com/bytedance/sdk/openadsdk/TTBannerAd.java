package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for a CSJ banner ad (see {@link TTAdSdk}): a plain block that says it is an ad.
 */
public class TTBannerAd {
    private final TextView view;

    TTBannerAd(Context context) {
        view = new TextView(context);
        view.setText("CSJ 广告");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(0, 90, 160));
        view.setTextColor(Color.WHITE);
        view.setMinHeight(150);
    }

    public View getBannerView() {
        return view;
    }
}
