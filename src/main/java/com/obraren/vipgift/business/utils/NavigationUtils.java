package com.obraren.vipgift.business.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.vipgift.business.consts.RouterPaths;

/**
 * Opens a target given as an ARouter path ("/group/Page"), a route URI (vipgift://...) or a web
 * address, which opens in the mall's web page.
 */
public class NavigationUtils {

    public static final String KEY_WEB_URL = "key_url";

    public static void navigation(String target, Context context) {
        if (TextUtils.isEmpty(target)) {
            return;
        }
        if (target.startsWith("/")) {
            // As a URI, so that a query ("/mycarts/Page?sourceId=1") becomes the page's extras.
            ARouter.getInstance().build(Uri.parse(target)).navigation(context);
        } else if (target.startsWith("http://") || target.startsWith("https://")) {
            ARouter.getInstance().build(RouterPaths.COMMON_DIALOG_WEB).withString(KEY_WEB_URL, target).navigation(context);
        } else {
            ARouter.getInstance().build(Uri.parse(target)).navigation(context);
        }
    }
}
