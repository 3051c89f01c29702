/*
 * Singleton that fetches the mall's order red packets, opens them one at a time and sends the user
 * to the matching screen. loadRedpacketList stores the fetched OrderRedpacketBean and then either
 * opens the next entry through openRedpacketAuto and openRedpacket, or shows a dialog and
 * refreshes order data; order-flow failures fall back to navigateAfterOrder. Opening an entry
 * removes it from the shared bean and recounts it through updateRedpacketCount. Network callbacks
 * move navigation onto the UI thread with ThreadUtils, and open paths post ActivityEvent 8 on
 * success and 9 on failure.
 */
package com.obraren.vipgift.main.mall.manager;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.business.account.AccountService;
import com.obraren.vipgift.business.bean.RebateRedpacksBean;
import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.event.ActivityEvent;
import com.obraren.vipgift.business.mall.IMallService;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.statistics.StatisticsKeys;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.main.WaitDialogManager;
import com.obraren.vipgift.main.mall.MallApi;
import com.obraren.vipgift.main.mall.bean.OrderRedpacketBean;
import com.obraren.vipgift.main.network.ActivityNetwork;
import com.obraren.vipgift.main.red.RedPacketManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RedpacketManager {

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance
     * to another thread.
     */
    private volatile static RedpacketManager instance = null;
    /**
     * Static time of the last list request in milliseconds; -1 means no request has been made yet,
     * so the first call is never throttled.
     */
    private static long lastLoadTime = -1;

    /**
     * Shared with openRedpacketAuto, removeOrderAndRefresh and the public getter and setter;
     * loadRedpacketList replaces it only when the fetched total is above zero.
     */
    public OrderRedpacketBean mOrderRedpacketBean;
    /**
     * Last total passed to updateRedpacketCount, kept so that only a crossing between zero and a
     * positive count raises an event.
     */
    private int redpacketCount = 0;

    /**
     * Both APIs are built from the application context, so this long-lived singleton holds no
     * Activity.
     */
    private MallApi mallApi = new MallApi(ContextHolder.getApplicationContext());
    private ActivityNetwork networkApi = new ActivityNetwork(ContextHolder.getApplicationContext());

    private RedpacketManager() {

    }

    /**
     * Checks once without the lock for speed and again inside it, so two threads racing on first
     * use still create a single instance.
     */
    public static RedpacketManager getInstance() {
        if (instance == null) {
            synchronized (RedpacketManager.class) {
                if (instance == null) {
                    instance = new RedpacketManager();
                }
            }
        }

        return instance;
    }

    private void updateRedpacketCount(int count) {
        // Because && binds tighter than ||, this is true only when the count changes between empty
        // and non-empty: 0 to 2 posts, 2 to 1 does not, 1 to 0 posts.
        if (count > 0 && redpacketCount <= 0 || count <= 0 && redpacketCount > 0) {
            // 通知红包数量更新
            EventBus.getDefault().post(new ActivityEvent(3, count));
        }

        redpacketCount = count;
    }

    /**
     * Removes the opened entry from the shared bean and recounts, which may post the
     * empty/non-empty event; assumes mOrderRedpacketBean was set by an earlier load or setter.
     */
    private void removeOrderAndRefresh(Object order) {
        mOrderRedpacketBean.removeOrder(order);
        updateRedpacketCount(mOrderRedpacketBean.getTotalNum());
    }

    /**
     * fromOrder marks a call made right after placing an order, so every failure path must still
     * navigate; autoOpen opens the next packet instead of showing the dialog.
     */
    public void loadRedpacketList(final Context context,
                                  final boolean fromOrder,
                                  final boolean autoOpen) {
        if (!fromOrder && !autoOpen) {
            // Plain refreshes are throttled to one per 120 * 1000 ms, that is two minutes; order
            // and auto-open calls always go through. Example: a refresh 90 s after the last one
            // returns here.
            if (lastLoadTime != -1 && (System.currentTimeMillis() - lastLoadTime < 120 * 1000)) {
                return;
            }
        }
        // Stamped before the request is sent, so a request that later fails still starts the
        // two-minute window.
        lastLoadTime = System.currentTimeMillis();

        MallApi api = new MallApi(context);
        try {
            api.getRedpacketList(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // Returning here also skips updateRedpacketCount, so the stored count stays as
                    // it was.
                    if (context == null) {
                        return;
                    }

                    OrderRedpacketBean orderRedpacketBean = JSON.parseObject(jsonObject.toString(), OrderRedpacketBean.class);
                    // A response that fastjson parses to null counts as zero packets, which sends
                    // order-flow callers to navigateAfterOrder.
                    int num = orderRedpacketBean != null ? orderRedpacketBean.getTotalNum() : 0;
                    if (num > 0) {
                        mOrderRedpacketBean = orderRedpacketBean;
                        if (autoOpen) {
                            openRedpacketAuto(jsonObject.toString());
                        } else {
                            // 有可领取的拆购物红包
                            WaitDialogManager.getInstance().showOrderSuccessDialog(context, jsonObject.toString());
                            // Runs only on the dialog path; the auto-open path leaves order data
                            // as it is.
                            updateOrderData();
                        }
                    } else if (fromOrder) {
                        if (context != null) {
                            // 下单跳转
                            navigateAfterOrder(context);
                        }
                    }

                    // Runs on every parsed response, including zero, so an emptied list clears the
                    // non-empty state.
                    updateRedpacketCount(num);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    if (fromOrder) {
                        if (context != null) {
                            // 下单跳转
                            navigateAfterOrder(context);
                        }
                    }
                }
            }, DebugConfig.isDebug());
        } catch (Exception e) {
            // A synchronous failure while building the request gets the same order-flow fallback
            // as a network error.
            e.printStackTrace();

            if (fromOrder) {
                if (context != null) {
                    // 下单跳转
                    navigateAfterOrder(context);
                }
            }
        }
    }

    /**
     * Order matters to callers listening for ActivityEvent 2: the zero-buy qualification check is
     * started before the event, the order count refetch after it. Each call looks the MallService
     * provider up through ARouter again.
     */
    public void updateOrderData() {
        // 重新判断零元购新用户资格
        ((IMallService) ARouter.getInstance().build("/mall/provider/MallService")
                .navigation()).judgeZeroBuyNewUserQualifications();
        EventBus.getDefault().post(new ActivityEvent(2));

        ((IMallService) ARouter.getInstance().build("/mall/provider/MallService")
                .navigation()).getOrderCountFromNet();
    }

    /**
     * Static because it needs only the context; uses its application context for the login check
     * and routes to the login guide or the order success page.
     */
    private static void navigateAfterOrder(Context context) {
        if (!((AccountService) ARouter.getInstance().build("/mall_account/provider/AccountServiceImp")
                .navigation()).isLogined(context.getApplicationContext())) {
            // 跳转登录页面
            ARouter.getInstance().build("/mall/OrderLoginGuideActivity").navigation();
        } else {
            // 跳转下单成功页面
            ARouter.getInstance().build("/mall/OrderSuccessActivity").navigation();
        }
    }

    /**
     * 加载返利成功弹窗
     */
    private void loadRebatePopup(final double rebateMoney) {
        // Any exception while building the request falls back to the no-coupon popup, just as a
        // network error or an empty list does.
        try {
            final String popId = String.valueOf(90025);
            networkApi.getMyRedEnvelopeListForPop(popId, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        // getString throws JSONException when rebateRedpacks is absent, which
                        // lands in the no-coupon fallback below.
                        List<RebateRedpacksBean> list = JSON.parseArray(jsonObject.getString("rebateRedpacks"), RebateRedpacksBean.class);
                        if (list != null && list.size() > 0) {
                            // The whole list is handed to RedPacketManager with the same popup id,
                            // while only the first entry supplies the value and remaining time
                            // shown here.
                            RedPacketManager.getInstance().setRebateRedpackPop(list, popId);
                            RebateRedpacksBean bean = list.get(0);
                            showRebatePopup(true, bean.getReceivedValue(), bean.getRemainTime(), rebateMoney);
                        } else {
                            showRebatePopup(false, 0, 0, rebateMoney);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        showRebatePopup(false, 0, 0, rebateMoney);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    showRebatePopup(false, 0, 0, rebateMoney);
                }
            }, DebugConfig.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
            showRebatePopup(false, 0, 0, rebateMoney);
        }
    }

    /**
     * 显示返利成功弹窗
     */
    private void showRebatePopup(final boolean hasCoupon, final double couponMoney, final long couponRemainTime,
        final double rebateMoney) {
        // Network callbacks may arrive off the main thread, so navigation is moved onto the UI
        // thread; both branches post ActivityEvent 8 afterwards.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (!hasCoupon) {
                    // 直接跳转到我的红包
                    NavigationUtils.navigation(UrlConsts.getOrderRedpacketList(), ContextHolder.getApplicationContext());
                    EventBus.getDefault().post(new ActivityEvent(8));
                    return;
                }

                ARouter.getInstance().build("/mall/OrderRedpacketRebateActivity")
                        .withDouble("rebateMoney", rebateMoney)
                        .withDouble("couponMoney", couponMoney)
                        .withLong("couponRemainTime", couponRemainTime)
                        .navigation();

                EventBus.getDefault().post(new ActivityEvent(8));
            }
        });
    }

    public OrderRedpacketBean getOrderRedpacketBean() {
        return mOrderRedpacketBean;
    }

    public void setOrderRedpacketBean(OrderRedpacketBean orderRedpacketBean) {
        mOrderRedpacketBean = orderRedpacketBean;
    }

    /**
     * 自动开启一个红包
     */
    public void openRedpacketAuto(String redpacketListJson) {
        // Logged-in users get the next entry opened at once; others are sent to
        // OpenRedpacketActivity with the raw list JSON so it can be opened there.
        if (RouterManager.getInstance().getAccountProvider().isLogined(ContextHolder.getApplicationContext())) {
            // Parses the JSON again instead of reusing mOrderRedpacketBean, so the entry comes
            // from the string passed in.
            openRedpacket(JSON.parseObject(redpacketListJson, OrderRedpacketBean.class).getNextOrder());
        } else {
            ARouter.getInstance().build("/mall/OpenRedpacketActivity").withString("redpacketList", redpacketListJson).navigation();
        }
    }

    /**
     * 开红包
     */
    public void openRedpacket(final Object order) {
        // Order entries are opened by order id; anything else is cast to OrderProduct and opened
        // by product id. A value of another type or null throws inside the try, and the catch
        // below posts ActivityEvent 9.
        if (order instanceof OrderRedpacketBean.Order) {
            try {
                final String orderId = ((OrderRedpacketBean.Order) order).getOrderId();
                mallApi.openRedpacketProductNo(orderId, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The opened order is removed before the response fields are read, so the
                        // count updates even if no screen is shown afterwards.
                        removeOrderAndRefresh(order);

                        // org.json defaults apply to missing keys: inviteCount 0, secondOrder
                        // false, and the amount read from counPons is NaN.
                        final int inviteCount = jsonObject.optInt("inviteCount");
                        final double redPacketMoney = jsonObject.optDouble("counPons");
                        final boolean secondOrder = jsonObject.optBoolean("secondOrder");
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // 邀请人数大于0跳转到助力页面
                                if (inviteCount > 0) {
                                    ARouter.getInstance().build("/mall/OrderRedpacketDetailActivity").withString("orderId", orderId).navigation();
                                    EventBus.getDefault().post(new ActivityEvent(8));
                                } else {
                                    if (secondOrder) {
                                        // 显示是否领取了返利金额弹窗
                                        loadRebatePopup(redPacketMoney);
                                    } else {
                                        // The event properties carry fixed labels, the order id,
                                        // the packet amount and an opening count of 1 for the
                                        // assistance_activities_father event; a JSONException only
                                        // skips tracking, and navigation still follows.
                                        JSONObject properties = new JSONObject();
                                        try {
                                            properties.put(StatisticsKeys.ACTIVITY_TYPE, "\u597d\u53cb\u52a9\u529b\u62c6\u8d2d\u7269\u7ea2\u5305");
                                            properties.put(StatisticsKeys.ACTIVITY_STATE, "\u9886\u53d6\u7ea2\u5305");
                                            properties.put(StatisticsKeys.ACTIVITY_STATE_ORDER, 2);
                                            properties.put(StatisticsKeys.SHARE_PLATFORM, "\u5fae\u4fe1\u597d\u53cb");
                                            properties.put(StatisticsKeys.TAOBAO_ORDER_ID, orderId);
                                            properties.put(StatisticsKeys.IS_IN_NATIVE, true);
                                            properties.put(StatisticsKeys.RED_PACKET_MONEY_ALL, redPacketMoney);
                                            properties.put(StatisticsKeys.PACKET_OPENING_TIMES_ALL, 1);
                                            SensorsDataAPI.sharedInstance().track("assistance_activities_father", properties);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        ARouter.getInstance().build("/mall/OrderSuccessRebateActivity")
                                                .withDouble("rebateMoney", redPacketMoney).navigation();
                                        EventBus.getDefault().post(new ActivityEvent(8));
                                    }
                                }
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        EventBus.getDefault().post(new ActivityEvent(9));
                    }
                }, DebugConfig.isDebug());
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(new ActivityEvent(9));
            }
        } else {
            try {
                // Product ids are numeric on the bean and turned into a string for the request.
                final String productId = String.valueOf(((OrderRedpacketBean.OrderProduct) order).getId());
                mallApi.openRedpacketProduct(productId, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Product packets have no follow-up choice: once removed, the user always
                        // goes to the red packet list URL.
                        removeOrderAndRefresh(order);

                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // 直接跳转到我的红包
                                NavigationUtils.navigation(UrlConsts.getOrderRedpacketList(), ContextHolder.getApplicationContext());
                                EventBus.getDefault().post(new ActivityEvent(8));
                            }
                        });
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        EventBus.getDefault().post(new ActivityEvent(9));
                    }
                }, DebugConfig.isDebug());
            } catch (Exception e) {
                e.printStackTrace();
                EventBus.getDefault().post(new ActivityEvent(9));
            }
        }
    }
}
