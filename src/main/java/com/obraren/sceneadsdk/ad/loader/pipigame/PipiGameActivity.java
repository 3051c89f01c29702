package com.obraren.sceneadsdk.ad.loader.pipigame;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game page of the Pipi game ad source (tab id 5): closes at once. Its games come from the source's SDK, which is
 * not in the first commit.
 */
public class PipiGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
