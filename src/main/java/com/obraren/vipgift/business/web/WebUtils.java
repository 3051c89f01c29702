package com.obraren.vipgift.business.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.obraren.vipgift.base.utils.MarketUtils;
import com.obraren.vipgift.business.consts.RouterPaths;
import com.obraren.vipgift.business.utils.NavigationUtils;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * Set-up, loading and teardown of the mall's web views.
 */
public class WebUtils {

    @SuppressLint("SetJavaScriptEnabled")
    public static void setFullFunctionForWebView(Context context, WebView webView, boolean debug) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        WebView.setWebContentsDebuggingEnabled(debug);
    }

    /**
     * Opens addresses a web page cannot: the mall's own routes (vipgift://) in the app, other
     * schemes (tel:, app links) in the app that takes them.
     *
     * @return true when the address was handled here
     */
    public static boolean handleUrlIntent(Activity activity, String url) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return false;
        }
        if (url.startsWith(RouterPaths.COMMON_PREFIX)) {
            NavigationUtils.navigation(url, activity);
            return true;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        MarketUtils.startActivitySafely(activity, intent);
        return true;
    }

    /**
     * Loads the address by POSTing the JSON data to it.
     */
    public static void postUrlData(WebView webView, String url, JSONObject data) {
        if (webView == null || TextUtils.isEmpty(url)) {
            return;
        }
        webView.postUrl(url, data.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static void evaluateJavascript(WebView webView, String script) {
        if (webView == null) {
            return;
        }
        String code = script.startsWith("javascript:") ? script.substring("javascript:".length()) : script;
        webView.evaluateJavascript(code, null);
    }

    public static void destroyWebView(WebView webView) {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
    }
}
