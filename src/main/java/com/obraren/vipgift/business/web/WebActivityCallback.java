package com.obraren.vipgift.business.web;

import android.app.Activity;

import com.obraren.vipgift.business.pay.AppWXPayBean;
import com.obraren.vipgift.business.view.FeedAdContainerView;

import org.json.JSONObject;

/**
 * What a web page may ask of the page that shows it.
 */
public interface WebActivityCallback {

    void close();

    void enableOnResumeOnPause(boolean enable);

    void enableOnBackPressed(boolean enable);

    void enablePullToRefresh(boolean enable);

    void updateCoveredActionBar(JSONObject jso);

    void reload();

    void setActionButtons(String setting);

    void payByAlipay(String tradeString);

    void payByWeixin(AppWXPayBean data);

    void enableReloadWhenLogin(boolean showLoadingPage);

    int[] getWebViewLocationOnScreen();

    void pullToRefresh();

    void updateTipStatus(int count);

    String getWebviewTitle();

    void showLoadingPage();

    void hideLoadingPage();

    void onRefreshComplete();

    void enableUploadAdSdkStatistic(boolean upload);

    FeedAdContainerView getFeedAdContainer();

    String getPathId();

    String getPushArriveId();

    Activity getActivity();
}
