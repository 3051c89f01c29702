package com.lorvaria.cleaner.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.AppIconUtils;
import com.veltatro.utils.DensityUtil;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

import java.io.IOException;

/**
 * handle application_icon://[package] and apk_icon:[apk_file_path]
 */
public class AppIconDecoder extends BaseImageDecoder {

    /**
     * Needed for resources and icon lookups; when it is null, both icon paths return null and only
     * the base decoder runs.
     */
    private Context context;

    public AppIconDecoder(boolean loggingEnabled, Context context) {
        super(loggingEnabled);
        this.context = context;
    }

    @Override
    public Bitmap decode(ImageDecodingInfo imageDecodingInfo) throws IOException {
        Bitmap result = decodeAppIcon(imageDecodingInfo);
        if(result == null) {
            result = decodeApkIcon(imageDecodingInfo);
        }

        if(result == null) {
            result = super.decode(imageDecodingInfo);
        }
        return result;
    }

    private Bitmap decodeAppIcon(ImageDecodingInfo imageDecodingInfo) {
        if(context == null || imageDecodingInfo == null) {
            return null;
        }
        String imageUri = imageDecodingInfo.getOriginalImageUri();
        if(imageUri == null || TextUtils.isEmpty(imageUri)) {
            return null;
        }

        // Scheme comparison is done by AppIconUrls, through Uri parsing of the original URI.
        if(!AppIconUrls.isAppIconUrl(imageUri)) {
            return null;
        }

        String pkg = AppIconUrls.parsePkgFromIconUrl(imageUri);
        if(pkg == null || TextUtils.isEmpty(pkg)) {
            return null;
        }
        // These names are matched before any installed-app lookup and map to bundled drawables.
        // The two system package names below are handled the same way.
        if(pkg.equals("setting_wifi_state")) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_wifi);
        }

        if(pkg.equals("setting_incoming_phone_state")) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_calling);
        }

        if(pkg.equals("setting_mobile_data_state")) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_data);
        }

        if(pkg.equals("setting_bluetooth_state")) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_bluetooth);
        }

        if(pkg.equals("com.android.settings")) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_setting);
        }

        if(pkg.equals("com.android.packageinstaller")) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_install);
        }

        // Any other package uses its installed app icon, converted from Drawable to Bitmap.
        Drawable drawable = AppIconUtils.getAppIcon(context, pkg);
        return DensityUtil.createBitmapFromDrawable(drawable);
    }

    private Bitmap decodeApkIcon(ImageDecodingInfo imageDecodingInfo) {
        if(context == null || imageDecodingInfo == null) {
            return null;
        }
        String imageUri = imageDecodingInfo.getOriginalImageUri();
        if(imageUri == null || TextUtils.isEmpty(imageUri)) {
            return null;
        }

        if(!AppIconUrls.isAPKIconUrl(imageUri)) {
            return null;
        }

        // The path is everything after "apk_icon:", so "apk_icon:/sdcard/a.apk" gives
        // "/sdcard/a.apk".
        String path = AppIconUrls.parseFilePathFromIconUrl(imageUri);
        if(path == null || TextUtils.isEmpty(path)) {
            return null;
        }

        Drawable drawable = AppIconUtils.getAPKFileIcon(context, path);
        return DensityUtil.createBitmapFromDrawable(drawable);
    }

}
