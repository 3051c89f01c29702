package com.obraren.vipgift.main.red;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.business.account.AccountEvent;
import com.obraren.vipgift.business.bean.RebateRedpacksBean;
import com.obraren.vipgift.business.event.PushEvent;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.utils.ActivityTracker;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.main.network.ActivityNetwork;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's rebate red packets per page (keyed by the page's red-packet tab id): loads them, keeps
 * them, and pops them up once on their page.
 */
public class RedPacketManager {

    private static final String SURPRISE_POP_PAGE = String.valueOf(1000);

    private static volatile RedPacketManager instance;

    private final Map<String, List<RebateRedpacksBean>> redpackLists = new HashMap<>();
    private final Map<String, List<RebateRedpacksBean>> pops = new HashMap<>();

    public static RedPacketManager getInstance() {
        if (instance == null) {
            synchronized (RedPacketManager.class) {
                if (instance == null) {
                    instance = new RedPacketManager();
                }
            }
        }
        return instance;
    }

    public void register() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public synchronized List<RebateRedpacksBean> getRebateRedpackList(String pageKey) {
        return redpackLists.get(pageKey);
    }

    /**
     * Keeps red packets to pop up on the page.
     */
    public synchronized void setRebateRedpackPop(List<RebateRedpacksBean> list, String pageKey) {
        if (list == null || list.isEmpty()) {
            pops.remove(pageKey);
        } else {
            pops.put(pageKey, list);
        }
    }

    /**
     * Pops up the red packets kept for the page on the resumed activity, once.
     */
    public void getRebateRedpackPop(String pageKey) {
        final List<RebateRedpacksBean> list;
        synchronized (this) {
            list = pops.remove(pageKey);
        }
        if (list == null) {
            return;
        }
        final int tabId = parseTabId(pageKey);
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = ActivityTracker.getInstance().getCurrentActivityForResume();
                if (activity != null && !activity.isFinishing()) {
                    new RedpacketDialog(activity, list, tabId).show();
                }
            }
        });
    }

    /**
     * Loads the page's red packets and pops them up, except on the surprise pop's page (1000), whose
     * packets its own pop dialog has shown already.
     */
    public void checkRebateRedpackList(String pageKey) {
        checkRebateRedpackList(pageKey, !SURPRISE_POP_PAGE.equals(pageKey), null);
    }

    /**
     * Loads the page's red packets and keeps them; with showPop they are also popped up. The
     * listener, when given, gets the raw answer.
     */
    public void checkRebateRedpackList(final String pageKey, final boolean showPop,
                                       final Response.Listener<JSONObject> listener) {
        try {
            new ActivityNetwork(ContextHolder.getApplicationContext()).getMyRedEnvelopeList(pageKey,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            List<RebateRedpacksBean> list = JSON.parseArray(response.optString("rebateRedpacks"),
                                    RebateRedpacksBean.class);
                            synchronized (RedPacketManager.this) {
                                if (list == null || list.isEmpty()) {
                                    redpackLists.remove(pageKey);
                                } else {
                                    redpackLists.put(pageKey, list);
                                }
                            }
                            if (showPop) {
                                setRebateRedpackPop(list, pageKey);
                                getRebateRedpackPop(pageKey);
                            }
                            if (listener != null) {
                                listener.onResponse(response);
                            }
                        }
                    }, null, DebugConfig.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int parseTabId(String pageKey) {
        try {
            return Integer.parseInt(pageKey);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Login (3) and logout (6) drop what was kept for the previous user.
     */
    @Subscribe
    public void handleLoginEvent(AccountEvent event) {
        if (event == null || (event.getWhat() != 3 && event.getWhat() != 6)) {
            return;
        }
        synchronized (this) {
            redpackLists.clear();
            pops.clear();
        }
    }

    /**
     * A pushed order red packet (8888) makes the kept lists stale.
     */
    @Subscribe
    public void handlePushEvent(PushEvent event) {
        if (event != null && event.getEventCode() != null && event.getEventCode() == 8888) {
            synchronized (this) {
                redpackLists.clear();
            }
        }
    }
}
