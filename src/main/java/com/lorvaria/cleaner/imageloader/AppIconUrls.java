package com.lorvaria.cleaner.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.AppIconUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * URL Format
 * application_icon://[package]
 * apk_icon:[apk_file_path]
 */
public class AppIconUrls {
    public static final String SCHEME_APPICON = "application_icon";
    /**
     * Unlike SCHEME_APPICON, this constant already includes the colon and has no slashes. It is
     * matched as a string prefix, not through Uri parsing.
     */
    public static final String SCHEME_APKICON = "apk_icon:";

    /**
     * Looks up the icon synchronously with the view's own context. When the lookup returns null,
     * the launcher icon is shown instead.
     */
    public static void loadAppIcon(String packageName, ImageView iv, DisplayImageOptions options) {
        Drawable drawable = AppIconUtils.getAppIcon(iv.getContext(), packageName);
        if(drawable == null) {
            drawable = iv.getContext().getResources().getDrawable(R.mipmap.ic_launcher);
        }
        iv.setImageDrawable(drawable);
    }

    /**
     * Same fallback to the launcher icon, but resources and the lookup use the given context
     * instead of the view's.
     */
    public static void loadAppIcon(String packageName, ImageView iv, Context context) {
        Drawable drawable = AppIconUtils.getAppIcon(context, packageName);
        if(drawable == null) {
            drawable = context.getResources().getDrawable(R.mipmap.ic_launcher);
        }
        iv.setImageDrawable(drawable);
    }

    public static String getAppImageUri(String pkg) {
        if(pkg == null || TextUtils.isEmpty(pkg)) {
            return null;
        }

        return SCHEME_APPICON + "://" + pkg;
    }

    /**
     * Example: "/sdcard/x.apk" becomes "apk_icon:/sdcard/x.apk"; null or empty input gives null.
     */
    public static String getAPKImageUri(String filePath) {
        if(filePath == null || TextUtils.isEmpty(filePath)) {
            return null;
        }

        return SCHEME_APKICON + filePath;
    }

    /**
     * True only when the parsed scheme equals "application_icon" exactly, matching case.
     */
    public static boolean isAppIconUrl(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if(scheme != null && scheme.equals(SCHEME_APPICON)) {
            return true;
        }

        return false;
    }

    public static boolean isAPKIconUrl(String url) {
        if(url != null) {
            return url.startsWith(SCHEME_APKICON);
        }
        return false;
    }

    public static String parsePkgFromIconUrl(String iconUrl) {
        Uri uri = Uri.parse(iconUrl);
        return uri.getHost();
    }

    public static String parseFilePathFromIconUrl(String url) {
        if(url == null) {
            return null;
        }
        if(!url.startsWith(SCHEME_APKICON)) {
            return null;
        }
        // Removes the "apk_icon:" prefix, which is 9 characters, and keeps the rest unchanged.
        String filePart = url.substring(SCHEME_APKICON.length(), url.length());
        return filePart;
    }

}
