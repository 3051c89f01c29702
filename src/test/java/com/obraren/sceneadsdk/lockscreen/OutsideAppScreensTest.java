package com.obraren.sceneadsdk.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.AdTestEnv;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.obraren.sceneadsdk.outsideAd.tableplaque.OutsideAdTablePlaqueActivity;
import com.obraren.sceneadsdk.quitapp_downloadapp.dialog.QuitAppDownloadDialog;
import com.obraren.sceneadsdk.standin.AdStandInServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OutsideAppScreensTest {

    @Test
    public void lockScreenOpensWhenTheScreenGoesOffOnceWantedAndUnlockCloses() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app, SdkConfig.builder().build());
        AppContextHolder.setNeedLockerScreen(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());

        AppContextHolder.setNeedLockerScreen(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());

        LockScreenActivity lockScreen = Robolectric.buildActivity(LockScreenActivity.class, started).setup().get();
        assertFalse(lockScreen.isFinishing());
        lockScreen.findViewById(R.id.tv_unlock).performClick();
        assertTrue(lockScreen.isFinishing());
    }

    @Test
    public void adDialogsShowTheirPositionsAdAndClose() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdStandInServer server = AdTestEnv.start(app);
        server.positions.put("301", new JSONArray("[{\"sourceType\":\"TuiaFox\",\"adType\":2,\"imageUrlList\":[\"http://127.0.0.1:1/a.png\"]}]"));
        AppContextHolder.init(app, SdkConfig.builder().build());
        for (Class<? extends Activity> type : java.util.List.of(OutsideAdTablePlaqueActivity.class, QuitAppDownloadDialog.class)) {
            Intent intent = new Intent(app, type).putExtra("adPosition", "301");
            Activity dialog = Robolectric.buildActivity(type, intent).setup().get();
            FrameLayout container = dialog.findViewById(R.id.fl_ad_container);
            AdTestEnv.waitFor(() -> container.getChildCount() > 0);
            assertEquals(1, container.getChildCount());
            dialog.findViewById(R.id.iv_close).performClick();
            assertTrue(dialog.isFinishing());
        }
    }
}
