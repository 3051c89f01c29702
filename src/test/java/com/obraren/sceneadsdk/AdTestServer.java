package com.obraren.sceneadsdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

/**
 * The ad server for the tests: answers each path with the JSON a test gives it, on 127.0.0.1, and
 * points the app's host setting at itself.
 */
public final class AdTestServer {
    private static AdTestServer sInstance;
    private final HttpServer server;
    private final Map<String, byte[]> replies = new ConcurrentHashMap<>();
    public final Map<String, String> requests = new ConcurrentHashMap<>();

    private AdTestServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = replies.get(path);
            byte[] body = reply != null ? reply : "{}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(reply != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** Singletons of the ad layer, which would keep an earlier test's application. */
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

    /** The server, with no replies set, the app pointed at it and the ad layer's singletons reset. */
    public static synchronized AdTestServer start(Context context) throws Exception {
        for (String singleton : SINGLETONS) {
            String[] parts = singleton.split("#");
            java.lang.reflect.Field field = Class.forName("com.obraren.sceneadsdk." + parts[0]).getDeclaredField(parts[1]);
            field.setAccessible(true);
            field.set(null, field.getType() == boolean.class ? (Object) false : null);
        }
        if (sInstance == null) {
            sInstance = new AdTestServer();
        }
        sInstance.replies.clear();
        sInstance.requests.clear();
        context.getSharedPreferences("switch_environment_file", Context.MODE_PRIVATE).edit()
                .putString("api_server", "http://127.0.0.1:" + sInstance.server.getAddress().getPort() + "/").commit();
        return sInstance;
    }

    public void reply(String path, String json) {
        replies.put(path, json.getBytes(StandardCharsets.UTF_8));
    }

    public void reply(String path, byte[] body) {
        replies.put(path, body);
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Runs the main looper until the condition holds (network replies arrive on it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
