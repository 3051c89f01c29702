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

import com.obraren.vipgift.account.model.AccountModel;
import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.business.account.weixin.WeixinUserInfo;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.mall.manager.RedpacketManager;
import com.obraren.vipgift.main.mall.view.TaobaoAuthoTipDialog;
import com.obraren.vipgift.standin.MallStandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MallScreensTest {

    private static final String ORDERS = "{\"orderList\":[{\"orderId\":\"o1\",\"rebateMoney\":3.5}]}";

    private MallStandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = MallTestSupport.startMall();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MallTestSupport.stopMall(server);
    }

    private void login() throws InterruptedException {
        WeixinUserInfo info = new WeixinUserInfo();
        info.openid = "wx-openid";
        AccountModel.getInstance(app).loginByWeixin(info);
        MallTestSupport.waitFor(() -> RouterManager.getInstance().getAccountProvider().isLogined(app));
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

    /**
     * The order red packets are loaded and opened at once; logged out, the red packet screen shows.
     */
    private Intent loadRedpacketsLoggedOut() throws InterruptedException {
        server.handle("quMall/api/orderRedpacket/list", (body, user) -> new JSONObject(ORDERS));
        RedpacketManager.getInstance().loadRedpacketList(app, false, true);
        Intent[] next = new Intent[1];
        MallTestSupport.waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void loggedOutAutoOpeningShowsTheRedpacketScreen() throws Exception {
        Intent next = loadRedpacketsLoggedOut();
        assertEquals(OpenRedpacketActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, new JSONObject(next.getStringExtra("redpacketList")).getJSONArray("orderList").length());
    }

    @Test
    public void tapBeforeLoginOpensTheRedpacketOnceTheUserLoggedIn() throws Exception {
        Intent intent = loadRedpacketsLoggedOut();
        server.handle("quMall/api/orderRedpacket/openOrder",
                (body, user) -> new JSONObject("{\"inviteCount\":0,\"secondOrder\":false,\"counPons\":3.5}"));
        Activity activity = Robolectric.buildActivity(OpenRedpacketActivity.class, intent).setup().get();
        assertEquals("3.5", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        activity.findViewById(R.id.iv_order_success).performClick();
        assertFalse(activity.isFinishing());
        login();
        activity.findViewById(R.id.iv_order_success).performClick();
        MallTestSupport.waitFor(activity::isFinishing);
        assertTrue(server.getRequestLog().contains("quMall/api/orderRedpacket/openOrder"));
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
