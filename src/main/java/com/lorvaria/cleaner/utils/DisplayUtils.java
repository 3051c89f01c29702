package com.lorvaria.cleaner.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to px with the density of the last context given to resetIfCache (the system's until then).
 */
public class DisplayUtils {

    private static float sDensity = Resources.getSystem().getDisplayMetrics().density;

    public static void resetIfCache(Context context) {
        sDensity = context.getResources().getDisplayMetrics().density;
    }

    public static int dip2px(float dp) {
        return (int) (dp * sDensity + 0.5f);
    }
}
