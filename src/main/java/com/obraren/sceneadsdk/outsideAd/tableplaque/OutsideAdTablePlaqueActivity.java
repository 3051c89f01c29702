package com.obraren.sceneadsdk.outsideAd.tableplaque;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.listener.AdWorkerListener;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AdWorkerParams;

/**
 * The interstitial ad shown outside the app: the ad of the position in the extra "adPosition",
 * and a close button.
 */
public class OutsideAdTablePlaqueActivity extends Activity {
    public static final String EXTRA_AD_POSITION = "adPosition";
    private AdWorker adWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_ad_dialog);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        String position = getIntent().getStringExtra(EXTRA_AD_POSITION);
        if (position != null) {
            AdWorkerParams params = new AdWorkerParams();
            params.setBannerContainer((FrameLayout) findViewById(R.id.fl_ad_container));
            adWorker = new AdWorker(this, position, params, new AdWorkerListener() {
                @Override
                public void onAdLoaded() {
                    adWorker.show();
                }
            });
            adWorker.load();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adWorker != null) {
            adWorker.destroy();
        }
    }
}
