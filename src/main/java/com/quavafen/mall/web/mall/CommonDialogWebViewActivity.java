/*
 * Shows a web page in a dialog-style activity whose background stays transparent until loading
 * ends. onCreate reads the URL, the POST and header flags and the data from the intent, builds the
 * views and WebView, starts a 30-second timeout and sends the request through postUrlData. Three
 * flags, hasError, loadSuccess and timeout, are shared by the WebView callbacks, the timeout
 * runnable and the retry button. Together they decide whether reaching progress 100 shows the page
 * or the error view. The page's JavaScript reaches the activity through BaseWebInterface and the
 * WebActivityCallback methods, several of which are empty here.
 */
package com.quavafen.mall.web.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.vipgift.base.utils.ClipboardUtils;
import com.obraren.vipgift.base.view.BaseWebView;
import com.obraren.vipgift.business.R;
import com.obraren.vipgift.business.activity.BaseLoadingActivity;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.pay.AppWXPayBean;
import com.obraren.vipgift.business.pay.PayUtils;
import com.obraren.vipgift.business.pay.alipay.AliPayCallback;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.view.CommonErrorView;
import com.obraren.vipgift.business.view.FeedAdContainerView;
import com.obraren.vipgift.business.web.BaseWebInterface;
import com.obraren.vipgift.business.web.WebActivityCallback;
import com.obraren.vipgift.business.web.WebUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonDialogWebViewActivity extends BaseLoadingActivity implements WebActivityCallback {

  /**
   * Only gates log output, and is passed to WebUtils when the WebView is configured.
   */
  private final boolean DEBUG = DebugConfig.isDebug();
  private final String TAG = getClass().getSimpleName();
  /**
   * Intent extra keys read by initData; when the two boolean extras are absent, both POST and
   * header default to true.
   */
  public static final String KEY_URL = "key_url";
  public static final String KEY_USE_POST = "key_use_post";
  public static final String KEY_WITH_HEAD = "key_with_head";
  public static final String KEY_DATA = "key_data";
  /**
   * 页面的url
   */
  @Autowired
  protected String url;
  /**
   * 是否使用post方式
   */
  @Autowired
  protected boolean usePost;
  /**
   * 是否带头部
   */
  @Autowired
  protected boolean withHead;
  /**
   * 相关数据
   */
  @Autowired
  protected String data;
  /**
   * 请求超时时间 ms
   */
  private final long LOAD_TIME_OUT = 30 * 1000;
  private Runnable timeoutRunnable;
  /**
   * Bound to the looper of the thread that constructs the activity; timeoutRunnable is posted here
   * and removed at progress 100, on retry and in onDestroy.
   */
  private Handler handler = new Handler();
  /**
   * 是否已经加载失败
   */
  private boolean hasError = false;
  /**
   * 是否已经加载成功
   */
  private boolean loadSuccess = false;

  /**
   * 是否超时
   */
  private boolean timeout = false;
  private ImageView closeButton;
  private BaseWebView contentWebView;
  private CommonErrorView carNoDataView;
  private BaseWebInterface webAppInterface;
  private View backgroundView;
  /**
   * 是否需要实现onResume和onPause回调
   */
  @Autowired
  protected boolean callbackWhenResumAndPause;
  /**
   * 是否需要返回键被网页接管
   */
  @Autowired
  protected boolean takeOverBackPressed;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Uses the same fade pair as finish, so both opening and closing fade.
    overridePendingTransition(R.anim.web_common_dialog_webview_alpha_in, R.anim.web_common_dialog_webview_alpha_out);
    setContentView(R.layout.web_activity_common_dialog_webview);
    // initData and initView must run before postUrlData, which needs the URL, flags and
    // contentWebView; the runnable is built before it is posted below.
    initData();
    initTimeoutRunable();
    initView();
    hasError = false;
    // The page stays INVISIBLE behind the loading dialog until onProgressChanged reaches 100.
    showLoadingDialog();
    hideContentView();
    // Removing before posting keeps at most one timeout pending.
    handler.removeCallbacks(timeoutRunnable);
    handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
    postUrlData();
  }

  /**
   * 获取启动该页面时携带的数据
   */
  private void initData() {
    Intent intent = getIntent();
    if (intent != null) {
      url = intent.getStringExtra(KEY_URL);
      usePost = intent.getBooleanExtra(KEY_USE_POST, true);
      withHead = intent.getBooleanExtra(KEY_WITH_HEAD, true);
      data = intent.getStringExtra(KEY_DATA);
    }
  }

  private void initView() {
    backgroundView = findViewById(R.id.dialog_webview_layout);
    // The dim layer starts fully transparent and becomes opaque (alpha 255) only once progress
    // reaches 100.
    backgroundView.getBackground().setAlpha(0);
    backgroundView.setOnClickListener(new OnClickListener() {

      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    closeButton = (ImageView) findViewById(R.id.dialog_webview_close_bt);
    closeButton.setOnClickListener(new OnClickListener() {

      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    carNoDataView = (CommonErrorView) findViewById(R.id.no_data_view);
    carNoDataView.setRefrshBtClickListner(new OnClickListener() {

      @Override
      @SensorsDataInstrumented
      public void onClick(View v) {
        // Retry works only after the WebView and its interface exist. It clears the flags, shows
        // loading again, restarts the 30 s timeout and re-sends the same request.
        if (contentWebView != null && webAppInterface != null) {
          hasError = false;
          timeout = false;
          showLoadingDialog();
          hideNoDataView();
          hideContentView();
          if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.postDelayed(timeoutRunnable, LOAD_TIME_OUT);
          }
          postUrlData();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
      }
    });
    contentWebView = (BaseWebView) findViewById(R.id.dialog_webview);
    // Makes the WebView itself transparent, so only the background layer shows until content is
    // drawn.
    contentWebView.setBackgroundColor(0);
    contentWebView.getBackground().setAlpha(0);
    initWebViewInterface();
    WebUtils.setFullFunctionForWebView(getApplicationContext(), contentWebView, DEBUG);
    contentWebView.setWebChromeClient(new WebChromeClient() {

      @Override
      public void onProgressChanged(WebView view, int progress) {
        if (DEBUG) {
          Logger.t(TAG).i("onProgressChanged :" + progress);
        }
        // Success and failure both end here. If the timeout already fired, a late completion only
        // clears timeout and returns. For example, if the page completes at 35 s, the runnable at
        // 30 s has already shown the error view, and that view stays.
        if (progress >= 100) {
          closeButton.setVisibility(View.VISIBLE);
          backgroundView.getBackground().setAlpha(255);
          if (timeout) {
            timeout = false;
            return;
          }
          if (!hasError) {
            loadSuccess = true;
            hideLoadingDialog();
            hideNoDataView();
            showContentView();
          } else {
            showNoDataView();
            hideLoadingDialog();
            hideContentView();
            hasError = false;
          }
          if (handler != null && timeoutRunnable != null) {
            handler.removeCallbacks(timeoutRunnable);
          }
        } else {
          // While loading, a lost network marks the load as failed, so completion shows the error
          // view instead of the page.
          if (!ClipboardUtils.isNetworkOK(getApplicationContext())) {
            hasError = true;
          }
        }
      }
    });
    contentWebView.setWebViewClient(new WebViewClient() {

      @Override
      public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (DEBUG) {
          Logger.t(TAG).i("onReceivedError=");
        }
        // Only records the failure; the error view is shown when progress reaches 100.
        hasError = true;
      }

      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // WebUtils.handleUrlIntent gets the first chance at the URL; otherwise the URL loads in
        // this same WebView with the load flags reset.
        if (WebUtils.handleUrlIntent(CommonDialogWebViewActivity.this, url)) {
          return true;
        }
        // load page
        loadSuccess = false;
        hasError = false;
        view.loadUrl(url);
        return true;
      }
    });
  }

  /**
   * 初始化javascriptInterface
   */
  private void initWebViewInterface() {
    if (contentWebView == null) {
      return;
    }
    webAppInterface = new BaseWebInterface(getApplicationContext(), contentWebView, this);
    contentWebView.setJavascriptInterface(webAppInterface);
  }

  /**
   * 加载网址
   */
  private void postUrlData() {
    loadSuccess = false;
    hasError = false;
    // POST builds a JSON body: phead under "phead" when withHead is set, then every top-level key
    // of data copied in, so a "phead" key in data overwrites it. For example, data {"a":1} with
    // withHead gives {"phead":…, "a":1}. A JSONException is printed, and whatever was added so far
    // is still posted.
    if (usePost) {
      JSONObject jsoData = new JSONObject();
      try {
        if (withHead) {
          jsoData.put("phead", ApiHost.getPheadJson(getApplicationContext()));
        }
        if (data != null && !TextUtils.isEmpty(data)) {
          JSONObject jso = new JSONObject(data);
          Iterator<String> keys = jso.keys();
          while (keys.hasNext()) {
            String key = keys.next();
            jsoData.put(key, jso.get(key));
          }
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
      WebUtils.postUrlData(contentWebView, url, jsoData);
    } else {
      // GET sends phead and the raw data string as HTTP headers named "phead" and "data"; when
      // neither is present, the plain loadUrl is used.
      Map<String, String> extraHeaders = new HashMap<String, String>();
      if (withHead) {
        extraHeaders.put("phead", ApiHost.getPheadJson(getApplicationContext()).toString());
      }
      if (data != null && !TextUtils.isEmpty(data)) {
        extraHeaders.put("data", data);
      }
      if (extraHeaders.isEmpty()) {
        contentWebView.loadUrl(url);
      } else {
        contentWebView.loadUrl(url, extraHeaders);
      }
    }
  }

  private void initTimeoutRunable() {
    // Setting both timeout and hasError shows the error view now and tells onProgressChanged to
    // ignore a later completion.
    timeoutRunnable = new Runnable() {

      @Override
      public void run() {
        if (DEBUG) {
          Logger.t(TAG).i("timeoutRunnable 超时");
        }
        timeout = true;
        hasError = true;
        hideContentView();
        hideLoadingDialog();
        showNoDataView();
      }
    };
  }

  /**
   * The visibility helpers change state only when needed; content toggles between VISIBLE and
   * INVISIBLE, the error view between VISIBLE and GONE.
   */
  private void showContentView() {
    if (contentWebView != null && contentWebView.getVisibility() != View.VISIBLE) {
      contentWebView.setVisibility(View.VISIBLE);
    }
  }

  private void hideContentView() {
    if (contentWebView != null && contentWebView.getVisibility() != View.INVISIBLE) {
      contentWebView.setVisibility(View.INVISIBLE);
    }
  }

  private void showNoDataView() {
    if (carNoDataView != null && carNoDataView.getVisibility() != View.VISIBLE) {
      carNoDataView.setVisibility(View.VISIBLE);
    }
  }

  private void hideNoDataView() {
    if (carNoDataView != null && carNoDataView.getVisibility() != View.GONE) {
      carNoDataView.setVisibility(View.GONE);
    }
  }

  @Override
  public void close() {
    finish();
  }

  @Override
  public void enableOnResumeOnPause(boolean enable) {
    // Lets the page switch on the onResume/onPause JavaScript calls made in the lifecycle methods
    // below.
    callbackWhenResumAndPause = enable;
  }

  @Override
  public void enableOnBackPressed(boolean enable) {
    // Lets the page take over the back key; onBackPressed honours this only after a successful
    // load.
    takeOverBackPressed = enable;
  }

  @Override
  public void enablePullToRefresh(boolean enable) {

  }

  @Override
  public void updateCoveredActionBar(JSONObject jso) {

  }

  @Override
  public void reload() {
    // Re-sends the same URL, method, head and data; unlike the retry button, it neither shows the
    // loading dialog nor restarts the timeout.
    postUrlData();
  }

  @Override
  public void setActionButtons(String setting) {

  }

  @Override
  public void payByAlipay(String tradeString) {
    PayUtils.handleAliPay(this, tradeString, new AliPayCallback() {
      @Override
      public void resultCallBack(Pair<Integer, String> pair) {

      }
    });
  }

  @Override
  public void payByWeixin(AppWXPayBean data) {

  }

  @Override
  public void enableReloadWhenLogin(boolean showLoadingPage) {

  }

  @Override
  public int[] getWebViewLocationOnScreen() {
    // Falls back to {0, 0} once the WebView has been released; otherwise it returns the screen
    // position of the WebView's top-left corner.
    int[] locations = new int[] {
        0, 0
    };
    if (contentWebView == null) {
      return locations;
    }
    contentWebView.getLocationOnScreen(locations);
    return locations;
  }

  @Override
  public void pullToRefresh() {

  }

  @Override
  public void updateTipStatus(int count) {

  }

  @Override
  public String getWebviewTitle() {
    return "";
  }

  @Override
  public void showLoadingPage() {

  }

  @Override
  public void hideLoadingPage() {

  }

  @Override
  public void onRefreshComplete() {

  }

  /**
   * Nulling the field makes a second call, from onDetachedFromWindow and then onDestroy, do
   * nothing.
   */
  private void destroyWebView() {
    if (contentWebView != null) {
      WebUtils.destroyWebView(contentWebView);
      contentWebView = null;
    }
  }

  @Override
  public void enableUploadAdSdkStatistic(boolean upload) {

  }

  @Override
  public FeedAdContainerView getFeedAdContainer() {
    return null;
  }

  @Override
  public String getPathId() {
    return null;
  }

  @Override
  public String getPushArriveId() {
    return null;
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (callbackWhenResumAndPause) {
      // Calls the page's own onResume function, only when the page or route enabled it.
      WebUtils.evaluateJavascript(contentWebView, "javascript:onResume()");
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (callbackWhenResumAndPause) {
      WebUtils.evaluateJavascript(contentWebView, "javascript:onPause()");
    }
  }

  @Override
  public void onBackPressed() {
    // Back goes to the page's onBackPressed only when takeover is enabled and the page loaded
    // without error; otherwise the activity closes normally.
    if (takeOverBackPressed && contentWebView != null && loadSuccess && !hasError) {
      WebUtils.evaluateJavascript(contentWebView, "javascript:onBackPressed()");
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public void onDetachedFromWindow() {
    destroyWebView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    destroyWebView();
    if (webAppInterface != null) {
      webAppInterface.destory();
      webAppInterface = null;
    }
    contentWebView = null;
    if (carNoDataView != null) {
      carNoDataView.setRefrshBtClickListner(null);
      carNoDataView = null;
    }
    // The pending timeout is removed before the handler is dropped, so it cannot fire against the
    // destroyed views.
    if (handler != null) {
      handler.removeCallbacks(timeoutRunnable);
      handler = null;
    }
    timeoutRunnable = null;
  }

  @Override
  public Activity getActivity() {
    return this;
  }

  @Override
  public void finish() {
    // Every close path, including the background tap, the close button and close(), plays the
    // fade-out.
    super.finish();
    overridePendingTransition(R.anim.web_common_dialog_webview_alpha_in, R.anim.web_common_dialog_webview_alpha_out);
  }
}
