package com.obraren.steptofunearn.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /** The intent WeChat sends back to the app with a response. */
    private static Intent fromWeChat(BaseResp resp) {
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", "")
                .putExtra("_mmessage_sdkVersion", 0)
                .putExtra("_mmessage_appPackage", "com.tencent.mm");
        return intent.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a("", 0, "com.tencent.mm"));
    }

    @After
    public void tearDown() {
        // As a new process would start.
        LaunchActivity.isLaunchMainPage = true;
    }

    @Test
    public void miniProgramAskingBackRelaunchesTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        LaunchActivity.isLaunchMainPage = true;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(new WXLaunchMiniProgram.Resp())).setup().get();
        assertTrue(entry.isFinishing());
        assertFalse(LaunchActivity.isLaunchMainPage);
        // the step app is opened as from the home screen
        assertEquals(LaunchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherResponsesAreOnlyLogged() {
        LaunchActivity.isLaunchMainPage = true;
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, fromWeChat(new SendAuth.Resp())).setup().get();
        assertFalse(entry.isFinishing());
        assertTrue(LaunchActivity.isLaunchMainPage);
    }
}
