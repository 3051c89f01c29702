package com.obraren.sceneadsdk.outsideAd.tableplaque;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.ad.listener.c;
import com.obraren.sceneadsdk.core.a;
import com.obraren.sceneadsdk.core.b;

/**
 * The interstitial ad shown outside the app: the ad of the position in the extra "adPosition",
 * and a close button.
 */
public class OutsideAdTablePlaqueActivity extends Activity {
    public static final String EXTRA_AD_POSITION = "adPosition";
    private a adWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sceneadsdk_ad_dialog);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        String position = getIntent().getStringExtra(EXTRA_AD_POSITION);
        if (position != null) {
            b params = new b();
            params.setBannerContainer((FrameLayout) findViewById(R.id.fl_ad_container));
            adWorker = new a(this, position, params, new c() {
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
