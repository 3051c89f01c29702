package com.obraren.sceneadsdk.wheel;

import android.app.Activity;
import android.os.Bundle;

/**
 * The lucky wheel page (tab id 6): closes at once. Its wheel is not in the first commit.
 */
public class WheelActivity1 extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
