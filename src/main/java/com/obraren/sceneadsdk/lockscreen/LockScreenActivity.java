package com.obraren.sceneadsdk.lockscreen;

import android.app.Activity;
import android.os.Bundle;

/**
 * The lock screen shown over the keyguard. Its ad content comes with the ad SDK; until then the screen closes at once.
 */
public class LockScreenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
