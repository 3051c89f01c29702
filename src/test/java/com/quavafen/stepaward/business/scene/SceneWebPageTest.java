package com.quavafen.stepaward.business.scene;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.obraren.sceneadsdk.web.SceneWebActivity;
import com.obraren.sceneadsdk.web.SceneWebFragment;
import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.business.scene.launch.ChargingNotifier;
import com.quavafen.stepaward.standin.StepStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SceneWebPageTest {

    @Test
    public void pageOpensTheSignPageThroughItsInterfaceAndHearsTheChargingNotice() throws Exception {
        StepStandInServer server = StepTests.startServer();
        try {
            SceneWebLauncher.launchWeb(RuntimeEnvironment.getApplication(), "scenead_frontend_service/charge");
            SceneWebActivity activity = Robolectric.buildActivity(SceneWebActivity.class, StepTests.nextStartedActivity())
                    .setup().get();
            WebView web = (WebView) activity.getSupportFragmentManager().getFragments().get(0).getView();
            SceneWebFragment page = (SceneWebFragment) shadowOf(web).getJavascriptInterface("native");

            page.launch("{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"SignPage\",\"param\":{\"entry\":\"h5\"}}}");
            Intent sign = StepTests.nextStartedActivity();
            assertEquals(SceneWebActivity.class.getName(), sign.getComponent().getClassName());
            assertTrue(sign.getStringExtra(SceneWebActivity.EXTRA_HTML_URL).contains("funid=54"));
            assertEquals("每日签到", Robolectric.buildActivity(SceneWebActivity.class, sign).setup().get().getTitle());

            page.launch("{\"type\":\"ownerJumpProtocol\",\"param\":{\"type\":\"chargeWebDidMount\"}}");
            shadowOf(Looper.getMainLooper()).idle();
            ChargingNotifier.notifyCharge(true, 80);
            assertEquals("onNativeMessage({\"tag\":\"AppCharging\",\"message\":\"{\\\"isConnectPower\\\":true,\\\"level\\\":80}\"})",
                    shadowOf(web).getLastEvaluatedJavascript());
        } finally {
            server.stop();
        }
    }

    @Test
    public void pageKeepsItsUrlWhenRecreated() throws Exception {
        StepStandInServer server = StepTests.startServer();
        try {
            SceneWebLauncher.launchWeb(RuntimeEnvironment.getApplication(), "scenead_frontend_service/charge");
            ActivityController<SceneWebActivity> controller = Robolectric.buildActivity(SceneWebActivity.class,
                    StepTests.nextStartedActivity()).setup();
            String url = shadowOf((WebView) controller.get().getSupportFragmentManager().getFragments().get(0).getView())
                    .getLastLoadedUrl();
            assertTrue(url.contains("scenead_frontend_service/charge"));

            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
            WebView web = (WebView) controller.get().getSupportFragmentManager().getFragments().get(0).getView();
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }
}
