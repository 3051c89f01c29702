package com.obraren.sceneadsdk.wheel;

import android.app.Activity;
import android.os.Bundle;

/**
 * The lucky wheel page (tab id 6); its wheel comes with the ad layer's wheel job, until then it closes at once.
 */
public class WheelActivity1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
