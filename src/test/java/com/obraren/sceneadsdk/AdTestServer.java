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
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    public final Map<String, String> requests = new ConcurrentHashMap<>();

    private AdTestServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.put(path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            String reply = replies.get(path);
            byte[] body = (reply != null ? reply : "{}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(reply != null ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    /** The server, with no replies set, and the app pointed at it. */
    public static synchronized AdTestServer start(Context context) throws Exception {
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
        replies.put(path, json);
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
