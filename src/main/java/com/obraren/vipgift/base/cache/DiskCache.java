package com.obraren.vipgift.base.cache;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * A string cache on disk that drops the least recently used entries past its size limit. Keys
 * may be any string; a new app version starts with an empty cache.
 */
public class DiskCache {

    private final DiskLruCache cache;

    private DiskCache(DiskLruCache cache) {
        this.cache = cache;
    }

    /**
     * @param maxCount kept for callers; the size limit decides what is dropped
     */
    public static DiskCache open(File dir, int appVersion, long maxSize, int maxCount) throws IOException {
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new DiskCache(DiskLruCache.open(dir, appVersion, 1, maxSize));
    }

    public void put(String key, String value) throws IOException {
        DiskLruCache.Editor editor = cache.edit(toFileKey(key));
        if (editor == null) {
            return;
        }
        try {
            editor.set(0, value);
            editor.commit();
        } finally {
            editor.abortUnlessCommitted();
        }
        cache.flush();
    }

    /**
     * The value under the key, or null when there is none.
     */
    public CacheValue getString(String key) throws IOException {
        DiskLruCache.Value value = cache.get(toFileKey(key));
        return value == null ? null : new CacheValue(value.getString(0));
    }

    private static String toFileKey(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static class CacheValue {
        private final String value;

        CacheValue(String value) {
            this.value = value;
        }

        public String getString() {
            return value;
        }
    }
}
