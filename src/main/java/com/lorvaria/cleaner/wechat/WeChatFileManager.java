package com.lorvaria.cleaner.wechat;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Scans the WeChat folder on external storage and keeps the chat files found per type: a map of
 * path to size for each key.
 */
public class WeChatFileManager {
    public static final String KEY_CHAT_PHOTO = "key_chat_photo";
    public static final String KEY_CHAT_VIDEO = "key_chat_video";
    public static final String KEY_CHAT_FILE = "key_chat_file";
    public static final String KEY_CHAT_EMOJI = "key_chat_emoji";
    public static final String KEY_CHAT_VOICE = "key_chat_voice";

    private static WeChatFileManager sInstance;
    private final Map<String, Map<String, Long>> mScanResults = new HashMap<>();
    private boolean mScanned;

    public static synchronized WeChatFileManager getInstance() {
        if (sInstance == null) {
            sInstance = new WeChatFileManager();
        }
        return sInstance;
    }

    /**
     * Rescans tencent/MicroMsg: image2 holds chat photos, video videos, Download received files,
     * emoji stickers and voice2 voice messages.
     */
    public synchronized void scan() {
        mScanResults.clear();
        for (String key : new String[]{KEY_CHAT_PHOTO, KEY_CHAT_VIDEO, KEY_CHAT_FILE, KEY_CHAT_EMOJI, KEY_CHAT_VOICE}) {
            mScanResults.put(key, new HashMap<String, Long>());
        }
        scanDir(new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg"), null);
        mScanned = true;
    }

    private void scanDir(File dir, String key) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                String dirKey = keyOfFolder(file.getName());
                scanDir(file, dirKey != null ? dirKey : key);
            } else if (key != null) {
                mScanResults.get(key).put(file.getAbsolutePath(), file.length());
            }
        }
    }

    private static String keyOfFolder(String name) {
        switch (name) {
            case "image2":
                return KEY_CHAT_PHOTO;
            case "video":
                return KEY_CHAT_VIDEO;
            case "Download":
                return KEY_CHAT_FILE;
            case "emoji":
                return KEY_CHAT_EMOJI;
            case "voice2":
                return KEY_CHAT_VOICE;
            default:
                return null;
        }
    }

    /**
     * The files of one type, path to size; scans first when nothing was scanned yet.
     */
    public synchronized Map<String, Long> getScanResultWithKey(String key) {
        if (!mScanned) {
            scan();
        }
        Map<String, Long> result = mScanResults.get(key);
        return result == null ? new HashMap<String, Long>() : new HashMap<>(result);
    }

    public synchronized void onFileDeleted(ArrayList<File> files, String key) {
        Map<String, Long> result = mScanResults.get(key);
        if (result != null) {
            for (File file : files) {
                result.remove(file.getAbsolutePath());
            }
        }
    }
}
