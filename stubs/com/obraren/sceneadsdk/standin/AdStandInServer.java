// Stand-in for the ad layer's own server (scenead_config_service, scenead_core_service and scenead_open_service),
// which cannot be had. An HTTP server on 127.0.0.1 that holds the data below and answers the ad layer's requests as
// {"result": {"status": 1}, "data": ...}, or status 0 with a msg when it refuses; a route it doesn't know gets 404.
// It answers at the step stand-in's address (StepStandInServer), which the app reaches through its API server setting
// (preferences switch_environment_file, key api_server).
package com.obraren.sceneadsdk.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdStandInServer {
    /** Ad position id → its ads, best first: sourceType, adType, adId, imageUrlList. */
    public final Map<String, JSONArray> positions = new ConcurrentHashMap<>();
    /** The ad layer's switches: floatingDraw ("a", "b" or other) and floatingDrawMsg. */
    public final JSONObject config = new JSONObject();
    /** The install reminder: floatingSwitch, floatingMsg, floatingTime (seconds). */
    public final JSONObject installReminder = new JSONObject();
    /** Offerwall apps: packageName, appName, downloadUrl, reward. */
    public final JSONArray offers = new JSONArray();
    /** Pre-download resources: launch (a JSON string), silentDownload, sort. */
    public final JSONArray preloadList = new JSONArray();
    /** Coins one gold-bean reward adds, and coins for opening an app installed from an ad (to the step user's). */
    public int jindouCoin;
    public int guideAppReward;
    /** Files served as they are, by path (media for the video player). */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();

    private final HttpServer server;
    private final List<String> requestLog = new ArrayList<>();
    private final Map<String, String> lastBodies = new ConcurrentHashMap<>();
    /** The latest sign-in, not yet doubled: coin, multiple; null when there is none or it was doubled. */
    private int[] signIn;
    /** The coins of the other rewards given and not yet doubled. */
    private final List<Integer> undoubled = new ArrayList<>();

    /** The step stand-in's user, whom the rewards and doubles pay. */
    public final JSONObject user;

    /** Answers on the step stand-in's server, which hands it the ad layer's paths. */
    public AdStandInServer(HttpServer server, JSONObject user) {
        this.server = server;
        this.user = user;
    }

    /** Records a sign-in for one double, in place of an earlier one; with multiple 1 it has nothing to double. */
    public synchronized void signedIn(int coin, int multiple) {
        signIn = multiple > 1 ? new int[]{coin, multiple} : null;
    }

    /** The address the app's API server setting points at, ending in "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The routes requested so far, in order. */
    public synchronized List<String> getRequestLog() {
        return new ArrayList<>(requestLog);
    }

    /** The body of the last request to a route, or null. */
    public String getLastBody(String route) {
        return lastBodies.get(route);
    }

    public void serve(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring(1);
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        byte[] reply;
        int code = 200;
        byte[] file = files.get(route);
        if (file != null) {
            reply = file;
        } else {
            try {
                Object data;
                synchronized (this) {
                    requestLog.add(route);
                    lastBodies.put(route, text);
                    data = answer(route, text.isEmpty() ? new JSONObject() : new JSONObject(text));
                }
                if (data == NOT_FOUND) {
                    code = 404;
                    reply = new byte[0];
                } else {
                    JSONObject result = new JSONObject().put("status", data instanceof Refusal ? 0 : 1);
                    JSONObject json = new JSONObject().put("result", result);
                    if (data instanceof Refusal) {
                        result.put("msg", ((Refusal) data).msg);
                    } else {
                        json.put("data", data);
                    }
                    reply = json.toString().getBytes(StandardCharsets.UTF_8);
                    exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                }
            } catch (JSONException e) {
                code = 400;
                reply = new byte[0];
            }
        }
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        if (reply.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        }
        exchange.close();
    }

    private static final Object NOT_FOUND = new Object();

    private static final class Refusal {
        final String msg;

        Refusal(String msg) {
            this.msg = msg;
        }
    }

    private Object answer(String route, JSONObject body) throws JSONException {
        String positionPrefix = "scenead_config_service/api/ad/position/";
        if (route.startsWith(positionPrefix)) {
            String position = route.substring(positionPrefix.length());
            JSONArray ads = positions.get(position);
            return ads == null ? NOT_FOUND : new JSONObject().put("adPositionId", position).put("adConfig", ads);
        }
        switch (route) {
            case "scenead_config_service/api/config":
                return new JSONObject(config.toString());
            case "scenead_config_service/api/installReminder/config":
                return new JSONObject(installReminder.toString());
            case "scenead_config_service/api/common-ad/resource":
                return new JSONObject().put("list", new JSONArray(preloadList.toString()));
            case "scenead_core_service/api/offerwall/apps": {
                JSONArray list = new JSONArray();
                int count = body.optInt("count", offers.length());
                for (int i = 0; i < offers.length() && i < count; i++) {
                    list.put(offers.get(i));
                }
                return new JSONObject().put("list", list);
            }
            case "scenead_core_service/api/jindouFloat/reward":
                user.put("coin", user.optInt("coin") + jindouCoin);
                undoubled.add(jindouCoin);
                return new JSONObject().put("coin", jindouCoin);
            case "scenead_open_service/api/commonCoin/guideAdd":
                user.put("coin", user.optInt("coin") + guideAppReward);
                undoubled.add(guideAppReward);
                return new JSONObject().put("reward", guideAppReward);
            case "scenead_core_service/czwy/signInDouble": {
                // A winning dialog's double (its request carries the reward shown) pays again a reward of that many
                // coins given and not yet doubled; a sign-in's (it carries coin and multiple) pays the latest
                // sign-in's own coins × (multiple − 1), whatever the request's numbers. Each once; else refused.
                String asked = body.optString("requestJson");
                JSONObject request = new JSONObject(asked.isEmpty() ? "{}" : asked);
                int paid;
                if (request.has("reward") && undoubled.remove((Integer) request.optInt("reward"))) {
                    paid = request.optInt("reward");
                } else if (!request.has("reward") && request.has("coin") && request.has("multiple") && signIn != null) {
                    paid = signIn[0] * (signIn[1] - 1);
                    signIn = null;
                } else {
                    return new Refusal("no reward to double");
                }
                user.put("coin", user.optInt("coin") + paid);
                return new JSONObject();
            }
            default:
                return NOT_FOUND;
        }
    }
}
