/*
 * Shows an order red packet popup for one pending order. init parses the routed redpacketList into
 * an OrderRedpacketBean, takes its next order, shows that order's rebate amount and sends an
 * exposure event to Sensors. Tapping the packet calls openRedpacket, which first requires a login
 * and blocks a second open while one is running. It then either asks RedpacketManager to open the
 * current order or, after a failed upload, re-uploads the local order ids. Results come back as
 * AccountEvent and ActivityEvent posts on EventBus, handled on the main thread, which reset the
 * flags, retry the open or close the screen. The load and jump helpers fetch follow-up data and
 * route to a follow-up page or to the order red packet list, finishing this screen in both cases.
 */
package com.obraren.vipgift.main.mall;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.base.utils.TextStyleUtils;
import com.obraren.vipgift.base.utils.ToastUtils;
import com.obraren.vipgift.business.account.AccountEvent;
import com.obraren.vipgift.business.activity.BaseActivity;
import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.business.bean.RebateRedpacksBean;
import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.event.ActivityEvent;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.statistics.StatisticsKeys;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.main.WaitDialogManager;
import com.obraren.vipgift.main.mall.bean.OrderRedpacketBean;
import com.obraren.vipgift.main.mall.manager.RedpacketManager;
import com.obraren.vipgift.main.network.ActivityNetwork;
import com.obraren.vipgift.main.red.RedPacketManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/mall/OpenRedpacketActivity")
public class OpenRedpacketActivity extends BaseActivity {

    /**
     * Routed JSON, parsed once in init into mBean.
     */
    @Autowired
    protected String redpacketList;

    @BindView(R.id.layout_price)
    LinearLayout mLayoutPrice;
    @BindView(R.id.tv_price)
    TextView mTvPrice;

    private OrderRedpacketBean mBean;
    /**
     * Held as Object and checked with instanceof OrderRedpacketBean.Order before its price or
     * order id is read. Anything else is treated as having no price and no id.
     */
    private Object mCurrentOrderBean;
    private MallApi mNetModel;
    /**
     * Set once an open has started, so a second tap only shows a toast. Cleared by AccountEvent 17
     * and 18 and by ActivityEvent 9.
     */
    private boolean mIsOpening;
    /**
     * Set only by AccountEvent 18. While it is true, the next open re-uploads the local order ids
     * instead of opening the packet.
     */
    private boolean mIsUploadOrderFail = false;
    /**
     * Set when openRedpacket had to start a login. It blocks opening until an AccountEvent clears
     * it.
     */
    private boolean mWaitUploadAfterLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_redpacket_order);
        ButterKnife.bind(this);
        init();
        // The WaitDialogManager visibility is set to true here and set back to false in
        // onDetachedFromWindow, so it stays true for the life of this window.
        WaitDialogManager.getInstance().setVisible(true);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        WaitDialogManager.getInstance().setVisible(false);
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, matching the register call in init. The handlers
        // also check isDestroy for events already on their way.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        mNetModel = null;
    }

    private void init() {
        EventBus.getDefault().register(this);
        mIsOpening = false;
        mNetModel = new MallApi(getApplicationContext());
        // redpacketList must parse to a bean, because getNextOrder is called on the result
        // directly.
        mBean = JSON.parseObject(redpacketList, OrderRedpacketBean.class);
        mCurrentOrderBean = mBean.getNextOrder();

        TextStyleUtils.setTextFont(mTvPrice);
        // A rebate of 3.5 shows the price row with text from DoubleFormat. A value of 0 or below,
        // or a current order that is not an Order, hides the row with INVISIBLE, which keeps its
        // space in the layout.
        double price = mCurrentOrderBean instanceof OrderRedpacketBean.Order ?
                ((OrderRedpacketBean.Order) mCurrentOrderBean).getRebateMoney() : 0;
        if (price > 0) {
            mLayoutPrice.setVisibility(View.VISIBLE);
            mTvPrice.setText(DoubleFormat.tranDoubleToString(price));
        } else {
            mLayoutPrice.setVisibility(View.INVISIBLE);
        }

        // 埋点
        JSONObject jsonObject = new JSONObject();
        // Builds the exposure event properties. The order id is added only when it is not null. A
        // JSONException from any put skips the track call, because the track call sits inside the
        // same try block.
        try {
            jsonObject.put(StatisticsKeys.ACTIVITY_TYPE, "好友助力拆购物红包");
            jsonObject.put(StatisticsKeys.ACTIVITY_STATE, "红包展示");
            jsonObject.put(StatisticsKeys.ACTIVITY_STATE_ORDER, 6);
            jsonObject.put(StatisticsKeys.SHARE_PLATFORM, "微信好友");
            jsonObject.put(StatisticsKeys.IS_IN_NATIVE, true);
            if (mCurrentOrderBean instanceof OrderRedpacketBean.Order) {
                String mOrderNo = ((OrderRedpacketBean.Order) mCurrentOrderBean).getOrderId();
                if (mOrderNo != null) {
                    jsonObject.put(StatisticsKeys.TAOBAO_ORDER_ID, mOrderNo);
                }
            }
            if (mCurrentOrderBean instanceof OrderRedpacketBean.Order) {
                double rebateMoney = ((OrderRedpacketBean.Order) mCurrentOrderBean).getRebateMoney();
                jsonObject.put(StatisticsKeys.RED_PACKET_MONEY_ALL, rebateMoney);
            }
            SensorsDataAPI.sharedInstance().track("assistance_activities_father", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @OnClick({R.id.iv_order_success, R.id.layout_bg})
    @SensorsDataInstrumented
    public void onClick(View v) {
        // ButterKnife routes both bound views here, so the method tells them apart by id. The
        // packet image starts the open and the background closes the screen.
        int id = v.getId();
        if (id == R.id.iv_order_success) {
            openRedpacket();
        } else if (id == R.id.layout_bg) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void openRedpacket() {
        // When the user is not logged in, the method marks the wait flag, starts auto-login and
        // returns before mIsOpening is set. The login result then arrives as an AccountEvent and
        // drives the retry.
        if (!RouterManager.getInstance().getAccountProvider().isLogined(getApplicationContext())) {
            mWaitUploadAfterLogin = true;
            RouterManager.getInstance().getAccountProvider().authorizeAutoLogin("拆红包", this, null);
            return;
        }

        if (mIsOpening) {
            ToastUtils.showSingleToast(this, "正在拆红包中", false);
            return;
        } else {
            mIsOpening = true;
        }

        // Reached when the user is logged in but the wait flag is still set. mIsOpening has just
        // been set to true and stays true until an AccountEvent resets it.
        if (mWaitUploadAfterLogin) {
            // 登录成功后再上传订单
            return;
        }

        // After event 18 the next tap re-uploads the local order ids. Otherwise the current order
        // goes to RedpacketManager to be opened.
        if (mIsUploadOrderFail) {
            RouterManager.getInstance().getMallService().uploadLocalOrderIds();
        } else {
            RedpacketManager.getInstance().openRedpacket(mCurrentOrderBean);
        }
    }

    /**
     * Removes the current order, then hands the remaining bean back to RedpacketManager, or null
     * when none remain. For example, two orders leave one stored, and one order leaves null.
     */
    private void removeOrder() {
        mBean.removeOrder(mCurrentOrderBean);
        if (mBean.getTotalNum() > 0) {
            RedpacketManager.getInstance().setOrderRedpacketBean(mBean);
        } else {
            RedpacketManager.getInstance().setOrderRedpacketBean(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(AccountEvent accountEvent) {
        // Ignores null events and events that arrive after the screen is destroyed.
        if (accountEvent == null || isDestroy) {
            return;
        }

        switch (accountEvent.getWhat()) {
            // Event 17 clears all three flags and calls openRedpacket again, which passes the
            // login check when the account provider reports a login. Event 18 clears the wait and
            // opening flags but sets the upload-failed flag, so the next tap re-uploads instead of
            // opening.
            case 17:
                mWaitUploadAfterLogin = false;
                mIsOpening = false;
                mIsUploadOrderFail = false;
                openRedpacket();
                break;
            case 18:
                mWaitUploadAfterLogin = false;
                mIsOpening = false;
                mIsUploadOrderFail = true;
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(ActivityEvent activityEvent) {
        if (activityEvent == null || isDestroy) {
            return;
        }

        switch (activityEvent.getWhat()) {
            // Event 8 closes the screen. Event 9 only clears the in-progress flag, so another tap
            // can start an open.
            case 8:
                finish();
                break;
            case 9:
                mIsOpening = false;
                break;
            default:
                break;
        }
    }

    /**
     * Passes true to jumpActivityDialog only when the first entry of activityList has a non-empty
     * productList. Every other path passes false with the same price: a missing or empty array, a
     * JSONException, a network error, or an exception while sending the request. The raw
     * productList string is forwarded so the next page can parse it.
     */
    private void loadActivityData(final double price) {
        ActivityNetwork activityNetwork = new ActivityNetwork(this);
        try {
            activityNetwork.getProductListPrice1(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // The response can arrive after the screen is destroyed; in that case it is
                    // dropped.
                    if (isDestroyed()) {
                        return;
                    }

                    JSONArray jsonArray = jsonObject.optJSONArray("activityList");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        try {
                            JSONObject activityObj = jsonArray.getJSONObject(0);
                            String redirectUrl = activityObj.optString("redirectUrl");
                            List<ProductInfo> productList = JSON.parseArray(activityObj.optString("productList"), ProductInfo.class);
                            if (productList.size() > 0) {
                                jumpActivityDialog(true, redirectUrl, activityObj.optString("productList"), price);
                            } else {
                                jumpActivityDialog(false, null, null, price);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            jumpActivityDialog(false, null, null, price);
                        }
                    } else {
                        jumpActivityDialog(false, null, null, price);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    jumpActivityDialog(false, null, null, price);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            jumpActivityDialog(false, null, null, price);
        }
    }

    /**
     * Checks isDestroyed both before posting and inside the posted Runnable, because the activity
     * can be destroyed in between. false opens the order red packet list URL. true routes to
     * OrderRedpackeOneMoneyActivity with the price, the redirect URL and the product JSON. Both
     * paths finish this screen.
     */
    private void jumpActivityDialog(final boolean hasActivity, final String redirectUrl, final String productJson, final double price) {
        if (isDestroyed()) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }

                if (!hasActivity) {
                    NavigationUtils.navigation(UrlConsts.getOrderRedpacketList(), OpenRedpacketActivity.this);
                    finish();
                } else {
                    ARouter.getInstance().build("/mall/OrderRedpackeOneMoneyActivity")
                            .withDouble("rebateMoney", price)
                            .withString("action", redirectUrl)
                            .withString("productJson", productJson)
                            .navigation();
                    finish();
                }
            }
        });
    }

    /**
     * couponType goes both to the request and to RedPacketManager, so the stored popup data
     * matches the query. A response without rebateRedpacks makes getString throw, which falls back
     * to false like an empty list, a network error or an exception while sending the request.
     */
    private void loadRedpacketData(final double price) {
        ActivityNetwork activityNetwork = new ActivityNetwork(this);
        try {
            final String couponType = String.valueOf(90025);
            activityNetwork.getMyRedEnvelopeListForPop(couponType, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        String json = jsonObject.getString("rebateRedpacks");
                        List<RebateRedpacksBean> rebateRedpacksBeanList = JSON.parseArray(json, RebateRedpacksBean.class);
                        if (rebateRedpacksBeanList != null && rebateRedpacksBeanList.size() > 0) {
                            // 弹窗优惠券信息
                            RedPacketManager.getInstance().setRebateRedpackPop(rebateRedpacksBeanList, couponType);

                            // Only the first packet supplies the received value and remaining time
                            // for the route, while the whole list was stored above.
                            RebateRedpacksBean redpackBean = rebateRedpacksBeanList.get(0);
                            jumpRedpacketDialog(true, redpackBean.getReceivedValue(), redpackBean.getRemainTime(), price);
                        } else {
                            jumpRedpacketDialog(false, 0, 0, price);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        jumpRedpacketDialog(false, 0, 0, price);
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    jumpRedpacketDialog(false, 0, 0, price);
                }
            }, DebugConfig.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
            jumpRedpacketDialog(false, 0, 0, price);
        }
    }

    /**
     * Follows the same pattern as jumpActivityDialog: it checks destruction twice and finishes on
     * both paths. The true path passes the price, the coupon value and the remaining time to
     * OrderRedpacketRebateActivity.
     */
    private void jumpRedpacketDialog(final boolean hasRedpacket, final double couponMoney, final long couponRemainTime, final double price) {
        if (isDestroyed()) {
            return;
        }

        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }

                if (!hasRedpacket) {
                    NavigationUtils.navigation(UrlConsts.getOrderRedpacketList(), OpenRedpacketActivity.this);
                    finish();
                } else {
                    ARouter.getInstance().build("/mall/OrderRedpacketRebateActivity")
                            .withDouble("rebateMoney", price)
                            .withDouble("couponMoney", couponMoney)
                            .withLong("couponRemainTime", couponRemainTime)
                            .navigation();
                    finish();
                }
            }
        });
    }
}
