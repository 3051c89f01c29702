package com.obraren.vipgift.base.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen size and dp conversion from the system display metrics.
 */
public class ScreenUtils2 {

    public static int sWidthPixels = metrics().widthPixels;
    public static int sHeightPixels = metrics().heightPixels;

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int dip2px(int dp) {
        return (int) (dp * metrics().density + 0.5f);
    }
}
