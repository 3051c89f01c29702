package com.obraren.sceneadsdk.videoad_floating_window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.obraren.sceneadsdk.AdTestEnv;
import com.obraren.sceneadsdk.standin.AdStandInServer;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.core.SdkConfig;
import com.obraren.sceneadsdk.util.graphics.ScreenUtils;
import com.obraren.sceneadsdk.video_play.VideoPlayerManager;
import com.obraren.sceneadsdk.video_play.listener.PlayStateListener;
import com.obraren.sceneadsdk.videoad_tip.VideoTipManager;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TipOverlayTest {
    private AdStandInServer server;
    private Activity activity;
    private ShadowWindowManagerImpl windows;

    @Before
    public void setUp() throws Exception {
        server = AdTestEnv.start(RuntimeEnvironment.getApplication());
        AppContextHolder.init(RuntimeEnvironment.getApplication(), SdkConfig.builder().build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
    }

    @Test
    public void floatingTipShowsWhileTheSwitchIsOnAndHidesAfterItsTime() throws Exception {
        server.installReminder.put("floatingSwitch", true).put("floatingMsg", "configured").put("floatingTime", 5);
        int before = windows.getViews().size();
        FloatingTipManager.getIns(activity).showTip("");
        AdTestEnv.waitFor(() -> windows.getViews().size() > before);
        View tip = windows.getViews().get(windows.getViews().size() - 1);
        assertEquals("configured", ((TextView) tip.findViewById(R.id.tv_message)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(before, windows.getViews().size());

        server.installReminder.put("floatingSwitch", false);
        int asked = server.getRequestLog().size();
        FloatingTipManager.getIns(activity).showTip("off");
        AdTestEnv.waitFor(() -> server.getRequestLog().size() > asked);
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, windows.getViews().size());
    }

    @Test
    public void videoTipLaysItsImagesOverTheActivityUntilHidden() throws Exception {
        int before = windows.getViews().size();
        VideoTipManager.getIns(activity).showTip(new JSONArray("[{\"url\":\"http://127.0.0.1:1/t.png\",\"width\":100,"
                + "\"height\":-2,\"gravityX\":\"right\",\"gravityY\":\"bottom\"},{\"url\":\"\"}]"));
        RelativeLayout overlay = (RelativeLayout) windows.getViews().get(before);
        assertEquals(1, overlay.getChildCount());
        ImageView image = (ImageView) overlay.getChildAt(0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) image.getLayoutParams();
        assertEquals(ScreenUtils.dip2px(100), lp.width);
        assertEquals(-2, lp.height);
        assertTrue(lp.getRule(RelativeLayout.ALIGN_PARENT_RIGHT) != 0 && lp.getRule(RelativeLayout.ALIGN_PARENT_BOTTOM) != 0);

        VideoTipManager.getIns(activity).hideTip();
        assertEquals(before, windows.getViews().size());
    }

    @Test
    public void videoPlayerReportsStartAndPauseToItsListeners() throws Exception {
        server.files.put("clip.wav", wav());
        List<String> states = new ArrayList<>();
        PlayStateListener listener = new PlayStateListener() {
            @Override
            public void onStart() {
                states.add("start");
            }

            @Override
            public void onPause() {
                states.add("pause");
            }
        };
        VideoPlayerManager manager = VideoPlayerManager.getDefault();
        manager.addPlayStateListener(listener);
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(activity).build();
        manager.play(player, server.getBaseUrl() + "clip.wav");
        assertEquals(List.of("pause", "pause"), states);
        playUntil(() -> states.contains("start"));
        assertTrue(states.contains("start"));

        manager.stop();
        playUntil(() -> states.get(states.size() - 1).equals("pause"));
        assertEquals("pause", states.get(states.size() - 1));
        VideoPlayerManager.destroy();
    }

    /** Lets the player's clock run until the condition holds. */
    private static void playUntil(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** One second of 8 kHz mono 16-bit silence. */
    private static byte[] wav() {
        int samples = 8000;
        ByteBuffer b = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + samples * 2).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2)
                .putShort((short) 16).put("data".getBytes()).putInt(samples * 2);
        return b.array();
    }
}
