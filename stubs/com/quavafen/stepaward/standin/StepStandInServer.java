// Stand-in for the app's own step-reward server (tool-step-service, tool-fanli-service, currency-service-api and
// the scene-ad config), which cannot be had. An HTTP server on 127.0.0.1 that holds the data below and answers the
// requests the start of the app sends, as {"result": {"status": 1}, "data": ...}; a route it doesn't know gets 404.
// The app reaches it through its API server setting (EnvironmentSwitcher's api_server in debug builds).
package com.quavafen.stepaward.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class StepStandInServer {

    /** The bottom tabs: index, type, id, url, title, style. */
    public final JSONArray tabs = new JSONArray();
    /** The new-user path type: 0 the normal app, 1 the review page. */
    public int reviewPathType = 0;
    /** Seconds away from the app before the splash ad shows on return; 0 none. */
    public int launchAdInterval = 0;
    /** Whether the protocol dialog opens, and its text. */
    public boolean protocolOpenBox = false;
    public String protocolContent = "";
    /** The activity channel given to installs that report in; "" none. */
    public String activityChannel = "";

    private final HttpServer server;
    private final List<String> requestLog = new ArrayList<>();
    private final List<JSONObject> deviceReports = new ArrayList<>();

    private StepStandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    public static StepStandInServer start() throws IOException {
        return new StepStandInServer();
    }

    /** The address the app's API server setting points at, ending in "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a tab to the list the server sends. */
    public synchronized StepStandInServer addTab(int index, int type, int id, String title, String url)
            throws JSONException {
        JSONObject tab = new JSONObject();
        tab.put("index", index);
        tab.put("type", type);
        tab.put("id", id);
        tab.put("title", title);
        tab.put("url", url == null ? "" : url);
        tabs.put(tab);
        return this;
    }

    /** The routes requested so far, in order. */
    public synchronized List<String> getRequestLog() {
        return new ArrayList<>(requestLog);
    }

    /** The device reports (imei, url) received, in order. */
    public synchronized List<JSONObject> getDeviceReports() {
        return new ArrayList<>(deviceReports);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring(1);
        byte[] reply;
        int code = 200;
        try {
            JSONObject body = readBody(exchange.getRequestBody());
            Object data;
            synchronized (this) {
                requestLog.add(route);
                data = answer(route, body);
            }
            if (data == NOT_FOUND) {
                code = 404;
                reply = new byte[0];
            } else {
                JSONObject result = new JSONObject();
                result.put("status", 1);
                JSONObject json = new JSONObject();
                json.put("result", result);
                json.put("data", data);
                reply = json.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            code = 400;
            reply = new byte[0];
        }
        exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        if (reply.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }
        exchange.close();
    }

    private static final Object NOT_FOUND = new Object();

    private Object answer(String route, JSONObject body) throws JSONException {
        switch (route) {
            case "tool-step-service/api/tab/bottomTabList":
                return new JSONArray(tabs.toString());
            case "tool-fanli-service/api/reviewFakeTabStatus":
                return reviewPathType;
            case "tool-step-service/api/index": {
                JSONObject data = body.optJSONObject("data");
                deviceReports.add(data == null ? new JSONObject() : data);
                return new JSONObject();
            }
            case "tool-step-service/api/common/protocolConfig": {
                JSONObject data = new JSONObject();
                data.put("openBox", protocolOpenBox);
                data.put("protocolContent", protocolContent);
                return data;
            }
            case "tool-step-service/api/common/launchAdInterval":
                return launchAdInterval;
            case "tool-step-service/api/common/activityChannel": {
                JSONObject data = new JSONObject();
                data.put("activityChannel", activityChannel);
                data.put("isNewVer", !activityChannel.isEmpty());
                data.put("pdd", false);
                return data;
            }
            default:
                return NOT_FOUND;
        }
    }

    private static JSONObject readBody(InputStream in) throws IOException, JSONException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int read;
        while ((read = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, read);
        }
        String text = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
        return text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }
}
