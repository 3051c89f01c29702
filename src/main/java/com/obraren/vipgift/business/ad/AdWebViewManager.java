package com.obraren.vipgift.business.ad;

import android.content.Context;
import android.webkit.WebView;

/**
 * Keeps the WebView that ad pages are preloaded in, one for the app.
 */
public class AdWebViewManager {

    private static volatile AdWebViewManager instance;

    private final Context context;
    private WebView webView;

    private AdWebViewManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static AdWebViewManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AdWebViewManager.class) {
                if (instance == null) {
                    instance = new AdWebViewManager(context);
                }
            }
        }
        return instance;
    }

    public synchronized WebView getWebView() {
        if (webView == null) {
            webView = new WebView(context);
        }
        return webView;
    }

    public synchronized void destroyWebView() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
