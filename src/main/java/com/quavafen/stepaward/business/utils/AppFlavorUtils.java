package com.quavafen.stepaward.business.utils;

import com.quavafen.stepaward.AppConfig;

/**
 * Tells the build flavors apart.
 */
public class AppFlavorUtils {

    private static final String FLAVOR_GROW_FRUIT = "growfruit";

    /**
     * Whether this is the fruit-growing flavor, whose first start shows the home page.
     */
    public static boolean isGrowFruit() {
        return FLAVOR_GROW_FRUIT.equals(AppConfig.FLAVOR);
    }
}
