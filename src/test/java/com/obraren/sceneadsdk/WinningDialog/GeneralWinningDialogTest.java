package com.obraren.sceneadsdk.WinningDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obraren.sceneadsdk.AdTestEnv;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.launch.SceneLauncher;
import com.obraren.sceneadsdk.standin.AdStandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GeneralWinningDialogTest {

    @Test
    public void doubleButtonDoublesOnceThenShowsTheRefusal() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdStandInServer server = AdTestEnv.start(app);
        SceneLauncher.launch(app, "{\"type\":\"generalDialog\",\"param\":{\"config\":{\"reward\":120,"
                + "\"isShowDoubleBtn\":1,\"isShowMoreBtn\":1,\"moreBtnText\":\"我知道了\"}}}");
        Intent intent = shadowOf(app).getNextStartedActivity();
        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup().get();
        TextView reward = dialog.findViewById(R.id.tv_reward);
        assertEquals("恭喜获得 120 金币", reward.getText().toString());

        dialog.findViewById(R.id.tv_double_btn).performClick();
        AdTestEnv.waitFor(() -> reward.getText().toString().contains("240"));
        assertEquals("恭喜获得 240 金币", reward.getText().toString());
        assertNull(ShadowToast.getTextOfLatestToast());

        // the same reward is doubled once: the second request is refused
        dialog.findViewById(R.id.tv_double_btn).performClick();
        AdTestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("翻倍失败", ShadowToast.getTextOfLatestToast());
        assertEquals("恭喜获得 240 金币", reward.getText().toString());
        server.stop();
    }
}
