/*
 * Limits passed to DiskCache.open by CommonCache; 30 * 1024 * 1024 is 31,457,280 bytes.
 */
package com.obraren.vipgift.business.cache;

public interface CacheConstants {
    //磁盘缓存最大容量 30M
    long CACHE_DATA_DISK_MAX_SIZE = 30 * 1024 * 1024;
    //磁盘缓存最大条目
    int CACHE_DATA_DISK_MAX_COUNT = Integer.MAX_VALUE;
}
