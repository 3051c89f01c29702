package com.obraren.sceneadsdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.obraren.sceneadsdk.standin.AdStandInServer;
import com.quavafen.stepaward.standin.StepStandInServer;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Starts the ad server stand-in for a test, points the app at it and resets the ad layer's
 * singletons, which would keep an earlier test's application.
 */
public final class AdTestEnv {
    private static final String[] SINGLETONS = {
            "core.AppContextHolder#sInstallObserver", "net.NetRequest#sQueue", "thread.ThreadUtils#sWorkHandler",
            "config.ConfigManager#sInstance", "installReminder.controller.InstallReminderController#sIns",
            "jindou_pendant.controller.JindouFloatController#sInstance", "offerwall.controller.OfferwallController#sIns",
            "guideAdInstalledAppReward.GuideAdInstalledAppRewardManager#sInstance", "litepal.AdGuideInstallAppDb#sInstance",
            "zhike_ad.controller.ZhikeAdController#sInstance", "statistics.StatisticsManager#sIns",
            "offerwallAd.OfferwallAdManager#instance", "offerwallAd.OfferwallAdManager#installReceiverRegistered",
            "WinningDialog.controller.WinningDialogController#instance", "video_ad_transition.TransitionAdManager#sInstance",
            "videoad_floating_window.FloatingTipManager#sInstance", "videoad_tip.VideoTipManager#sInstance",
            "video_play.VideoPlayerManager#sInstance", "offerwallAd.provider.self.predownload.PreloadConfigRepository#instance"};

    public static AdStandInServer start(Context context) throws Exception {
        for (String singleton : SINGLETONS) {
            String[] parts = singleton.split("#");
            Field field = Class.forName("com.obraren.sceneadsdk." + parts[0]).getDeclaredField(parts[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
        AdStandInServer server = StepStandInServer.start().ads;
        context.getSharedPreferences("switch_environment_file", Context.MODE_PRIVATE).edit()
                .putString("api_server", server.getBaseUrl()).commit();
        return server;
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
