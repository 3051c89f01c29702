package com.obraren.sceneadsdk.quitapp_downloadapp.dialog;

import android.app.Activity;
import android.os.Bundle;

/**
 * The dialog offering app downloads when the user quits. Its ad content comes with the ad SDK; until then the screen closes at once.
 */
public class QuitAppDownloadDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
