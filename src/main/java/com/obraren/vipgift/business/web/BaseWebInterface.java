package com.obraren.vipgift.business.web;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.base.view.BaseWebView;
import com.obraren.vipgift.business.net.ApiHost;

/**
 * The JavaScript object a mall web page calls; each call is handed to the page on the UI thread.
 */
public class BaseWebInterface {

    private Context context;
    private BaseWebView webView;
    private WebActivityCallback callback;

    public BaseWebInterface(Context context, BaseWebView webView, WebActivityCallback callback) {
        this.context = context;
        this.webView = webView;
        this.callback = callback;
    }

    private void run(Runnable action) {
        ThreadUtils.runInUIThread(() -> {
            if (callback != null) {
                action.run();
            }
        });
    }

    @JavascriptInterface
    public String getPheadJsonString() {
        return context == null ? "{}" : ApiHost.getPheadJson(context).toString();
    }

    @JavascriptInterface
    public void close() {
        run(() -> callback.close());
    }

    @JavascriptInterface
    public void reload() {
        run(() -> callback.reload());
    }

    @JavascriptInterface
    public void enableOnBackPressed(boolean enable) {
        run(() -> callback.enableOnBackPressed(enable));
    }

    @JavascriptInterface
    public void enableOnResumeOnPause(boolean enable) {
        run(() -> callback.enableOnResumeOnPause(enable));
    }

    @JavascriptInterface
    public void payByAlipay(String tradeString) {
        run(() -> callback.payByAlipay(tradeString));
    }

    public void destory() {
        context = null;
        webView = null;
        callback = null;
    }
}
