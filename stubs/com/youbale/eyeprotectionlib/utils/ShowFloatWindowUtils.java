// Stand-in for the youbale eye-protection library (company-internal, not served): the blue-light filter window over the screen; the stand-in keeps whether it shows.
package com.youbale.eyeprotectionlib.utils;

import android.content.Context;

/**
 * the blue-light filter window over the screen; the stand-in keeps whether it shows.
 */
public class ShowFloatWindowUtils {

    private static ShowFloatWindowUtils sInstance;

    private boolean showing;

    public static synchronized ShowFloatWindowUtils getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ShowFloatWindowUtils();
        }
        return sInstance;
    }

    /**
     * Hides the filter window; forever keeps it hidden until shown again.
     */
    public void hide(boolean forever) {
        showing = false;
    }
}
