/*
 * Keeps one lazily opened DiskCache in the data cache directory and offers string put and get on
 * it. Opening passes the app version code and the size and count limits from CacheConstants. If
 * opening throws, the error is printed and the field stays null, so every later call retries.
 * Meanwhile put does nothing and get returns null.
 */
package com.obraren.vipgift.business.cache;

import android.content.Context;

import com.obraren.vipgift.base.cache.DiskCache;
import com.obraren.vipgift.base.utils.AppUtils2;
import com.obraren.vipgift.business.consts.StoragePaths;

import java.io.File;

public class CommonCache{
    private static DiskCache diskCache;
    public static DiskCache getCommonDataDiskCache(Context context) {
        // Locking on DiskCache.class lets only one thread open the cache, so two first calls at
        // the same time cannot create two instances.
        synchronized (DiskCache.class) {
            if (diskCache == null) {
                try {
                    diskCache = DiskCache.open(new File(StoragePaths.PATH_DATA_CACHE), AppUtils2.getAppVersionCode(context, context.getPackageName()), CacheConstants.CACHE_DATA_DISK_MAX_SIZE, CacheConstants.CACHE_DATA_DISK_MAX_COUNT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return diskCache;
    }

    public static void putStringToCommonCache(Context context, String key, String value){
        try {
            DiskCache diskCache = getCommonDataDiskCache(context);
            if (diskCache != null) {
                diskCache.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the cache cannot be opened, the key is absent, or reading throws.
     */
    public static String getStringFromCommonCache(Context context, String key){
        try {
            DiskCache diskCache = getCommonDataDiskCache(context);
            if (diskCache != null) {
                DiskCache.CacheValue cacheValue = diskCache.getString(key);
                if (cacheValue != null) {
                    return cacheValue.getString();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return null;
    }
}
