package com.obraren.vipgift.main.mall.taobao;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obraren.vipgift.main.mall.TaobaoAuthUtils;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;

/**
 * Reads the authorized user's Taobao carts: loads the cart page in a WebView kept off screen.
 */
public class AnalysisTbCartsManager {

    public static final String TAOBAO_CART_URL = "https://h5.m.taobao.com/mlapp/cart.html";

    private static volatile AnalysisTbCartsManager instance;

    private WebView webView;
    private boolean loaded;

    public static AnalysisTbCartsManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalysisTbCartsManager.class) {
                if (instance == null) {
                    instance = new AnalysisTbCartsManager();
                }
            }
        }
        return instance;
    }

    public void initWebView(Activity activity, boolean showLoading) {
        initWebView(activity, showLoading, false);
    }

    /**
     * Loads the carts when Taobao is authorized; reload forces a new load of a loaded page.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(Activity activity, boolean showLoading, boolean reload) {
        if (activity == null || !TaobaoAuthUtils.isTaobaoAutho(AlibcLogin.getInstance())) {
            return;
        }
        if (webView == null) {
            webView = new WebView(activity.getApplicationContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    loaded = true;
                }
            });
        } else if (loaded && !reload) {
            return;
        }
        loaded = false;
        webView.loadUrl(TAOBAO_CART_URL);
    }


    public void clean(Context context) {
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
        loaded = false;
    }
}
