package com.lorvaria.cleaner.utils;

import java.io.File;

/**
 * Facts about the phone's system image.
 */
public class RomUtils {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sbin/su", "/vendor/bin/su", "/su/bin/su"};

    /**
     * Whether the phone is rooted: an su binary is present.
     */
    public static boolean isRootRom() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
