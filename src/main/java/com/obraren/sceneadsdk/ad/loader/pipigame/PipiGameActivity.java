package com.obraren.sceneadsdk.ad.loader.pipigame;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game page of the Pipi game ad source (tab id 5); its games come with the source's SDK, until then it closes at once.
 */
public class PipiGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
