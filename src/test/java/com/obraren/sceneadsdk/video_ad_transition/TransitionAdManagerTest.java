package com.obraren.sceneadsdk.video_ad_transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obraren.sceneadsdk.AdTestEnv;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.standin.AdStandInServer;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog;
import com.obraren.sceneadsdk.config.ConfigManager;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.obraren.sceneadsdk.jindou_pendant.view.JindouFloatView;
import com.obraren.sceneadsdk.video_ad_transition.data.VideoAdTransitionBean;
import com.quavafen.stepaward.StepTests;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TransitionAdManagerTest {
    @Test
    public void rewardVideoShowsTheTipThenAddsCoinsAndShowsTheWinningDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdStandInServer server = AdTestEnv.start(app);
        server.config.put("floatingDraw", "a").put("floatingDrawMsg", "");
        server.positions.put("200", new JSONArray("[{\"sourceType\":\"CSJ\",\"adType\":4,\"adId\":\"c200\"}]"));
        server.jindouCoin = 30;
        AppContextHolder.init(app, SdkConfig.builder().build());
        AdTestEnv.waitFor(() -> ConfigManager.getInstance(app).getLocalConfigBean() != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoAdTransitionBean bean = new VideoAdTransitionBean();
        bean.setAdId("200");
        boolean[] dismissed = new boolean[1];

        TransitionAdManager.getIns().showTransitionIfNeed(activity, bean, () -> dismissed[0] = true);
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView tip = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(tip instanceof JindouFloatView);
        assertEquals("观看完广告即可到账", tip.getText().toString());

        AdTestEnv.waitFor(() -> server.getRequestLog().contains("scenead_config_service/api/ad/position/200"));
        // the network's video plays once the position's answer is in and the tip has shown for 2 s (the clock moves
        // on while the answer is on its way); the reward is asked for only once it reports the end of play
        StepTests.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ViewGroup page = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        TextView video = (TextView) page.getChildAt(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertFalse(server.getRequestLog().contains("scenead_core_service/api/jindouFloat/reward"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AdTestEnv.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        video.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(GeneralWinningDialog.class.getName(), dialog.getComponent().getClassName());
        JSONObject config = new JSONObject(dialog.getStringExtra("configString"));
        assertEquals(30, config.getInt("reward"));
        assertEquals("17", config.getString("flowPosition"));
        assertTrue(dismissed[0]);
        assertEquals(30, server.user.getInt("coin"));
        assertNull(tip.getParent());

        GeneralWinningDialog winning = Robolectric.buildActivity(GeneralWinningDialog.class, dialog).setup().get();
        assertEquals("恭喜获得 30 金币", ((TextView) winning.findViewById(R.id.tv_reward)).getText().toString());
        TextView more = winning.findViewById(R.id.tv_more_btn);
        assertEquals("我知道了", more.getText().toString());
        more.performClick();
        assertTrue(winning.isFinishing());
    }

    @Test
    public void tipShowsTheConfiguredMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdStandInServer server = AdTestEnv.start(app);
        server.config.put("floatingDraw", "b").put("floatingDrawMsg", "看完视频领金币");
        AppContextHolder.init(app, SdkConfig.builder().build());
        AdTestEnv.waitFor(() -> ConfigManager.getInstance(app).getLocalConfigBean() != null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        TransitionAdManager.getIns().showTransitionIfNeed(activity, new VideoAdTransitionBean(), () -> { });
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView tip = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("看完视频领金币", tip.getText().toString());
    }
}
