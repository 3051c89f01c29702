package com.lorvaria.cleaner.utils;

import com.lorvaria.cleaner.global.CleanerConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sizes and listings of the files on the sdcard.
 */
public class FileScanUtils {

    public interface FileScanCallback {
        void getFile(String path, long size);
    }

    /**
     * Reports every file on the sdcard of at least minSize bytes.
     */
    public static void scanFileListBySize(long minSize, FileScanCallback callback) {
        scanBySize(new File(CleanerConfig.PATH_SDCARD), minSize, callback);
    }

    private static void scanBySize(File dir, long minSize, FileScanCallback callback) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                scanBySize(file, minSize, callback);
            } else if (file.length() >= minSize) {
                callback.getFile(file.getAbsolutePath(), file.length());
            }
        }
    }

    /**
     * The size of a file, or of everything in a folder; 0 when it does not exist.
     */
    public static long getPathFileSize(String path) {
        return path == null ? 0 : sizeOf(new File(path));
    }

    private static long sizeOf(File file) {
        if (!file.isDirectory()) {
            return file.exists() ? file.length() : 0;
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File child : files) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * The folders at the root of the sdcard.
     */
    public static List<String> getSdCardPathList() {
        List<String> paths = new ArrayList<>();
        File[] files = new File(CleanerConfig.PATH_SDCARD).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        return paths;
    }

    /**
     * {"path", "size"} of an existing folder; an empty object otherwise.
     */
    public static JSONObject getFolderPath(String path) {
        JSONObject folder = new JSONObject();
        File file = new File(path);
        if (file.isDirectory()) {
            try {
                folder.put("path", path);
                folder.put("size", sizeOf(file));
            } catch (JSONException e) {
                return new JSONObject();
            }
        }
        return folder;
    }
}
