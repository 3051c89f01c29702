package com.obraren.sceneadsdk.WinningDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.obraren.sceneadsdk.AdTestEnv;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.jindou_pendant.controller.JindouFloatController;
import com.obraren.sceneadsdk.jindou_pendant.data.JindouFloatConfig;
import com.obraren.sceneadsdk.launch.SceneLauncher;
import com.obraren.sceneadsdk.net.ResponseCallback;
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
        // the dialog shows a gold-bean reward the server gave
        server.jindouCoin = 120;
        boolean[] given = new boolean[1];
        JindouFloatController.getInstance().requestReward(new ResponseCallback<JindouFloatConfig>() {
            @Override
            public void onSuccess(JindouFloatConfig data) {
                given[0] = true;
            }

            @Override
            public void onFail(String message) {
            }
        });
        AdTestEnv.waitFor(() -> given[0]);
        SceneLauncher.launch(app, "{\"type\":\"generalDialog\",\"param\":{\"config\":{\"reward\":120,"
                + "\"isShowDoubleBtn\":1,\"isShowMoreBtn\":1,\"moreBtnText\":\"我知道了\"}}}");
        Intent intent = shadowOf(app).getNextStartedActivity();
        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class, intent).setup().get();
        TextView reward = dialog.findViewById(R.id.tv_reward);
        assertEquals("恭喜获得 120 金币", reward.getText().toString());

        dialog.findViewById(R.id.tv_double_btn).performClick();
        AdTestEnv.waitFor(() -> reward.getText().toString().contains("240"));
        assertEquals("恭喜获得 240 金币", reward.getText().toString());
        assertEquals(240, server.user.getInt("coin"));
        assertNull(ShadowToast.getTextOfLatestToast());

        // the same reward is doubled once: the second request is refused
        dialog.findViewById(R.id.tv_double_btn).performClick();
        AdTestEnv.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("翻倍失败", ShadowToast.getTextOfLatestToast());
        assertEquals("恭喜获得 240 金币", reward.getText().toString());
        server.stop();
    }
}
