package com.obraren.vipgift.main.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obraren.vipgift.account.model.AccountModel;
import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.business.account.weixin.WeixinUserInfo;
import com.obraren.vipgift.business.utils.BusinessHelper;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.business.view.CommonErrorView;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.financing.DefaultFragment;
import com.obraren.vipgift.main.legendary.LegendaryCouponFragment;
import com.obraren.vipgift.main.main.view.MainAuthoDialog;
import com.obraren.vipgift.main.mine.MineFragment;
import com.obraren.vipgift.main.red.SurpriseRedDailyDialog;
import com.obraren.vipgift.main.red.SurpriseRedListDialog;
import com.obraren.vipgift.main.search.view.SearchRecommendDialog;
import com.obraren.vipgift.main.setting.SettingActivity;
import com.obraren.vipgift.main.upgrade.ApkUpgradeDialog;
import com.obraren.vipgift.standin.MallStandInServer;

import org.json.JSONArray;
import org.json.JSONException;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MallStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MallTestSupport.startMall();
        // the authorization overlay is tested on its own
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getDefaultSharedPreference(RuntimeEnvironment.getApplication());
        prefs.putBoolean("main_autho_dialog_show", false);
        prefs.commitImmediate();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        MallTestSupport.stopMall(server);
    }

    private static JSONObject tab(int id, int type, String name, boolean selected) throws JSONException {
        JSONObject tab = new JSONObject();
        tab.put("id", id);
        tab.put("tabType", type);
        tab.put("tabName", name);
        tab.put("tabDefaultSelected", selected);
        return tab;
    }

    private void serveTabs() throws JSONException {
        server.tabs.put(tab(2000, 2, "首页", true)).put(tab(1002, 1, "我的", false));
    }

    private ActivityController<MainActivity> controller;

    private MainActivity startWithTabs(Intent intent) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        LinearLayout tabs = activity.findViewById(R.id.main_tablayout);
        MallTestSupport.waitFor(() -> tabs.getChildCount() == 2);
        return activity;
    }

    private static void passSplash() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
    }

    @Test
    public void tabsComeFromTheServerAndTheRouteValueSwitchesThem() throws Exception {
        serveTabs();
        MainActivity activity = startWithTabs(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        LinearLayout tabs = activity.findViewById(R.id.main_tablayout);
        assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(activity.getCurFragment() instanceof DefaultFragment);

        Intent mine = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tabValue", 1002);
        controller.newIntent(mine);
        assertTrue(activity.getCurFragment() instanceof MineFragment);
    }

    private MainActivity launchFromStepApp(int tabValue) throws Exception {
        return startWithTabs(MallTestSupport.launchFromStepApp("{\"type\":\"mallMain\",\"param\":{\"tabValue\":" + tabValue + "}}"));
    }

    @Test
    public void stepAppLaunchOpensItsTabOnAColdStart() throws Exception {
        serveTabs();
        MainActivity activity = launchFromStepApp(1002);
        assertTrue(activity.getCurFragment() instanceof MineFragment);
        LinearLayout tabs = activity.findViewById(R.id.main_tablayout);
        assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("我的", ((TextView) tabs.getChildAt(1)).getText().toString());
    }

    @Test
    public void mineTabListsItsRowsWithoutAUserAndItsSettingsRowOpensTheSettings() throws Exception {
        serveTabs();
        server.modules.put(new JSONObject().put("tabId", 1002).put("type", 0).put("items", new JSONArray()
                .put(new JSONObject().put("title", "设置").put("action", "/mall_main/setting/SettingActivity"))));
        MainActivity activity = launchFromStepApp(1002);
        View page = activity.getCurFragment().getView();
        MallTestSupport.waitFor(() -> MallTestSupport.findRow(page, "设置") != null
                && server.getRequestLog().contains("quMall/api/mine/userInfo"));
        MallTestSupport.settle();
        assertEquals("我的", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());

        ((View) MallTestSupport.findRow(page, "设置").getParent().getParent()).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mineTabsTitleRowShowsTheUserInTheWindowWithNoActionBarOverIt() throws Exception {
        serveTabs();
        server.login("wx:bar-user").balance = 2.5;
        MallTestSupport.login("bar-user", "小红");
        MainActivity activity = launchFromStepApp(1002);
        TextView title = activity.getCurFragment().getView().findViewById(R.id.tv_title);
        MallTestSupport.waitFor(() -> "小红  余额2.5元".equals(title.getText().toString()));
        assertNull(activity.findViewById(R.id.action_bar));
        Rect shown = new Rect();
        assertTrue(title.getGlobalVisibleRect(shown));
        assertTrue(shown.top >= 0 && shown.height() == title.getHeight());
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void mallPageTabShowsTheServerModulesThroughTheHomeHoldersWithHotWordsAndQuota() throws Exception {
        server.tabs.put(tab(1001, 1, "超神券", true)).put(tab(1002, 1, "我的", false));
        JSONArray products = new JSONArray()
                .put(new JSONObject().put("title", "毛巾").put("couponFinalPrice", 9.9).put("finalPrice", 19.9))
                .put(new JSONObject().put("title", "牙刷").put("couponFinalPrice", 5.5).put("finalPrice", 6.5));
        JSONArray rounds = new JSONArray().put(new JSONObject().put("title", "十点红包场")).put(new JSONObject().put("title", "晚场"));
        server.modules.put(new JSONObject().put("tabId", 1001).put("type", 39).put("showPosition", 2).put("items", rounds))
                .put(new JSONObject().put("tabId", 1001).put("type", 50).put("showPosition", 1).put("productInfoList", products));
        server.hotWords.put(new JSONObject().put("keyword", "裙子").put("type", 1))
                .put(new JSONObject().put("keyword", "连衣裙")).put(new JSONObject().put("keyword", "手机壳").put("type", 2));
        server.redpacketQuota = 12.5;
        server.redpacketQuotaEnd = System.currentTimeMillis() + 3600000;
        MainActivity activity = launchFromStepApp(1001);
        assertTrue(activity.getCurFragment() instanceof LegendaryCouponFragment);
        View page = activity.getCurFragment().getView();
        MallTestSupport.waitFor(() -> shows(page, "手机壳") && shows(page, "5.5"));
        assertTrue(shows(page, "连衣裙"));
        assertFalse(shows(page, "裙子"));
        assertTrue(shows(page, "红包剩余额度12.5元"));
        assertEquals("9.9", ((TextView) page.findViewById(R.id.tv_price_1)).getText().toString());
        assertEquals("十点红包场", ((TextView) page.findViewById(R.id.layout_unstart)).getText().toString());
    }

    @Test
    public void mallPageTabShowsTheAdsOfItsPlace() throws Exception {
        server.tabs.put(tab(1001, 1, "超神券", true)).put(tab(1002, 1, "我的", false));
        server.pageAds.put(new JSONObject().put("tabId", 1001).put("title", "本页的广告"))
                .put(new JSONObject().put("tabId", 2012).put("title", "购物车的广告"));
        MainActivity activity = launchFromStepApp(1001);
        View page = activity.getCurFragment().getView();
        MallTestSupport.waitFor(() -> shows(page, "本页的广告"));
        assertFalse(shows(page, "购物车的广告"));
    }

    @Test
    public void todaysRecommendationTabShowsItsProductFlow() throws Exception {
        server.tabs.put(tab(1003, 1, "今日推荐", true)).put(tab(1002, 1, "我的", false));
        server.products.put(new JSONObject().put("title", "推荐的毛巾").put("couponFinalPrice", 9.9).put("categoryId", 1003))
                .put(new JSONObject().put("title", "别页的牙刷").put("couponFinalPrice", 5.5).put("categoryId", 1001));
        MainActivity activity = launchFromStepApp(1003);
        View page = activity.getCurFragment().getView();
        MallTestSupport.waitFor(() -> MallTestSupport.findRow(page, "推荐的毛巾") != null);
        assertNull(MallTestSupport.findRow(page, "别页的牙刷"));
        assertTrue(server.getRequestLog().contains("quMall/api/personalizedRecommendation"));
    }

    @Test
    public void failedTabRequestShowsRetryThatLoadsTheTabs() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MallTestSupport.waitFor(() -> activity.findViewById(R.id.viewstub_error) == null);
        CommonErrorView errorView = findErrorView(activity);
        assertEquals(View.VISIBLE, errorView.getVisibility());

        serveTabs();
        errorView.getRefreshButton().performClick();
        LinearLayout tabs = activity.findViewById(R.id.main_tablayout);
        MallTestSupport.waitFor(() -> tabs.getChildCount() == 2);
        assertEquals(View.GONE, errorView.getVisibility());
    }

    private static CommonErrorView findErrorView(MainActivity activity) {
        android.view.ViewGroup root = (android.view.ViewGroup) activity.findViewById(R.id.main_fragment_container).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof CommonErrorView) {
                return (CommonErrorView) root.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void backMustBePressedTwiceToLeave() throws Exception {
        serveTabs();
        MainActivity activity = startWithTabs(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        activity.onBackPressed();
        assertEquals(activity.getString(R.string.main_exit_backpress_tips), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void vivoDeepLinkKeepsTheChannelAndItsBackButtonGoesBack() throws Exception {
        serveTabs();
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("vipgift://com.obraren.vipgift/mall_main/main/MainActivity?channel=vivo1&btn_name=返回vivo&back_url=vivobrowser://back"));
        MainActivity activity = startWithTabs(intent);
        assertEquals("vivo1", BusinessHelper.getInstance().getChannel());
        passSplash();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        TextView button = popup.getContentView().findViewById(R.id.tv_btn_name);
        assertEquals("返回vivo", button.getText().toString());
        button.performClick();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, back.getAction());
        assertEquals("vivobrowser://back", back.getDataString());
    }

    @Test
    public void authorizationOverlayShowsWhileItsPreferenceHolds() throws Exception {
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getDefaultSharedPreference(RuntimeEnvironment.getApplication());
        prefs.putBoolean("main_autho_dialog_show", true);
        prefs.commitImmediate();
        serveTabs();
        MainActivity activity = startWithTabs(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainAuthoDialog overlay = findOverlay(activity);
        assertNotNull(overlay);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertTrue(overlay.onBackPressed());
    }

    @Test
    public void walkModeOverlayLogsInAndPaysTheWalkGold() throws Exception {
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getDefaultSharedPreference(RuntimeEnvironment.getApplication());
        prefs.putBoolean("main_autho_dialog_show", true);
        prefs.commitImmediate();
        MallTestSupport.installWeixin();
        server.walkingModel = 1;
        server.walkingGold = 100;
        serveTabs();
        MainAuthoDialog overlay = findOverlay(startWithTabs(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        overlay.findViewById(R.id.btn_autho).performClick();
        MallTestSupport.waitFor(() -> "领取100金币".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, overlay.getVisibility());
    }

    @Test
    public void olderBuildThanTheServerServesMustUpgrade() throws Exception {
        server.latestVersionCode = 229;
        server.minVersionCode = 229;
        serveTabs();
        startWithTabs(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        MallTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApkUpgradeDialog);
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_close).getVisibility());
    }

    private static MainAuthoDialog findOverlay(MainActivity activity) {
        android.view.ViewGroup root = (android.view.ViewGroup) activity.findViewById(R.id.main_fragment_container).getParent();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof MainAuthoDialog) {
                return (MainAuthoDialog) root.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the main screen and logs in a user who holds the red packet in the mall's surprise pop. */
    private void loginWithSurpriseRedpack(JSONObject redpack) throws Exception {
        serveTabs();
        server.addRebateRedpack("wx:surprise-user", "1000",
                redpack.put("endTimeMillis", System.currentTimeMillis() + 3600000));
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getDefaultSharedPreference(RuntimeEnvironment.getApplication());
        prefs.putBoolean("has_show_choose_sex_dialog", true);
        prefs.commitImmediate();
        startWithTabs(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        WeixinUserInfo info = new WeixinUserInfo();
        info.openid = "surprise-user";
        AccountModel.getInstance(RuntimeEnvironment.getApplication()).loginByWeixin(info);
    }

    @Test
    public void surpriseRedPacketShowsAfterALoginAndHoldsBackTheQueuedDialogsWhileItShows() throws Exception {
        loginWithSurpriseRedpack(new JSONObject().put("receivedValue", 5));
        MallTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SurpriseRedListDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("1个红包，共5元", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        assertTrue(WaitDialogManager.getInstance().isVisible());
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(WaitDialogManager.getInstance().isVisible());
    }

    @Test
    public void dailySurpriseRedPacketShowsItsOwnDialogAfterALogin() throws Exception {
        loginWithSurpriseRedpack(new JSONObject().put("receivedValue", 3).put("activityRedPackType", 1));
        MallTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SurpriseRedDailyDialog);
        assertEquals("3元", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void copiedTextOfAHeldProductShowsItsSearchRecommendOnALaterOpen() throws Exception {
        serveTabs();
        server.products.put(new JSONObject().put("id", 1).put("title", "纯棉毛巾"));
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getDefaultSharedPreference(RuntimeEnvironment.getApplication());
        prefs.putBoolean("show_guide_main", false);
        prefs.commitImmediate();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "牙刷"));
        startWithTabs(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        passSplash();
        MallTestSupport.waitFor(() -> server.getRequestLog().contains("quSearch/common?funid=60003"));
        MallTestSupport.settle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof SearchRecommendDialog);
        controller.pause().stop().destroy();

        clipboard.setPrimaryClip(ClipData.newPlainText(null, "【淘宝】纯棉毛巾 复制打开"));
        startWithTabs(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        passSplash();
        MallTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SearchRecommendDialog);
        assertEquals("纯棉毛巾", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void debugSwitchOpensTheServerChoice() throws Exception {
        serveTabs();
        MainActivity activity = startWithTabs(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        TextView testSwitch = activity.findViewById(R.id.test_mode_switch);
        assertEquals(server.getBaseUrl(), testSwitch.getText().toString());
        testSwitch.performLongClick();
        testSwitch.performClick();
        AlertDialog choice = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        assertEquals(2, choice.getListView().getAdapter().getCount());
    }
}
