package com.obraren.vipgift.main.mall.utils;

import android.content.Context;

import com.obraren.vipgift.business.utils.ContextHolder;

/**
 * Whether the Pinduoduo app is installed.
 */
public class PddInstallUtils {

    public static boolean isPddInstall(Context context) {
        return ContextHolder.isPddInstall();
    }
}
