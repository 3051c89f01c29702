package com.obraren.vipgift.main.utils;

import android.app.Activity;
import android.view.View;

/**
 * Lays the activity out under the status bar.
 */
public class FullscreenUtils {

    public static void fullscreen(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
