/*
 * Converts between dp and px using the system display density, which is read once at class load
 * and falls back to 1 without system resources.
 */
package com.lorvaria.drinkcounter.utils;

import android.content.res.Resources;

/**
 * 与手机像素密度工具类
 */
public class DensityUtil {

    private static float density = 1;

    /**
     * 在程序初始化阶段获取并记录
     */
    static {
        Resources resources = Resources.getSystem();
        if (resources != null){
            density = resources.getDisplayMetrics().density;
        }
    }

    /**
     * 根据手机密度将dp转化为px
     */
    public static int dip2px(float dpValue) {
        float scale = density;
        // Adding 0.5 before the cast rounds non-negative results: at density 2.75, 10 dp gives
        // 27.5 + 0.5 = 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机密度将px转化为dp
     */
    public static int px2dip(float pxValue) {
        float scale = density;
        return (int) (pxValue / scale + 0.5f);
    }
}
