package com.obraren.vipgift.main.setting;

import static com.obraren.vipgift.all.application.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.vipgift.account.model.AccountModel;
import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.business.account.weixin.WeixinUserInfo;
import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.utils.PersonalEvent;
import com.obraren.vipgift.business.utils.PersonalUtils;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.main.MainActivity;
import com.obraren.vipgift.main.mall.provider.MallService;
import com.obraren.vipgift.main.upgrade.ApkUpgradeDialog;
import com.obraren.vipgift.standin.MallStandInServer;
import com.quavafen.mall.web.mall.CommonDialogWebViewActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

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

    private SettingActivity open() {
        ARouter.getInstance().build("/mall_main/setting/SettingActivity").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static String text(SettingActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(SettingActivity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
    }

    @Test
    public void screenFollowsLoginAndLogout() throws Exception {
        SettingActivity activity = open();
        assertEquals("设置", text(activity, R.id.tv_title));
        assertEquals("快速登录", text(activity, R.id.logout_tv));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_setting_phone).getVisibility());
        click(activity, R.id.logout_layout);
        assertFalse(activity.isLoadingDialogShowing());
        assertEquals("快速登录", text(activity, R.id.logout_tv));

        MallTestSupport.installWeixin();
        click(activity, R.id.logout_layout);
        waitFor(() -> "退出登录".equals(text(activity, R.id.logout_tv)));
        assertEquals("添加手机号", text(activity, R.id.phone_tv));

        String token = SharedPreferenceUtils.getSingleAccountPrivatePreference(app).getString(ApiHost.KEY_ACCESS_TOKEN, "");
        assertTrue(server.getUser(token).loginKey.startsWith("wx:wx-openid-"));
        server.getUser(token).phone = "13812345678";
        RouterManager.getInstance().getAccountProvider().getUserInfoFromNet();
        waitFor(() -> "138****5678".equals(text(activity, R.id.phone_tv)));

        click(activity, R.id.logout_layout);
        assertTrue(activity.isFinishing());
        assertFalse(RouterManager.getInstance().getAccountProvider().isLogined(app));
    }

    @Test
    public void taobaoRowShowsOnceTheMallCountedTheUsersOrders() throws Exception {
        server.tabs.put(new JSONObject().put("id", 1002).put("tabType", 1).put("tabName", "我的").put("tabDefaultSelected", true));
        // an order placed on the phone is uploaded with the login
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getDefaultSharedPreference(app);
        prefs.putString(MallService.KEY_LOCAL_ORDER_IDS, "[\"o1\"]");
        prefs.commitImmediate();
        WeixinUserInfo info = new WeixinUserInfo();
        info.openid = "order-user";
        AccountModel.getInstance(app).loginByWeixin(info);
        waitFor(() -> "[]".equals(prefs.getString(MallService.KEY_LOCAL_ORDER_IDS, "")));
        assertEquals(View.GONE, open().findViewById(R.id.rl_setting_taobao_authorize).getVisibility());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        waitFor(() -> prefs.getInt(MallService.KEY_COUNT_ORDER_USER, 0) > 0);
        main.pause().stop().destroy();
        assertEquals(View.VISIBLE, open().findViewById(R.id.rl_setting_taobao_authorize).getVisibility());
    }

    @Test
    public void rowsShowSexClearCacheCheckVersionOpenTheirPagesAndDoubleTapClearsTheUser() throws Exception {
        File cached = new File(app.getCacheDir(), "page.json");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[20 * 1024]);
        }
        SettingActivity activity = open();
        assertEquals("0.02MB", text(activity, R.id.cache_size_tv));
        assertEquals("v2.2.8", text(activity, R.id.current_version_text));
        assertEquals("女", text(activity, R.id.tv_sex));
        EventBus.getDefault().post(new PersonalEvent(PersonalUtils.PERSONAL_MALE));
        assertEquals("男", text(activity, R.id.tv_sex));

        activity.findViewById(R.id.rl_title).performLongClick();
        assertEquals("999", ShadowToast.getTextOfLatestToast());

        click(activity, R.id.rl_setting_clear_cache);
        assertEquals("0MB", text(activity, R.id.cache_size_tv));
        assertFalse(cached.exists());

        click(activity, R.id.current_version_item);
        waitFor(() -> "已经是最新版".equals(ShadowToast.getTextOfLatestToast()));
        server.latestVersionCode = 229;
        server.latestVersionName = "2.2.9";
        click(activity, R.id.current_version_item);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApkUpgradeDialog);

        click(activity, R.id.rl_feedback);
        Intent feedback = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonDialogWebViewActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "vipgift_web/feedback.html", feedback.getStringExtra("key_url"));

        click(activity, R.id.rl_setting_give_good);
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        boolean[] done = new boolean[1];
        AccountModel.getInstance(app).loginByJiGuangVerificaiton("debugger", r -> done[0] = true, null);
        waitFor(() -> done[0]);
        String token = SharedPreferenceUtils.getSingleAccountPrivatePreference(app).getString(ApiHost.KEY_ACCESS_TOKEN, "");
        View title = activity.findViewById(R.id.tv_title);
        title.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_DOWN, 0, 0, 0));
        title.dispatchTouchEvent(MotionEvent.obtain(0, 1100, MotionEvent.ACTION_DOWN, 0, 0, 0));
        waitFor(activity::isFinishing);
        assertEquals(null, server.getUser(token));
    }
}
