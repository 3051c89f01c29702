package com.quavafen.stepaward.module.autopermission;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.business.router.Router;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.standin.StepStandInServer;
import com.test.rommatch.activity.PermissionListActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AutoPermissionManagerTest {

    private StepStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StepTests.startServer();
        server.permissionCoin = 500;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void webAskForPermissionsOffersCoinsAndStartsTheRequests() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Router.launch(main, new JSONObject("{\"type\":\"showAutoPermissionDialog\"}"));
        StepTests.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("开启权限可得500金豆", shadowOf(tips).getMessage().toString());

        shadowOf(app).clearNextStartedActivities();
        tips.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent next = StepTests.nextStartedActivity();
        assertEquals(PermissionListActivity.class.getName(), next.getComponent().getClassName());
    }
}
