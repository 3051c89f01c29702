package com.lorvaria.cleaner.utils;

import android.content.res.Resources;

/**
 * dp to px with the system density.
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
