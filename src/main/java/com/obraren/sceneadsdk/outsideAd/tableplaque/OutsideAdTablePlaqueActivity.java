package com.obraren.sceneadsdk.outsideAd.tableplaque;

import android.app.Activity;
import android.os.Bundle;

/**
 * The interstitial ad shown outside the app. Its ad content comes with the ad SDK; until then the screen closes at once.
 */
public class OutsideAdTablePlaqueActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
