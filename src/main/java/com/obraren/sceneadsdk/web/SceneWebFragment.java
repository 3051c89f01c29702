package com.obraren.sceneadsdk.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.event.BaseEvent;
import com.obraren.sceneadsdk.launch.SceneLauncher;
import com.obraren.sceneadsdk.thread.ThreadUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A web page of the ad layer shown as a fragment (a tab of the mall, the sign-in page, the wheel).
 * The page hands the app launch requests through the JavaScript object "native" (native.launch),
 * and gets the app's messages ({tag, message}) through its function onNativeMessage.
 */
public class SceneWebFragment extends Fragment {

    private String url;
    private WebView webView;

    public static SceneWebFragment newInstance() {
        return new SceneWebFragment();
    }

    public void setUrl(String url) {
        this.url = url;
        if (webView != null) {
            webView.loadUrl(url);
        }
    }


    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(this, "native");
        EventBus.getDefault().register(this);
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    @JavascriptInterface
    public void launch(String launchParams) {
        ThreadUtils.runInUIThread(() -> {
            if (getActivity() != null) {
                SceneLauncher.launch(getActivity(), launchParams);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWebPageMessage(BaseEvent<?> event) {
        if (event.getClass() == BaseEvent.class && event.getWhat() == SceneAdSdk.WHAT_WEB_PAGE_MESSAGE && webView != null) {
            webView.evaluateJavascript("onNativeMessage(" + event.getData() + ")", null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
    }
}
