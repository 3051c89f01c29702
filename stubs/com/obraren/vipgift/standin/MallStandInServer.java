// Stand-in for the mall's own server (the vipgift services quAccount, quTaskCenter, quActivity,
// qu_activity, quMall), which cannot be had. An HTTP server on 127.0.0.1 that keeps its users,
// invite codes, lottery counts, award records and newest build in memory and answers the requests the mall
// sends, in the forms the mall reads. It answers at the step stand-in's address (StepStandInServer), which the app
// reaches through its API server setting (EnvironmentSwitcher's api_server in debug builds).
package com.obraren.vipgift.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class MallStandInServer {

    /** One handler per "service/common?funid=N" or "service/path". */
    public interface Handler {
        JSONObject handle(JSONObject body, User user) throws JSONException;
    }

    public static class User {
        public final String token;
        public final String loginKey;
        public final String inviteCode;
        public String invitedBy;
        public double balance;
        public String phone;
        public Integer sex;
        public boolean newUser = true;
        final Set<String> lotteryOrders = new HashSet<>();
        /** Orders placed before login, uploaded once the user logged in. */
        final Set<String> orders = new HashSet<>();
        final List<String> awardDates = new ArrayList<>();

        User(String loginKey, String inviteCode) {
            this.token = UUID.randomUUID().toString();
            this.loginKey = loginKey;
            this.inviteCode = inviteCode;
        }

        JSONObject toJson() throws JSONException {
            JSONObject o = new JSONObject();
            o.put("newUser", newUser);
            o.put("inviteCode", inviteCode);
            if (phone != null) {
                o.put("phone", phone);
            }
            if (sex != null) {
                o.put("sex", sex);
            }
            return o;
        }
    }

    private final HttpServer server;
    private final Map<String, Handler> handlers = new HashMap<>();
    private final Map<String, User> usersByToken = new HashMap<>();
    private final Map<String, User> usersByLoginKey = new HashMap<>();
    private final Set<String> knownDevices = new HashSet<>();
    private final List<String> requestLog = new ArrayList<>();
    private int nextInviteCode = 100001;

    /** Server content: the invite page's texts and where the new-user gift leads. */
    public String inviteTitle = "填写邀请码";
    public String inviteSubTitle = "填写好友的邀请码，领取0.5元";
    public String newUserGiftRedirectUrl = "";
    /** The newest app build the server offers. */
    public int latestVersionCode = 228;
    public String latestVersionName = "2.2.8";

    /** Answers on the step stand-in's server, which hands it the mall's paths. */
    public MallStandInServer(HttpServer server) {
        this.server = server;
        registerRedpackets();
        registerAccount();
        registerActivity();
    }

    /** The address the app's API server setting points at, ending in "/". */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public void handle(String route, Handler handler) {
        handlers.put(route, handler);
    }

    /** The routes requested so far, in order. */
    public synchronized List<String> getRequestLog() {
        return new ArrayList<>(requestLog);
    }

    public synchronized User getUser(String token) {
        return usersByToken.get(token);
    }

    /** Signs a user up (or in) by a login key, as a login request does. */
    public synchronized User login(String loginKey) {
        User user = usersByLoginKey.get(loginKey);
        if (user == null) {
            user = new User(loginKey, String.valueOf(nextInviteCode++));
            usersByLoginKey.put(loginKey, user);
        } else {
            usersByToken.remove(user.token);
            User again = new User(loginKey, user.inviteCode);
            again.invitedBy = user.invitedBy;
            again.balance = user.balance;
            again.phone = user.phone;
            again.sex = user.sex;
            again.newUser = false;
            user = again;
            usersByLoginKey.put(loginKey, user);
        }
        usersByToken.put(user.token, user);
        return user;
    }

    private static JSONObject status(int status, String msg) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("status", status);
        if (msg != null) {
            o.put("msg", msg);
        }
        return o;
    }

    private User findByInviteCode(String code) {
        for (User user : usersByLoginKey.values()) {
            if (user.inviteCode.equals(code)) {
                return user;
            }
        }
        return null;
    }

    /** Red packets of the orders placed on the phone while no user was logged in, as the mall reads them. */
    private final List<JSONObject> ordersBeforeLogin = new ArrayList<>();
    /** Each user's unopened order red packets, by login key. */
    private final Map<String, List<JSONObject>> redpackets = new HashMap<>();

    /**
     * An order placed on the phone before login, with the rebate its red packet brings; the next logged-in user
     * asking for red packets takes it.
     */
    public synchronized void addOrder(String orderId, double rebateMoney) throws JSONException {
        ordersBeforeLogin.add(new JSONObject().put("orderId", orderId).put("rebateMoney", rebateMoney));
    }

    private List<JSONObject> redpacketsOf(User user) {
        if (user == null) {
            return ordersBeforeLogin;
        }
        List<JSONObject> orders = redpackets.computeIfAbsent(user.loginKey, key -> new ArrayList<>());
        orders.addAll(ordersBeforeLogin);
        ordersBeforeLogin.clear();
        return orders;
    }

    /** The order red packets: the list, and opening one, which takes it off the list and pays its rebate. */
    private void registerRedpackets() {
        handle("quMall/api/orderRedpacket/list", (body, user) -> {
            JSONObject o = new JSONObject();
            o.put("orderList", new JSONArray(redpacketsOf(user)));
            return o;
        });
        handle("quMall/api/orderRedpacket/openOrder", (body, user) -> {
            List<JSONObject> orders = user == null ? new ArrayList<>() : redpacketsOf(user);
            for (JSONObject order : orders) {
                if (order.getString("orderId").equals(body.optString("orderId"))) {
                    orders.remove(order);
                    JSONObject o = new JSONObject();
                    o.put("inviteCount", 0);
                    o.put("secondOrder", false);
                    o.put("counPons", order.getDouble("rebateMoney"));
                    return o;
                }
            }
            // Refused (answered 400): not the user's, or opened already.
            throw new JSONException("no unopened red packet of order " + body.optString("orderId"));
        });
    }

    private void registerAccount() {
        handle("quAccount/common?funid=10041", (body, user) -> {
            JSONObject o = new JSONObject();
            o.put("title", inviteTitle);
            o.put("subTitle", inviteSubTitle);
            return o;
        });
        handle("quAccount/common?funid=10002", (body, user) -> {
            if (user == null) {
                return status(0, "请先登录");
            }
            String code = body.optString("inviteCode");
            User inviter = findByInviteCode(code);
            if (inviter == null) {
                return status(0, "邀请码不存在");
            }
            if (inviter.loginKey.equals(user.loginKey)) {
                return status(0, "不能填写自己的邀请码");
            }
            if (user.invitedBy != null) {
                return status(0, "已经填写过邀请码");
            }
            user.invitedBy = code;
            user.balance += 0.5;
            return status(1, null);
        });
        handle("quTaskCenter/common?funid=40202", (body, user) -> {
            JSONObject tasks = new JSONObject();
            tasks.put("redirectUrl", newUserGiftRedirectUrl);
            JSONObject o = new JSONObject();
            o.put("redPackageTasks", tasks);
            return o;
        });
        handle("quAccount/common?funid=10001", (body, user) -> {
            String key = body.optInt("loginType") == 1 ? "wx:" + body.optString("openid") : "phone:" + body.optString("token");
            if (key.endsWith(":")) {
                return status(0, "登录参数错误");
            }
            User logged = login(key);
            JSONObject o = status(1, null);
            o.put("accessToken", logged.token);
            o.put("userInfo", logged.toJson());
            return o;
        });
        handle("quAccount/common?funid=10006", (body, user) -> {
            if (user == null) {
                return status(0, "请先登录");
            }
            JSONObject o = status(1, null);
            o.put("userInfo", user.toJson());
            return o;
        });
        handle("quAccount/common?funid=11000", (body, user) -> {
            JSONObject o = new JSONObject();
            if (body.getJSONObject("phead").optInt("cversion") >= latestVersionCode) {
                o.put("opStatus", 0);
                return o;
            }
            JSONObject update = new JSONObject();
            update.put("versionCode", latestVersionCode);
            update.put("versionName", latestVersionName);
            update.put("description", "新版本 " + latestVersionName);
            update.put("downloadUrl", getBaseUrl() + "download/app-" + latestVersionCode + ".apk");
            o.put("opStatus", 1);
            o.put("updateData", update.toString());
            return o;
        });
        handle("quAccount/common?funid=10098", (body, user) -> {
            String deviceId = body.getJSONObject("phead").optString("deviceId");
            JSONObject o = new JSONObject();
            o.put("isNewDevice", knownDevices.add(deviceId) ? 0 : 1);
            return o;
        });
        handle("quAccount/common?funid=11115", (body, user) -> {
            if (user == null) {
                return status(0, "请先登录");
            }
            usersByToken.remove(user.token);
            usersByLoginKey.remove(user.loginKey);
            return status(1, null);
        });
    }

    private void registerActivity() {
        handle("quActivity/common?funid=50023", (body, user) -> {
            if (user == null) {
                return status(0, "请先登录");
            }
            user.lotteryOrders.add(body.optString("orderId"));
            JSONObject o = status(1, null);
            o.put("activityId", body.optInt("activityId"));
            o.put("lotteryCount", user.lotteryOrders.size());
            return o;
        });
        handle("quMall/api/order/uploadLocalOrders", (body, user) -> {
            JSONObject o = new JSONObject();
            JSONArray ids = body.optJSONArray("orderIds");
            for (int i = 0; user != null && ids != null && i < ids.length(); i++) {
                user.orders.add(ids.getString(i));
            }
            o.put("opStatus", user == null ? 0 : 1);
            return o;
        });
        handle("quActivity/common?funid=50021", (body, user) -> {
            JSONObject o = new JSONObject();
            o.put("activityId", body.optInt("activityId"));
            o.put("lotteryCount", user == null ? 0 : user.lotteryOrders.size());
            return o;
        });
        handle("qu_activity/api/activityViewProductAward/insertAward", (body, user) -> {
            if (user == null) {
                return status(0, "请先登录");
            }
            user.awardDates.add(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
            return status(1, null);
        });
        handle("qu_activity/api/activityViewProductAward/getAwardRecord", (body, user) -> {
            String date = body.optString("createDate");
            JSONArray records = new JSONArray();
            if (user != null) {
                for (String awardDate : user.awardDates) {
                    if (awardDate.equals(date)) {
                        records.put(awardDate);
                    }
                }
            }
            JSONObject o = new JSONObject();
            o.put("createDate", date);
            o.put("awardCount", records.length());
            o.put("records", records);
            return o;
        });
    }

    public void serve(HttpExchange exchange) throws IOException {
        String uri = exchange.getRequestURI().toString();
        String route = uri.startsWith("/") ? uri.substring(1) : uri;
        byte[] answer;
        int code = 200;
        String type = "application/json; charset=utf-8";
        try {
            JSONObject body = new JSONObject(readBody(exchange.getRequestBody()));
            Handler handler;
            User user;
            synchronized (this) {
                requestLog.add(route);
                handler = handlers.get(route);
                JSONObject phead = body.optJSONObject("phead");
                user = phead == null ? null : usersByToken.get(phead.optString("accessToken"));
            }
            if (handler == null) {
                code = 404;
                answer = ("{\"status\":0,\"msg\":\"no such function " + route + "\"}").getBytes(StandardCharsets.UTF_8);
            } else {
                synchronized (this) {
                    answer = handler.handle(body, user).toString().getBytes(StandardCharsets.UTF_8);
                }
            }
        } catch (JSONException e) {
            code = 400;
            answer = ("{\"status\":0,\"msg\":\"bad request\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        String text = out.toString("UTF-8");
        return text.isEmpty() ? "{}" : text;
    }
}
