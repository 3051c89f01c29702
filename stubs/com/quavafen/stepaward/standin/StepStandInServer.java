// Stand-in for the app's own step-reward server (tool-step-service, tool-fanli-service, currency-service-api and
// the scene-ad config), which cannot be had. An HTTP server on 127.0.0.1 that holds the data below and answers the
// requests the app sends (tabs, review state, user and withdrawals, sign-ins, step days, permission coins, pull-up
// settings, outside-ad switches, A/B groups, analytics properties, video and new-user ad coins, eye protection, the
// cleaner's recommendations, the newest build, calendar reminders), as
// {"result": {"status": 1}, "data": ...} (a refused withdrawal or sign-in has status 0, a withdrawal's code in data);
// a route it doesn't know gets 404, a body or amount it can't read 400.
// Its one address also answers the ad layer's services (AdStandInServer) and the mall's (MallStandInServer), told
// apart by path. The app reaches it through its API server setting (EnvironmentSwitcher's api_server in debug builds).
package com.quavafen.stepaward.standin;

import com.obraren.sceneadsdk.standin.AdStandInServer;
import com.obraren.vipgift.standin.MallStandInServer;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class StepStandInServer {

    /** The bottom tabs: index, type, id, url, title, style. */
    public final JSONArray tabs = new JSONArray();
    /** The new-user path type: 0 the normal app, 1 the review page; null none yet (answered as null data). */
    public Integer reviewPathType = 0;
    /** Seconds away from the app before the splash ad shows on return; 0 none. */
    public int launchAdInterval = 0;
    /** Whether the protocol dialog opens, and its text. */
    public boolean protocolOpenBox = false;
    public String protocolContent = "";
    /** The activity channel given to installs that report in; "" none. Whether that channel is PDD's. */
    public String activityChannel = "";
    public boolean pddChannel = false;
    /**
     * The newest build: appVersionCode, version, url, forceUpdate (1 forced), docList; offered to a request from an
     * older version (its phead's vcode) unless the user ignored that version (upgrade/ignore) and it is not forced.
     */
    public final JSONObject latestBuild = new JSONObject();
    /** The floating money button's A/B group ("b" shows it) and how many times it may show. */
    public String floatWindowGroup = "a";
    public int floatWindowTimes = 0;
    /**
     * The calendar reminders: showCalendar, calendarTime (HH:mm), calendarList (calendarText); calendar/mark sets
     * calendarMarked, after which they are not asked for again.
     */
    public final JSONObject calendar = new JSONObject();
    public boolean calendarMarked = false;

    /** The signed-in user (my/info): login, coin, signCount, ...; withdrawals and sign-in doubles change coin. */
    public final JSONObject user = new JSONObject();
    /** The withdraw amounts offered: coin, money, show. */
    public final JSONArray withdrawList = new JSONArray();
    /** The guided-withdrawal A/B block the withdraw page carries (num, total, money, group, ...); empty, none. */
    public final JSONObject jbbWithdrawAb = new JSONObject();
    /**
     * The user's withdrawals (amount in yuan, time), each paid one added. The daily limits: withdrawals a day and
     * yuan a day (0, none); why the payment channel refuses withdrawals ("" pays).
     */
    public final JSONArray withdrawals = new JSONArray();
    public int withdrawDailyCount = 0;
    public double withdrawDailyMoney = 0;
    public String withdrawFailReason = "";
    /**
     * The sign-in state: signCount, receiveTwoCoupon, receiveThreeCoupon, signRemainCount (the sign-ins left today),
     * userVersionCode. A sign-in counts one more and takes one off the sign-ins left.
     */
    public final JSONObject signInfo = new JSONObject();
    /** The coins a sign-in from the sign dialog gives the user, and the video multiple offered. */
    public int signCoin = 100;
    public int signMultiple = 2;
    /** The days the user has walked. */
    public int totalStepDay = 0;
    /** The coins offered for opening the permissions, and whether they are withdrawable. */
    public int permissionCoin = 0;
    public boolean permissionWithdrawGold = true;
    /** The pull-up settings: whether it is on, the minutes away before it, the launches a day. */
    public boolean pullUpOpen = false;
    public int pullUpInterval = 0;
    public int pullUpMaxNum = 0;

    /** The outside-ad switches by type: state (0 off, 1 on), limitNum, timeInterval, offsetTime; a type not held is off. */
    public final JSONObject outsideAdSwitches = new JSONObject();

    /** The A/B tests: the new-user path (pathType, group), the widget dialog group ("a", "b"), the new dialog style. */
    public final JSONObject abTestPath = new JSONObject();
    public String widgetDialogGroup = "";
    public boolean newDialogUiStyle = false;
    /** The analytics properties every install registers. */
    public final JSONObject sensorsAttributes = new JSONObject();
    /** The coins a new user gets for watching an ad. */
    public int watchAdCoin = 0;
    /** The coins of the new-user guide reward still offered; 0 none. Asking for it gives them to the user once. */
    public int guideCoin = 0;
    /** The eye-protection settings: openEyeProtect, eyeProtectGuide, needReqLocationPermission. */
    public final JSONObject eyeProtect = new JSONObject();

    /** The cleaner's recommendations (feature, imageUrl, recommendClick), in the order offered. */
    public final JSONArray recommends = new JSONArray();

    /** The ad layer's and the mall's stand-ins, answering at this server's address. */
    public final AdStandInServer ads;
    public final MallStandInServer mall;

    private final HttpServer server;
    private final List<String> requestLog = new ArrayList<>();
    private final List<JSONObject> deviceReports = new ArrayList<>();
    private final Set<Integer> ignoredVersions = new HashSet<>();
    private final SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);

    private StepStandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ads = new AdStandInServer(server, user);
        mall = new MallStandInServer(server);
        server.createContext("/", this::dispatch);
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

    /** Hands the mall's services and the ad layer's (and its files) to their stand-ins; this one answers the rest. */
    private void dispatch(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring(1);
        if (route.startsWith("qu")) {
            mall.serve(exchange);
        } else if (route.matches("scenead_(config|open)_service/.*|scenead_core_service/(api/offerwall|api/jindouFloat|czwy)/.*")
                || ads.files.containsKey(route)) {
            ads.serve(exchange);
        } else {
            serve(exchange);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String route = exchange.getRequestURI().getPath().substring(1);
        byte[] reply;
        int code = 200;
        try {
            JSONObject body = readBody(exchange.getRequestBody());
            if (!body.has("phead") && exchange.getRequestHeaders().containsKey("phead")) {
                // A GET has no body: its common header comes as a header.
                body.put("phead", new JSONObject(exchange.getRequestHeaders().getFirst("phead")));
            }
            Object data;
            synchronized (this) {
                requestLog.add(route);
                data = answer(route, body);
            }
            if (data instanceof Refusal) {
                JSONObject result = new JSONObject();
                result.put("status", 0);
                result.put("msg", ((Refusal) data).msg);
                JSONObject json = new JSONObject();
                json.put("result", result);
                json.put("data", ((Refusal) data).data);
                reply = json.toString().getBytes(StandardCharsets.UTF_8);
            } else if (data == NOT_FOUND) {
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
        } catch (JSONException | IllegalArgumentException | IndexOutOfBoundsException e) {
            // A body that is not JSON, or an amount that is not a number.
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

    /** A refused request: the status is not 1, the data tells why. */
    private static class Refusal {
        final String msg;
        final JSONObject data;

        Refusal(String msg, JSONObject data) {
            this.msg = msg;
            this.data = data;
        }
    }

    /**
     * Pays the amount asked out of the user's coins (10000 a yuan). An amount of 0 or less is answered 400; refused
     * are more than the user holds (505), a withdrawal past today's count (510) or past today's yuan (511, with what
     * is left) and any while the payment channel refuses (512).
     */
    private Object withdraw(JSONObject body) throws JSONException {
        // The amount asked is signed: "<amount>_<timestamp>" in Base64, a dot, then its signature.
        String signed = body.getJSONObject("data").getString("amount");
        String asked = new String(Base64.getDecoder().decode(signed.substring(0, signed.indexOf('.'))), StandardCharsets.UTF_8);
        double money = Double.parseDouble(asked.substring(0, asked.indexOf('_')));
        if (!(money > 0)) {
            throw new IllegalArgumentException("amount " + money);
        }
        int coins = (int) Math.round(money * 10000);
        int countToday = 0;
        double moneyToday = 0;
        String today = day.format(new Date());
        for (int i = 0; i < withdrawals.length(); i++) {
            JSONObject paid = withdrawals.getJSONObject(i);
            if (today.equals(day.format(new Date(paid.getLong("time"))))) {
                countToday++;
                moneyToday += paid.getDouble("amount");
            }
        }
        JSONObject data = new JSONObject();
        if (coins > user.optInt("coin")) {
            data.put("code", 505);
        } else if (withdrawDailyCount > 0 && countToday >= withdrawDailyCount) {
            data.put("code", 510).put("everydayLimit", withdrawDailyCount);
        } else if (withdrawDailyMoney > 0 && moneyToday + money > withdrawDailyMoney + 1e-6) {
            data.put("code", 511).put("everydayLimit", withdrawDailyMoney)
                    .put("surplusMoney", Math.max(0, withdrawDailyMoney - moneyToday));
        } else if (!withdrawFailReason.isEmpty()) {
            data.put("code", 512).put("title", "提现失败").put("msg", withdrawFailReason);
        } else {
            user.put("coin", user.optInt("coin") - coins);
            long time = System.currentTimeMillis();
            withdrawals.put(new JSONObject().put("amount", money).put("time", time));
            data.put("amount", money);
            data.put("orderNo", "W" + requestLog.size());
            data.put("time", time);
            return data;
        }
        return new Refusal("提现失败", data);
    }

    private Object answer(String route, JSONObject body) throws JSONException {
        switch (route) {
            case "tool-step-service/api/tab/bottomTabList":
                return new JSONArray(tabs.toString());
            case "tool-fanli-service/api/reviewFakeTabStatus":
                return reviewPathType == null ? JSONObject.NULL : reviewPathType;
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
                data.put("pdd", pddChannel);
                return data;
            }
            case "tool-step-service/api/my/info":
                return new JSONObject(user.toString());
            case "tool-step-service/api/userBalance/getUserWithdrawPage": {
                JSONObject data = new JSONObject();
                data.put("withdrawList", new JSONArray(withdrawList.toString()));
                if (jbbWithdrawAb.length() > 0) {
                    data.put("jbbWithdrawAb", new JSONObject(jbbWithdrawAb.toString()));
                }
                return data;
            }
            case "tool-step-service/api/common/getTimeStamp":
                return System.currentTimeMillis();
            case "tool-step-service/api/userCreateWithdraw/CreateWithdraw":
                return withdraw(body);
            case "tool-step-service/api/signInfo":
                return new JSONObject(signInfo.toString());
            case "scenead_core_service/api/signIn": {
                // Refused once today's sign-ins are used up (one when signRemainCount is not set).
                int remain = signInfo.optInt("signRemainCount", 1);
                if (remain <= 0) {
                    return new Refusal("今日签到次数已用完", new JSONObject());
                }
                signInfo.put("signRemainCount", remain - 1);
                signInfo.put("signCount", signInfo.optInt("signCount") + 1);
                user.put("coin", user.optInt("coin") + signCoin);
                ads.signedIn(signCoin, signMultiple);
                JSONObject data = new JSONObject();
                data.put("coin", signCoin);
                data.put("multiple", signMultiple);
                return data;
            }
            case "tool-step-service/api/common/getTotalStepDay":
                return totalStepDay;
            case "tool-step-service/api/autoPermission/coin": {
                JSONObject data = new JSONObject();
                data.put("coin", permissionCoin);
                data.put("withdrawGold", permissionWithdrawGold);
                return data;
            }
            case "tool-step-service/api/autoPermission/award":
                user.put("coin", user.optInt("coin") + permissionCoin);
                return new JSONObject();
            case "currency-service-api/api/intervalPopUps": {
                JSONObject data = new JSONObject();
                data.put("openPopUps", pullUpOpen);
                data.put("intervalTime", pullUpInterval);
                data.put("maxNum", pullUpMaxNum);
                return data;
            }
            case "tool-step-service/api/ab/bbb":
                return new JSONObject(abTestPath.toString());
            case "tool-step-service/api/upgrade/info": {
                // The newest build, to a request from an older version that has not ignored it (a forced one can't
                // be ignored); else none.
                int version = latestBuild.optInt("appVersionCode");
                int from = body.optJSONObject("phead") == null ? 0 : body.getJSONObject("phead").optInt("vcode");
                return version > from && (latestBuild.optInt("forceUpdate") == 1 || !ignoredVersions.contains(version))
                        ? new JSONObject(latestBuild.toString()) : JSONObject.NULL;
            }
            case "tool-step-service/api/upgrade/ignore":
                ignoredVersions.add(body.getInt("appVersionCode"));
                return new JSONObject();
            case "tool-step-service/api/abtest/floatWindow":
                return new JSONObject().put("group", floatWindowGroup).put("times", floatWindowTimes);
            case "tool-step-service/api/calendar/mark":
                calendarMarked = true;
                return new JSONObject(calendar.toString()).put("markCalendar", true);
            case "tool-step-service/api/calendar/info":
                return new JSONObject(calendar.toString()).put("markCalendar", calendarMarked);
            case "tool-step-service/api/abtest/jbbPendantBox":
                return widgetDialogGroup;
            case "tool-step-service/api/abtest/uiStyle":
                return newDialogUiStyle;
            case "tool-step-service/api/common/shenceAttribute":
                // The properties as a string holding a JSON object.
                return sensorsAttributes.toString();
            case "scenead_core_service/api/eyeProtect/config":
                return new JSONObject(eyeProtect.toString());
            case "tool-step-service/api/clickCoin": {
                // The video reward: data.type holds the coins it gives.
                int coin = body.getJSONObject("data").getInt("type");
                user.put("coin", user.optInt("coin") + coin);
                JSONObject data = new JSONObject();
                data.put("coin", coin);
                return data;
            }
            case "tool-step-service/api/guide/newUserCoin": {
                if (guideCoin == 0) {
                    return JSONObject.NULL;
                }
                user.put("coin", user.optInt("coin") + guideCoin);
                JSONObject data = new JSONObject();
                data.put("coin", guideCoin);
                data.put("money", guideCoin / 10000.0);
                guideCoin = 0;
                return data;
            }
            case "tool-step-service/api/newUserCoin/watchAdCallBack": {
                user.put("coin", user.optInt("coin") + watchAdCoin);
                JSONObject data = new JSONObject();
                data.put("coin", watchAdCoin);
                return data;
            }
            case "tool-cleaner-service/api/getRecommend":
                // The first held recommendation of another feature than the one just used; none, null.
                for (int i = 0; i < recommends.length(); i++) {
                    if (recommends.getJSONObject(i).getInt("feature") != body.optInt("feature")) {
                        return new JSONObject(recommends.getJSONObject(i).toString());
                    }
                }
                return JSONObject.NULL;
            default:
                String switchPrefix = "scenead_core_service/api/outSideAd/outSideAdSwitch/";
                if (route.startsWith(switchPrefix)) {
                    JSONObject held = outsideAdSwitches.optJSONObject(route.substring(switchPrefix.length()));
                    return held == null ? new JSONObject().put("state", 0) : new JSONObject(held.toString());
                }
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
