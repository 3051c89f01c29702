package com.quavafen.stepaward.business.utils;

import com.quavafen.stepaward.AppConfig;

/**
 * Tells whether this is the bubushengbao flavor, whose sign page is a web page.
 */
public class BuBuBaoUtils {

    private static final String FLAVOR_BUBUBAO = "bubushengbao";

    public static boolean isBuBuBao() {
        return FLAVOR_BUBUBAO.equals(AppConfig.FLAVOR);
    }
}
