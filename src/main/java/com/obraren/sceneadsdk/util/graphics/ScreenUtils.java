package com.obraren.sceneadsdk.util.graphics;

import android.content.res.Resources;

public class ScreenUtils {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
