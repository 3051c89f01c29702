package com.quavafen.mall.web.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.business.R;
import com.obraren.vipgift.business.view.CommonErrorView;
import com.obraren.vipgift.standin.MallStandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MallWebActivitiesTest {

    private static final String PAGE = "http://127.0.0.1/vipgift_web/teacherAward.html";
    private MallStandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = MallTestSupport.startMall();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MallTestSupport.stopMall(server);
    }

    private CommonDialogWebViewActivity openDialogPage() {
        ARouter.getInstance().build("/mall_web/CommonDialogWebViewActivity").withString("key_url", PAGE)
                .withBoolean("key_use_post", false).withString("key_data", "{\"from\":\"rule\"}").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(CommonDialogWebViewActivity.class, intent).setup().get();
    }

    @Test
    public void dialogPageLoadsItsUrlWithHeadAndData() throws Exception {
        CommonDialogWebViewActivity activity = openDialogPage();
        WebView webView = activity.findViewById(R.id.dialog_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        Map<String, String> headers = shadow.getLastAdditionalHttpHeaders();
        assertEquals("18115", new JSONObject(headers.get("phead")).getString("prdid"));
        assertEquals("{\"from\":\"rule\"}", headers.get("data"));

        shadow.getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.dialog_webview_close_bt).getVisibility());
        activity.findViewById(R.id.dialog_webview_close_bt).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedOrSlowLoadShowsErrorViewAndRetryLoadsAgain() {
        CommonDialogWebViewActivity activity = openDialogPage();
        WebView webView = activity.findViewById(R.id.dialog_webview);
        CommonErrorView errorView = activity.findViewById(R.id.no_data_view);
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "host lookup", PAGE);
        shadowOf(webView).getWebChromeClient().onProgressChanged(webView, 100);
        assertEquals(View.VISIBLE, errorView.getVisibility());
        assertEquals(View.INVISIBLE, webView.getVisibility());

        webView.loadUrl("about:blank");
        errorView.getRefreshButton().performClick();
        assertEquals(View.GONE, errorView.getVisibility());
        assertEquals(PAGE, shadowOf(webView).getLastLoadedUrl());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(View.VISIBLE, errorView.getVisibility());
    }

    @Test
    public void externalPageHandsTheUrlToTheBrowserAndCloses() {
        ARouter.getInstance().build("/mall_web/CommonExternalWebViewActivity").withString("htmlUrl", PAGE).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        CommonExternalWebViewActivity activity = Robolectric.buildActivity(CommonExternalWebViewActivity.class, intent)
                .setup().get();
        assertTrue(activity.isFinishing());
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(PAGE, view.getDataString());
    }
}
