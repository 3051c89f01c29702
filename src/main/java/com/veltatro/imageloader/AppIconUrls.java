package com.veltatro.imageloader;

import android.content.ComponentName;
import android.net.Uri;
import android.text.TextUtils;

public class AppIconUrls {
    public static final String SCHEME_APPICON = "application_icon";

    //根据包名生成图标地址
    public static String getAppImageUri(String pkg) {
        if (pkg == null || TextUtils.isEmpty(pkg)) {
            return null;
        }
        return SCHEME_APPICON + "://" + pkg;
    }
    //根据组件生成图标地址
    public static String getComponentImageUri(String pkg, String cls) {
        if (pkg == null || TextUtils.isEmpty(pkg)) {
            return null;
        }
        return SCHEME_APPICON + "://" + pkg + "?" + (cls == null ? "" : cls);
    }

    //判断是否为应用图标
    public static boolean isAppIconUrl(String uri) {
        final Uri parsedUri = Uri.parse(uri);
        final String scheme = parsedUri.getScheme();
        return (scheme != null && scheme.equals(SCHEME_APPICON));
    }
    //判断是否为组件图标地址
    public static boolean isComponentIconUrl(String uri) {
        final Uri parsedUri = Uri.parse(uri);
        final String scheme = parsedUri.getScheme();
        if (scheme != null && scheme.equals(SCHEME_APPICON)) {
            final String cls = parsedUri.getQuery();
            // Only a non-empty query marks a component URL, and every component URL also passes
            // isAppIconUrl.
            return (!TextUtils.isEmpty(cls));
        }
        return false;
    }

    public static String parsePkgFromIconUrl(String iconUrl) {
        final Uri parsedUri = Uri.parse(iconUrl);
        return parsedUri.getHost();
    }
    //从图标地址解析组件
    public static ComponentName parseComponentFromIconUrl(String iconUrl) {
        final Uri parsedUri = Uri.parse(iconUrl);
        final String pkg = parsedUri.getHost();
        String cls = parsedUri.getQuery();
        // A missing query becomes an empty class name, so ComponentName always gets a non-null
        // class.
        cls = cls == null ? "" : cls;
        return new ComponentName(pkg, cls);
    }
}
