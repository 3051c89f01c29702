package com.obraren.vipgift.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The mall's WebView: pages reach the app through one JavaScript object, "native".
 */
public class BaseWebView extends WebView {

    public static final String JS_INTERFACE_NAME = "native";

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint({"JavascriptInterface", "AddJavascriptInterface"})
    public void setJavascriptInterface(Object javascriptInterface) {
        removeJavascriptInterface(JS_INTERFACE_NAME);
        if (javascriptInterface != null) {
            addJavascriptInterface(javascriptInterface, JS_INTERFACE_NAME);
        }
    }
}
