package com.quavafen.stepaward.module.dialog.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.business.utils.PreferenceUtils;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.standin.StepStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProtocolDialogTest {

    private StepStandInServer server;
    private Application app;
    private MainActivity main;
    private Dialog dialog;

    @Before
    public void setUp() throws Exception {
        server = StepTests.startServer();
        server.protocolOpenBox = true;
        server.protocolContent = "用户协议与隐私政策";
        app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        StepTests.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProtocolDialog);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("用户协议与隐私政策", ((TextView) dialog.findViewById(R.id.content_tv)).getText().toString());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private boolean agreed() {
        return PreferenceUtils.getDefaultSharedPreference(app).getBoolean(ProtocolDialog.AGREE_KEY, false);
    }

    @Test
    public void agreeIsStoredAndTheAppGoesOn() throws Exception {
        dialog.findViewById(R.id.agree_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agreed());
        assertFalse(main.isFinishing());
    }

    @Test
    public void disagreeIsStoredAndClosesTheApp() throws Exception {
        dialog.findViewById(R.id.disagree_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(agreed());
        assertTrue(main.isFinishing());
    }
}
