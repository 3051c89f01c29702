package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the GDT SDK's banner view (see {@link GDTADManager}): once loaded, a plain block
 * that says it is an ad.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        String error = GDTADManager.getInstance().checkLoad(posId);
        if (error != null) {
            listener.onNoAD(new AdError(-1, error));
            return;
        }
        TextView ad = new TextView(getContext());
        ad.setText("GDT 广告");
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(Color.rgb(0, 130, 60));
        ad.setTextColor(Color.WHITE);
        ad.setMinHeight(150);
        removeAllViews();
        addView(ad);
        listener.onADReceive();
    }
}
