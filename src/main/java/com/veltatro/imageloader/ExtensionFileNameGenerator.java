/*
 * Names disk-cache files with the parent's hash of the image URI plus the extension of the URI's
 * last path segment, using .jpg when no extension is found.
 */
package com.veltatro.imageloader;

import android.net.Uri;
import android.text.TextUtils;

import com.veltatro.utils.FileUtils;

/**
 * Generates names for files at disk cache and keeps the file extension
 */
public class ExtensionFileNameGenerator extends com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator {
    public ExtensionFileNameGenerator() {
    }

    @Override
    public String generate(String imageUri) {
        if (imageUri == null || TextUtils.isEmpty(imageUri)) {
            return super.generate(imageUri)+".jpg";
        }
        Uri uri = Uri.parse(imageUri);

        String fileName = uri.getLastPathSegment();
        if (fileName == null) {
            return super.generate(imageUri) + ".jpg";
        }
        String extension = FileUtils.getExtensionName(fileName);
        // A null result, or one equal to the whole name, means no extension was found.
        if (extension == null || extension.equals(fileName)) {
            return super.generate(imageUri) + ".jpg";
        }
        return super.generate(imageUri) + "." + extension;
    }
}
