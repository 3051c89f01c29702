/*
 * Shows the user's Taobao cart tab: a refresh layout around a WebView, with an overlay asking for
 * Taobao authorization when it is missing. Each refresh, including the automatic one on the lazy
 * fetch, checks authorization and then either hides the overlay and asks AnalysisTbCartsManager to
 * load the cart, or shows the overlay. Account and global EventBus events toggle the overlay the
 * same way, and the authorize button runs the authorization flow. Back presses step through the
 * WebView's history, and mIsCanFinish tells the host through isCanFinish whether the WebView has
 * navigated.
 */
package com.obraren.vipgift.main.mycarts;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.vipgift.business.account.AccountEvent;
import com.obraren.vipgift.business.account.AccountService;
import com.obraren.vipgift.business.fragment.LayoutBaseFragment;
import com.obraren.vipgift.business.mall.AuthorizationCallBack;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.R2;
import com.obraren.vipgift.main.event.GlobalEvent;
import com.obraren.vipgift.main.mall.TaobaoAuthUtils;
import com.obraren.vipgift.main.mall.taobao.AnalysisTbCartsManager;
import com.obraren.vipgift.main.mall.taobao.AnalysisTbOrdersManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class TaobaoShoppingCartFragment extends LayoutBaseFragment {

    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private WebViewClient webViewClient;
    private WebChromeClient webChromeClient;

    @BindView(R2.id.webview)
    WebView webview;

    @BindView(R2.id.authorize_layout)
    ViewGroup authorizeLayout;
    @BindView(R2.id.tv_authorize)
    View tvAuthorize;

    private AccountService mAccountService;

    public static TaobaoShoppingCartFragment newInstance() {
        TaobaoShoppingCartFragment fragment = new TaobaoShoppingCartFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWebView();
        // The guard prevents a second registration when the view is recreated: unregistering
        // happens only in onDestroy, and EventBus rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mAccountService = (AccountService) ARouter.getInstance().build("/mall_account/provider/AccountServiceImp").navigation();
        tvAuthorize.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // When authorization succeeds the overlay is hidden and the cart is loaded; a
                // refused authorization leaves the overlay showing.
                RouterManager.getInstance().getMallService().authorizationTaobao("淘宝购物车", new AuthorizationCallBack() {
                    @Override
                    public void callBack(boolean isAuthorization) {
                        if (isAuthorization) {
                            authorizeLayout.setVisibility(View.GONE);
                            loadMyCarts();
                        }
                    }
                });
                // Reports the click to analytics after the authorization flow has been started.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Passing the current authorization state sends an unauthorized user straight to
                // the overlay, while an authorized one is checked again inside checkAuthorize
                // before loading. The spinner is finished at once; the WebView callbacks below may
                // finish it again.
                checkAuthorize(TaobaoAuthUtils.isTaobaoAutho(AlibcLogin.getInstance()));
                refreshLayout.finishRefresh();
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // autoRefresh fires the refresh listener set in onViewCreated, so the first visit checks
        // authorization and loads the cart.
        refreshLayout.autoRefresh();
        AnalysisTbOrdersManager.getInstance(getActivity()).enterTaobao();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Sends the screen-view analytics event each time the tab becomes visible; a JSON error
        // only prints its stack trace.
        if (isVisibleToUser) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("$title", "淘宝购物车");
                SensorsDataAPI.sharedInstance().track("$AppViewScreen", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAccountEvent(AccountEvent event) {
        if (event == null || isDestroy) {
            return;
        }
        switch (event.getWhat()) {
            case 3:
                checkAuthorize(true);
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleAccountEvent(GlobalEvent event) {
        if (event == null || isDestroy) {
            return;
        }
        switch (event.getWhat()) {
            case 2:
                checkAuthorize(true);
                break;
            case 3:
                checkAuthorize(false);
                break;
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected int layoutResID() {
        return R.layout.fragment_taobao_shopping_cart;
    }

    @Override
    public boolean onBackPressed() {
        // Consumes the back press while the WebView has history, so the page goes back instead of
        // the screen closing.
        if (webview != null && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onBackPressed();
    }

    private void initWebView() {
        webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // The refresh spinner stops once loading reaches 60 percent, before onPageFinished
                // is called.
                if (newProgress >= 60) {
                    refreshLayout.finishRefresh();
                }
            }
        };
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any navigation inside the WebView marks the screen as not finishable, and
                // nothing here sets it back to true. Returning the default result lets the WebView
                // load the URL itself.
                mIsCanFinish = false;
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refreshLayout.finishRefresh();
            }
        };

        webview.setWebChromeClient(webChromeClient);
        webview.setWebViewClient(webViewClient);

    }

    /**
     * With isInit true, authorization is checked and the cart loads when it is granted; with
     * false, the overlay is shown unconditionally. For example, GlobalEvent code 3 calls
     * checkAuthorize(false), which leaves the overlay visible.
     */
    private void checkAuthorize(boolean isInit) {
        if (isInit) {
            if (TaobaoAuthUtils.isTaobaoAutho(AlibcLogin.getInstance())) {
                authorizeLayout.setVisibility(View.GONE);
                loadMyCarts();
            } else {
                authorizeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            authorizeLayout.setVisibility(View.VISIBLE);
        }
    }


    private void loadMyCarts() {
        // The cart is loaded by AnalysisTbCartsManager using the activity, not through this
        // fragment's webview field.
        AnalysisTbCartsManager.getInstance(getActivity()).initWebView(getActivity(), false);
    }

    /**
     * Public reload entry that does nothing until isPrepared() reports the fragment ready.
     */
    public void analysisCarts() {
        if (isPrepared()) {
            AnalysisTbCartsManager.getInstance(getActivity()).initWebView(getActivity(), false);
        }
    }

    //本次淘宝购物车webView中的网页是否能加载出，用返回键关闭界面.若加载出新网页，则返回上一级网页
    private boolean mIsCanFinish = true;

    /**
     * Returns true until the first navigation inside the WebView.
     */
    @Override
    public boolean isCanFinish() {
        return mIsCanFinish;
    }
}
