package com.lorvaria.cleaner.duplicate.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class ImageDeleteUtils {

    /**
     * Returns false for an empty path or a file that does not exist. Otherwise it deletes the file
     * (returning false if that fails), removes the MediaStore rows whose DATA column equals the
     * path, asks the media scanner to rescan it, and returns true.
     */
    public static boolean deleteImage(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }
        //删除数据库相应的存储
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // The number of rows delete() removes is not inspected.
        ContentResolver contentResolver = context.getContentResolver();
        if (!file.delete()) {
            return false;
        }
        contentResolver.delete(uri, MediaStore.Images.Media.DATA + "=?", new String[]{path});

        //通知相册更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri u = Uri.fromFile(file);
        intent.setData(u);
        context.sendBroadcast(intent);
        return true;
    }
}
