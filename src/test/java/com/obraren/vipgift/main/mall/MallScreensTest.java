package com.obraren.vipgift.main.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.business.event.PushEvent;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.main.MainActivity;
import com.obraren.vipgift.main.mall.manager.RedpacketManager;
import com.obraren.vipgift.main.mall.view.TaobaoAuthoTipDialog;
import com.obraren.vipgift.standin.MallStandInServer;
import com.quavafen.mall.web.mall.CommonDialogWebViewActivity;
import com.quavafen.stepaward.StepTests;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MallScreensTest {

    private MallStandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = MallTestSupport.startMall();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (mall != null) {
            mall.pause().stop().destroy();
        }
        MallTestSupport.stopMall(server);
    }

    @Test
    public void newUserTaskShowsItsSettingsAndTakesTheTask() throws Exception {
        Intent intent = new Intent(app, NewUserPointTaskDialogActivity.class)
                .putExtra("settingStr", "{\"productNum\":5,\"viewTime\":30000,\"moneyFirstDay\":\"1\","
                        + "\"moneySecondDay\":\"2\",\"moneyThirdDay\":\"3\"}");
        Activity activity = Robolectric.buildActivity(NewUserPointTaskDialogActivity.class, intent).setup().get();
        assertEquals("每天浏览不少于5件商品，每件浏览30秒以上",
                ((TextView) activity.findViewById(R.id.desc_tv)).getText().toString());
        assertEquals("3元", ((TextView) activity.findViewById(R.id.third_day_money)).getText().toString());

        activity.findViewById(R.id.get_task_btn).performClick();
        MallTestSupport.waitFor(() -> "领取任务成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_desc_tv).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.get_task_btn).getVisibility());
    }

    @Test
    public void signedDaysAreHighlighted() {
        Intent intent = new Intent(app, NewUserPointTaskDialogActivity.class).putExtra("userSignInfo", "{\"totalCount\":2}");
        Activity activity = Robolectric.buildActivity(NewUserPointTaskDialogActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.second_day_iv).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.third_day_iv_normal).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.get_task_btn).getVisibility());
    }

    private Intent started(Class<?> page) throws InterruptedException {
        Intent[] next = new Intent[1];
        MallTestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null
                && next[0].getComponent() != null && page.getName().equals(next[0].getComponent().getClassName()));
        return next[0];
    }

    private String rebatePage() throws InterruptedException {
        Activity page = Robolectric.buildActivity(OrderSuccessRebateActivity.class, started(OrderSuccessRebateActivity.class))
                .setup().get();
        return ((TextView) page.findViewById(R.id.tv_price)).getText().toString();
    }

    @Test
    public void orderRedpacketsOpenAfterALoginFromTheirScreenAndThenFromTheFloat() throws Exception {
        server.addOrder("o711", 7.11);
        server.addOrder("o922", 9.22);
        MallTestSupport.installWeixin();
        Field manager = RedpacketManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                MallTestSupport.launchFromStepApp("{\"type\":\"mallMain\",\"param\":{}}")).setup();
        // a push tells of new order red packets
        EventBus.getDefault().post(new PushEvent(16, 8888, "{\"businessParams\":{\"eventCode\":8888}}"));
        Intent redpacket = started(OpenRedpacketActivity.class);
        main.pause();
        Activity screen = Robolectric.buildActivity(OpenRedpacketActivity.class, redpacket).setup().get();
        assertEquals("7.11", ((TextView) screen.findViewById(R.id.tv_price)).getText().toString());
        screen.findViewById(R.id.iv_order_success).performClick();
        assertEquals("7.11", rebatePage());
        assertTrue(screen.isFinishing());
        main.resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.iv_unget_redpacket_btn).getVisibility());
        assertEquals(1, RedpacketManager.getInstance().getOrderRedpacketBean().getTotalNum());
        server.addRebateRedpack(user().loginKey, "90025", new JSONObject().put("receivedValue", 3)
                .put("endTimeMillis", System.currentTimeMillis() + 7200000));

        // the same packet from its stale screen: the server refuses a second open
        Activity stale = Robolectric.buildActivity(OpenRedpacketActivity.class, redpacket).setup().get();
        StepTests.resetClickDebounce();
        stale.findViewById(R.id.iv_order_success).performClick();
        MallTestSupport.waitFor(() -> server.getRequestLog().stream().filter(r -> r.endsWith("openOrder")).count() == 2);
        MallTestSupport.settle();
        assertFalse(stale.isFinishing());
        assertEquals(1, RedpacketManager.getInstance().getOrderRedpacketBean().getTotalNum());

        // a second order's packet shows the rebate with the user's coupon
        main.get().findViewById(R.id.iv_unget_redpacket_btn).performClick();
        Activity rebate = Robolectric.buildActivity(OrderRedpacketRebateActivity.class,
                started(OrderRedpacketRebateActivity.class)).setup().get();
        assertEquals("9.22", ((TextView) rebate.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("3", ((TextView) rebate.findViewById(R.id.tv_coupon_price)).getText().toString());
        assertTrue(((TextView) rebate.findViewById(R.id.tv_time)).getText().toString().startsWith("1:59:"));
        assertEquals(0, RedpacketManager.getInstance().getOrderRedpacketBean().getTotalNum());
        main.pause().stop().destroy();
    }

    /** The server's user the app is logged in as. */
    private MallStandInServer.User user() throws Exception {
        return server.getUser(ApiHost.getPostDataWithPhead(app).getJSONObject("phead").getString("accessToken"));
    }

    private ActivityController<MainActivity> mall;

    /** Logs a user in, starts the mall and pushes the news of new red packets, which the mall opens at once. */
    private MallStandInServer.User pushRedpacketsToALoggedInUser(String openid) throws Exception {
        MallTestSupport.login(openid, null);
        Field manager = RedpacketManager.class.getDeclaredField("instance");
        manager.setAccessible(true);
        manager.set(null, null);
        mall = Robolectric.buildActivity(MainActivity.class, MallTestSupport.launchFromStepApp("{\"type\":\"mallMain\",\"param\":{}}")).setup();
        EventBus.getDefault().post(new PushEvent(16, 8888, "{\"businessParams\":{\"eventCode\":8888}}"));
        return user();
    }

    @Test
    public void orderRedpacketWithInvitesTakesTheFriendsHelpBranch() throws Exception {
        server.addOrder("o500", 5);
        server.orderInvites.put("o500", 2);
        pushRedpacketsToALoggedInUser("invite-user");
        // the friends' help page is not in the first commit: ARouter finds no route for it
        MallTestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("/mall/OrderRedpacketDetailActivity"));
        assertEquals(0, RedpacketManager.getInstance().getOrderRedpacketBean().getTotalNum());
    }

    @Test
    public void productRedpacketIsListedAndOpenedThroughOpenProduct() throws Exception {
        server.login("wx:product-user").productRedpackets.put(new JSONObject().put("id", 55).put("rebateMoney", 2.5));
        MallStandInServer.User user = pushRedpacketsToALoggedInUser("product-user");
        MallTestSupport.waitFor(() -> server.getRequestLog().contains("quMall/api/orderRedpacket/openProduct"));
        Intent list = started(CommonDialogWebViewActivity.class);
        assertTrue(list.getStringExtra("key_url").endsWith("orderRedpacketList.html"));
        assertEquals(2.5, user.balance, 0.001);
        assertEquals(0, user.productRedpackets.length());
    }

    @Test
    public void taobaoTipCountsItsShowsAndOffersTheAuthorization() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new TaobaoAuthoTipDialog(activity);
        TaobaoAuthoTipDialog dialog = new TaobaoAuthoTipDialog(activity);
        assertEquals(2, SharedPreferenceUtils.getDefaultSharedPreference(app).getInt("taobao_autho_show_count", 0));
        dialog.setIsJumpAutho();
        dialog.show();
        TextView button = dialog.findViewById(R.id.btn_i_know);
        assertEquals("去授权", button.getText().toString());
        button.performClick();
        assertFalse(dialog.isShowing());
    }
}
