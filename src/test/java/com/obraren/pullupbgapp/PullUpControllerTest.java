package com.obraren.pullupbgapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.module.withdraw.WithdrawSuccessActivity;
import com.quavafen.stepaward.standin.StepStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PullUpControllerTest {

    private StepStandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StepTests.startServer();
        server.pullUpOpen = true;
        server.pullUpInterval = 0;
        server.pullUpMaxNum = 1;
        app = RuntimeEnvironment.getApplication();
        // The app's start, now that the server can be reached.
        PullUpController.setUpPullUpApp(app, LaunchActivity.class);
        StepTests.waitFor(() -> server.getRequestLog().contains("currency-service-api/api/intervalPopUps"));
        StepTests.waitFor(() -> true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens a page of the app and leaves the app from it. */
    private void leaveApp() {
        ActivityController<WithdrawSuccessActivity> page = Robolectric.buildActivity(WithdrawSuccessActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();
        page.pause().stop();
    }

    @Test
    public void leavingTheAppBringsItBackOnceADay() throws Exception {
        leaveApp();
        Intent next = StepTests.nextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("app_pull_up", false));

        leaveApp();
        Thread.sleep(500);
        StepTests.waitFor(() -> true);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
