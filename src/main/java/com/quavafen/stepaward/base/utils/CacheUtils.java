package com.quavafen.stepaward.base.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's cache directory.
 */
public class CacheUtils {

    /**
     * Deletes what the cache directory holds, if it holds anything; the directory itself stays.
     */
    public static void resetIfCache(Context context) {
        File cacheDir = context.getCacheDir();
        File[] files = cacheDir == null ? null : cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            delete(file);
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
