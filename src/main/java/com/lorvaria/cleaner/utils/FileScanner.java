package com.lorvaria.cleaner.utils;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Walks a folder tree and collects the files with a suffix, on the calling thread.
 */
public class FileScanner {

    public interface ScanListener {
        void onScan(File path);

        /**
         * @param results suffix to (file path to size in bytes)
         */
        void onResult(ConcurrentHashMap<String, HashMap<String, Long>> results);
    }

    /**
     * Scans root for files ending in "." + suffix (any case), then reports all of them at once.
     */
    public void scanFile(String root, String suffix, ScanListener listener) {
        ConcurrentHashMap<String, HashMap<String, Long>> results = new ConcurrentHashMap<>();
        HashMap<String, Long> found = new HashMap<>();
        scan(new File(root), "." + suffix.toLowerCase(), found, listener);
        results.put(suffix, found);
        if (listener != null) {
            listener.onResult(results);
        }
    }

    private void scan(File dir, String ending, HashMap<String, Long> found, ScanListener listener) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (listener != null) {
                listener.onScan(file);
            }
            if (file.isDirectory()) {
                scan(file, ending, found, listener);
            } else if (file.getName().toLowerCase().endsWith(ending)) {
                found.put(file.getAbsolutePath(), file.length());
            }
        }
    }
}
