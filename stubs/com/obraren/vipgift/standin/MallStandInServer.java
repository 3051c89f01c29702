// Stand-in for the mall's own server (the vipgift services quAccount, quTaskCenter, quActivity,
// qu_activity, quMall, quSearch), which cannot be had. An HTTP server on 127.0.0.1 that keeps its users,
// invite codes, lottery counts, award records and newest build, and the mall's content (tabs, page modules, hot
// words, red packet quota and rounds, categories, products, carts, view records, topics, sign-in coin, step record)
// in memory and answers the requests the mall sends from them, in the forms the mall reads. It answers at the step
// stand-in's address (StepStandInServer), which the app reaches through its API server setting (EnvironmentSwitcher's
// api_server in debug builds).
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
import java.util.function.Predicate;

public class MallStandInServer {

    /** One handler per "service/common?funid=N" or "service/path". */
    private interface Handler {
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
        public String nickName;
        /** The products in the user's cart, each with the end of its coupon (couponEndTimeMillis). */
        public JSONArray cart = new JSONArray();
        public boolean newUser = true;
        final Set<String> lotteryOrders = new HashSet<>();
        /** Orders placed before login, uploaded once the user logged in. */
        final Set<String> orders = new HashSet<>();
        final List<String> awardDates = new ArrayList<>();
        /** The user's product red packets (id, rebateMoney), the products the user looked at, newest first (with
         *  dateStr). */
        public JSONArray productRedpackets = new JSONArray();
        public JSONArray viewRecords = new JSONArray();
        /** The order red packets the user opened, and the walk-mode gold the user claimed. */
        int openedOrders;
        int gold;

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
    /** The oldest build the server still serves; an older one must upgrade. */
    public int minVersionCode;
    /** The friends each order's red packet invited to help open it, by order id. */
    public final Map<String, Integer> orderInvites = new HashMap<>();

    /** Answers on the step stand-in's server, which hands it the mall's paths. */
    public MallStandInServer(HttpServer server) {
        this.server = server;
        registerMall();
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

    private void handle(String route, Handler handler) {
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
            again.nickName = user.nickName;
            again.cart = user.cart;
            again.orders.addAll(user.orders);
            again.productRedpackets = user.productRedpackets;
            again.viewRecords = user.viewRecords;
            again.openedOrders = user.openedOrders;
            again.gold = user.gold;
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

    /** A refusal, answered 400, which the mall takes as a failed request. */
    private static JSONObject refused(String why) throws JSONException {
        throw new JSONException(why);
    }

    /** A logged-in user with no orders yet is still new enough for zero-buy. */
    private static boolean isZeroBuyNewUser(User user) {
        return user != null && user.orders.isEmpty();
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
     * asking for red packets takes it, and it counts among that user's orders.
     */
    public synchronized void addOrder(String orderId, double rebateMoney) throws JSONException {
        ordersBeforeLogin.add(new JSONObject().put("orderId", orderId).put("rebateMoney", rebateMoney));
    }

    private List<JSONObject> redpacketsOf(User user) {
        if (user == null) {
            return ordersBeforeLogin;
        }
        List<JSONObject> orders = redpackets.computeIfAbsent(user.loginKey, key -> new ArrayList<>());
        for (JSONObject order : ordersBeforeLogin) {
            user.orders.add(order.optString("orderId")); // the orders are the user's from now on
        }
        orders.addAll(ordersBeforeLogin);
        ordersBeforeLogin.clear();
        return orders;
    }

    /** Each user's rebate red packets, by login key, then by the pop (page) id that shows them. */
    private final Map<String, Map<String, JSONArray>> rebateRedpacks = new HashMap<>();

    /**
     * A rebate red packet the user of the login key holds, shown by the pop id (1000 the mall's surprise pop, 90025
     * the rebate popup, a topic page's type): planId, receivedValue, title, endTimeMillis (when it expires),
     * activityRedPackType (1 a daily surprise red packet).
     */
    public synchronized void addRebateRedpack(String loginKey, String popId, JSONObject redpack) {
        rebateRedpacks.computeIfAbsent(loginKey, key -> new HashMap<>()).computeIfAbsent(popId, key -> new JSONArray())
                .put(redpack);
    }

    /**
     * The user's unexpired red packets for the pop id the request carries, each with the time it has left, and the
     * type of the first.
     */
    private JSONObject rebateRedpacksOf(User user, JSONObject body) throws JSONException {
        Map<String, JSONArray> pops = user == null ? null : rebateRedpacks.get(user.loginKey);
        JSONArray held = pops == null ? null : pops.get(body.optString("redpackTabId"));
        long now = System.currentTimeMillis();
        JSONArray shown = new JSONArray();
        for (JSONObject redpack : select(held == null ? new JSONArray() : held, r -> r.optLong("endTimeMillis") > now)) {
            shown.put(new JSONObject(redpack.toString()).put("remainTime", redpack.optLong("endTimeMillis") - now));
        }
        return new JSONObject().put("rebateRedpacks", shown)
                .put("activityRedPackType", shown.length() == 0 ? 0 : shown.getJSONObject(0).optInt("activityRedPackType"));
    }

    /** The order red packets: the list, and opening one, which takes it off the list and pays its rebate. */
    private void registerRedpackets() {
        handle("quMall/api/orderRedpacket/list", (body, user) -> {
            JSONObject o = new JSONObject();
            o.put("orderList", new JSONArray(redpacketsOf(user)));
            o.put("productList", user == null ? new JSONArray() : user.productRedpackets);
            return o;
        });
        handle("quMall/api/orderRedpacket/openOrder", (body, user) -> {
            List<JSONObject> orders = user == null ? new ArrayList<>() : redpacketsOf(user);
            for (JSONObject order : orders) {
                if (order.getString("orderId").equals(body.optString("orderId"))) {
                    orders.remove(order);
                    JSONObject o = new JSONObject();
                    o.put("inviteCount", orderInvites.getOrDefault(order.getString("orderId"), 0));
                    o.put("secondOrder", user.openedOrders++ > 0);
                    o.put("counPons", order.getDouble("rebateMoney"));
                    return o;
                }
            }
            // not the user's, or opened already
            return refused("no unopened red packet of order " + body.optString("orderId"));
        });
        handle("quMall/api/orderRedpacket/openProduct", (body, user) -> {
            for (int i = 0; user != null && i < user.productRedpackets.length(); i++) {
                JSONObject product = user.productRedpackets.getJSONObject(i);
                if (product.optString("id").equals(body.optString("productId"))) {
                    user.productRedpackets.remove(i);
                    user.balance += product.optDouble("rebateMoney", 0);
                    return new JSONObject().put("counPons", product.optDouble("rebateMoney", 0));
                }
            }
            return refused("no unopened product red packet " + body.optString("productId"));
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
            if (body.has("nickName")) {
                logged.nickName = body.optString("nickName");
            }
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
            int version = body.getJSONObject("phead").optInt("cversion");
            if (version >= latestVersionCode) {
                o.put("opStatus", 0);
                return o;
            }
            JSONObject update = new JSONObject();
            update.put("versionCode", latestVersionCode);
            update.put("versionName", latestVersionName);
            update.put("description", "新版本 " + latestVersionName);
            update.put("downloadUrl", getBaseUrl() + "download/app-" + latestVersionCode + ".apk");
            update.put("forceUpdate", version < minVersionCode);
            o.put("opStatus", version < minVersionCode ? 2 : 1);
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
        // the user's uploaded orders: how many, and whether the user is still new enough for zero-buy
        handle("quMall/api/order/count", (body, user) -> new JSONObject().put("count", user == null ? 0 : user.orders.size()));
        handle("quMall/api/zeroBuy/newUserQualification", (body, user) -> new JSONObject()
                .put("qualified", isZeroBuyNewUser(user)));
        // the rebate red packets the user holds for a pop, and for a page's list
        handle("quActivity/common?funid=50131", (body, user) -> rebateRedpacksOf(user, body));
        handle("quActivity/common?funid=50132", (body, user) -> rebateRedpacksOf(user, body));
        // the zero-purchase dialog, offered (type 1) to a user still new enough for zero-buy
        handle("quActivity/common?funid=50110", (body, user) -> new JSONObject()
                .put("type", isZeroBuyNewUser(user) ? 1 : 0));
        handle("quActivity/common?funid=50021", (body, user) -> {
            JSONObject o = new JSONObject();
            o.put("activityId", body.optInt("activityId"));
            o.put("lotteryCount", user == null ? 0 : user.lotteryOrders.size());
            JSONObject round = redpacketRounds.get(body.optInt("activityId"));
            o.put("isOnLine", round == null ? 0 : 1);
            if (round != null) {
                String start = round.getString("startTime");
                o.put("startTime", start);
                o.put("activityShop", new JSONObject().put("totalMoney", round.optLong("totalMoney"))
                        .put("status", start.compareTo(DAY_TIME.format(new Date())) <= 0 ? 1 : 0));
            }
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
            JSONObject result;
            synchronized (this) {
                result = handler == null ? null : handler.handle(body, user);
            }
            if (result == null) {
                code = 404;
                answer = ("{\"status\":0,\"msg\":\"no such function " + route + "\"}").getBytes(StandardCharsets.UTF_8);
            } else {
                answer = result.toString().getBytes(StandardCharsets.UTF_8);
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

    // ---- The mall's content: tabs, pages, categories, products, carts, records, topics, tasks ----

    private static final SimpleDateFormat DAY_TIME = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    private static final long DAY_MILLIS = 24 * 3600 * 1000L;

    /** The mall's bottom tabs: id, tabType, tabName, tabDefaultSelected. With none, the tab request fails. */
    public final JSONArray tabs = new JSONArray();
    /** The route the step counter's notification opens. */
    public String pedometerNotifyRouter = "";
    /** The page modules: tabId (the page they are on), type, showPosition, items or productInfoList. */
    public final JSONArray modules = new JSONArray();
    /** The ads of the pages: tabId (the page they show on), position, title, img, action. */
    public final JSONArray pageAds = new JSONArray();
    /** The topic whose products a page recommends (its topic module), by tab id. */
    public final Map<Integer, Integer> pageTopics = new HashMap<>();
    /** The common configs by code: the value the mall reads as their data (a picture's address, a guide's JSON). */
    public final Map<Integer, String> commonConfigs = new HashMap<>();
    /** The hot search words (keyword, action, type: 1 classify, 2 home, none both); the first is the search hint. */
    public final JSONArray hotWords = new JSONArray();
    /** The red packet quota left (yuan) and when it ends (ms). */
    public double redpacketQuota;
    public long redpacketQuotaEnd;
    /** The red packet rounds by activity id: startTime ("yyyy-MM-dd HH:mm:ss"), totalMoney. */
    public final Map<Integer, JSONObject> redpacketRounds = new HashMap<>();
    /** The categories: id, parentId (0 for the top level), name. */
    public final JSONArray categories = new JSONArray();
    /** The products: id, sourceId, title, couponFinalPrice, categoryId; topicType and top for a topic's products. */
    public final JSONArray products = new JSONArray();
    /** The sort options of the topic pages: id, name. */
    public final JSONArray topicSorts = new JSONArray();
    /** Walk mode (1 on) and the gold a walk-mode user claims once. */
    public int walkingModel;
    public int walkingGold;
    /** The zero-purchase products a fission buys: pid, and fissionCount (the friends it takes). */
    public final JSONArray fissionProducts = new JSONArray();
    /** The time the sign-in coin is offered for (0 none), and the day of the last sign-in ("yyyy-MM-dd"). */
    public long signCoinTime;
    public String signDate = "";
    /** The user's step record: currStep, stepToday, counterStep; empty, none. */
    public final JSONObject stepInfo = new JSONObject();
    /** The devices that took the new-user browse task. */
    private final Set<String> browseTaskDevices = new HashSet<>();

    /** Adds a category to the tree the server sends. */
    public synchronized MallStandInServer addCategory(int id, int parentId, String name) throws JSONException {
        categories.put(new JSONObject().put("id", id).put("parentId", parentId).put("name", name));
        return this;
    }

    private static List<JSONObject> select(JSONArray items, Predicate<JSONObject> test) {
        List<JSONObject> selected = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null && test.test(item)) {
                selected.add(item);
            }
        }
        return selected;
    }

    /** The page of the items the request asks (pageNum from 1, pageSize); all of them if it asks none. */
    private static JSONArray page(List<JSONObject> items, JSONObject body) {
        int size = body.optInt("pageSize", items.size());
        int from = (body.optInt("pageNum", 1) - 1) * size;
        JSONArray page = new JSONArray();
        for (int i = Math.max(from, 0); i < items.size() && i < from + size; i++) {
            page.put(items.get(i));
        }
        return page;
    }

    /** The hot words of the page type the request carries (a word with no type is on both pages). */
    private List<JSONObject> hotWordsOf(JSONObject body) {
        int type = body.optInt("type");
        return select(hotWords, w -> w.optInt("type", type) == type);
    }

    private void registerMall() {
        handle("quMall/api/mainTab", (body, user) -> tabs.length() == 0 ? null
                : new JSONObject().put("tabList", tabs).put("pedometerNotifyRouter", pedometerNotifyRouter)
                .put("isWalkingModel", walkingModel));
        handle("quMall/api/mainPage", (body, user) -> new JSONObject().put("showPositionModuleDtoList",
                new JSONArray(select(modules, m -> m.optInt("tabId") == body.optInt("tabId"))))
                .put("topicModuleId", pageTopics.getOrDefault(body.optInt("tabId"), 0)));
        handle("quMall/api/adList", (body, user) -> new JSONObject().put("advertisingList",
                new JSONArray(select(pageAds, a -> a.optInt("tabId") == body.optInt("tabId")))));
        handle("quMall/api/commonConfig", (body, user) -> new JSONObject().put("data",
                commonConfigs.getOrDefault(body.optInt("code"), "")));
        handle("quMall/api/allCategory", (body, user) -> {
            int parentId = body.optInt("parentId", -1);
            JSONObject o = new JSONObject();
            if (parentId < 0) {
                JSONArray tree = new JSONArray();
                for (JSONObject top : select(categories, c -> c.optInt("parentId") == 0)) {
                    tree.put(new JSONObject(top.toString()).put("leafCategories",
                            new JSONArray(select(categories, c -> c.optInt("parentId") == top.optInt("id")))));
                }
                return o.put("categoryNewList", tree);
            }
            List<JSONObject> parent = select(categories, c -> c.optInt("id") == parentId);
            int grandParentId = parent.isEmpty() ? -1 : parent.get(0).optInt("parentId");
            o.put("categoryNewChildrenList", new JSONArray(select(categories, c -> c.optInt("parentId") == parentId)));
            o.put("categoryNewBrotherList", new JSONArray(select(categories, c -> c.optInt("parentId") == grandParentId)));
            return o;
        });
        handle("quMall/api/categoryInfoList", (body, user) -> new JSONObject().put("productList",
                page(select(products, p -> p.optInt("categoryId") == body.optInt("categoryId")), body)));
        // a page's product flow, the "今日推荐" page's too: the products of its page (pid)
        Handler pageFlow = (body, user) -> new JSONObject().put("productList",
                page(select(products, p -> p.optInt("categoryId") == body.optInt("pid")), body));
        handle("quMall/api/classifyFlow", pageFlow);
        handle("quMall/api/personalizedRecommendation", pageFlow);
        // the mine page is the mall's tab 1002 (where MainActivity shows MineFragment)
        handle("quMall/api/mine/page", (body, user) -> new JSONObject().put("showPositionModuleDtoList",
                new JSONArray(select(modules, m -> m.optInt("tabId") == 1002))));
        handle("quMall/api/mine/userInfo", (body, user) -> user == null ? refused("请先登录")
                : new JSONObject().put("nickName", user.nickName).put("balance", user.balance));
        handle("quMall/api/mine/flow", (body, user) -> {
            // the categories the user looked at, or all products for a user with no records
            Set<Integer> viewed = new HashSet<>();
            for (JSONObject p : select(user == null ? new JSONArray() : user.viewRecords, p -> true)) {
                viewed.add(p.optInt("categoryId"));
            }
            return new JSONObject().put("mallProductInfoList",
                    page(select(products, p -> viewed.isEmpty() || viewed.contains(p.optInt("categoryId"))), body));
        });
        handle("quMall/api/shoppingCart/list", (body, user) -> {
            long now = System.currentTimeMillis();
            int cartType = body.optInt("cartType");
            JSONArray cart = user == null ? new JSONArray() : user.cart;
            // 0 all the coupons still valid, 1 those ending within a day, 2 the expired ones
            List<JSONObject> listed = select(cart, p -> {
                long end = p.optLong("couponEndTimeMillis");
                return cartType == 2 ? end < now : end >= now && (cartType != 1 || end < now + DAY_MILLIS);
            });
            double couponTotal = 0;
            for (JSONObject p : listed) {
                couponTotal += p.optDouble("couponPrice", 0);
            }
            JSONObject o = new JSONObject();
            o.put("productInfoList", page(listed, body));
            o.put("total", listed.size());
            o.put("couponTotalPrice", String.valueOf(couponTotal));
            o.put("expireTotal", select(cart, p -> p.optLong("couponEndTimeMillis") < now).size());
            return o;
        });
        handle("quMall/api/shoppingCart/similar", (body, user) -> {
            String sourceId = body.optString("sourceId");
            List<JSONObject> product = select(products, p -> p.optString("sourceId").equals(sourceId));
            int categoryId = product.isEmpty() ? -1 : product.get(0).optInt("categoryId");
            return new JSONObject().put("productList", page(select(products, p -> p.optInt("categoryId") == categoryId
                    && !p.optString("sourceId").equals(sourceId)), body));
        });
        handle("quMall/api/topicTop", (body, user) -> {
            int type = body.optInt("type");
            JSONArray shown = new JSONArray().put(new JSONObject().put("categoryName", "全部").put("categoryId", "0"));
            for (JSONObject c : select(categories, c -> !select(products, p -> p.optInt("topicType") == type
                    && p.optInt("categoryId") == c.optInt("id")).isEmpty())) {
                shown.put(new JSONObject().put("categoryName", c.optString("name")).put("categoryId", c.optString("id")));
            }
            JSONObject o = new JSONObject();
            o.put("showPositionCategoryDtoList", new JSONArray().put(new JSONObject().put("categories", shown)));
            o.put("sortEnums", topicSorts);
            return o;
        });
        handle("quMall/api/topicProducts", (body, user) -> {
            int type = body.optInt("type");
            String categoryId = body.optString("categoryId");
            List<JSONObject> topic = select(products, p -> p.optInt("topicType") == type
                    && ("0".equals(categoryId) || p.optString("categoryId").equals(categoryId)));
            JSONObject o = new JSONObject();
            o.put("productList", page(select(new JSONArray(topic), p -> !p.optBoolean("top")), body));
            o.put("topProductList", new JSONArray(select(new JSONArray(topic), p -> p.optBoolean("top"))));
            return o;
        });
        handle("quMall/api/topicDataList", (body, user) -> new JSONObject().put("productList", page(select(products,
                p -> p.has("topicType") && p.optInt("topicType") == body.optInt("topicId")), body)));
        handle("quMall/api/viewRecordList", (body, user) -> new JSONObject().put("productList",
                page(select(user == null ? new JSONArray() : user.viewRecords, p -> true), body)));
        handle("quSearch/common?funid=60001", (body, user) -> {
            JSONArray words = new JSONArray();
            for (JSONObject word : hotWordsOf(body)) {
                words.put(word.optString("keyword"));
            }
            return new JSONObject().put("keyword", words.optString(0)).put("keywords", words.length() == 0 ? "" : words.toString());
        });
        handle("quSearch/common?funid=60002", (body, user) -> new JSONObject().put("mallHotSearchList",
                new JSONArray(hotWordsOf(body))));
        // the product whose title the copied text holds (or that holds the text); none answers no product
        handle("quSearch/common?funid=60003", (body, user) -> {
            String content = body.optString("content");
            List<JSONObject> found = select(products, p -> !content.isEmpty() && !p.optString("title").isEmpty()
                    && (content.contains(p.optString("title")) || p.optString("title").contains(content)));
            return found.isEmpty() ? new JSONObject() : new JSONObject().put("productInfo", found.get(0));
        });
        handle("quActivity/common?funid=50124", (body, user) -> {
            long left = redpacketQuotaEnd - System.currentTimeMillis();
            JSONObject o = new JSONObject();
            o.put("result", status(redpacketQuota > 0 && left > 0 ? 1 : 0, null));
            o.put("remainingTime", Math.max(left, 0));
            o.put("totalRemainingAmount", redpacketQuota);
            return o;
        });
        handle("quActivity/common?funid=50090", (body, user) -> {
            if (user == null) {
                return status(0, "请先登录");
            }
            // the friends this user brought in with the invite code
            int fissions = 0;
            for (User other : usersByLoginKey.values()) {
                fissions += user.inviteCode.equals(other.invitedBy) ? 1 : 0;
            }
            // the products the fissions can buy; the first is offered
            int count = fissions;
            List<JSONObject> buyable = select(fissionProducts, p -> p.optInt("fissionCount") <= count);
            return new JSONObject().put("fissionCount", fissions).put("buyAvailableCount", buyable.size())
                    .put("buyAvailablePid", buyable.isEmpty() ? 0 : buyable.get(0).optInt("pid"));
        });
        handle("quActivity/common?funid=50150", (body, user) -> {
            if (user == null || walkingModel != 1 || user.gold > 0) {
                return status(0, user == null ? "请先登录" : "已领取");
            }
            user.gold = walkingGold;
            return status(1, "领取" + walkingGold + "金币");
        });
        handle("quTaskCenter/common?funid=44001", (body, user) -> {
            JSONObject o = new JSONObject();
            o.put("coinState", signCoinTime > 0 ? 1 : 0);
            o.put("specificCoinTimeMillis", signCoinTime);
            o.put("isSignToday", signDate.equals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date())));
            return o;
        });
        handle("quTaskCenter/api/guideTask/newUserBrowseTask", (body, user) -> new JSONObject().put("opStatus",
                browseTaskDevices.add(body.getJSONObject("phead").optString("deviceId")) ? 1 : 0));
        handle("qu_activity/api/getUserStepInfoV2", (body, user) -> new JSONObject().put("data", new JSONObject()
                .put("data", new JSONObject().put("userStepInfo", stepInfo.length() == 0 ? "" : stepInfo.toString()))));
    }
}
