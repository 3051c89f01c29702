package com.quavafen.stepaward.module.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.obraren.sceneadsdk.guideAdInstalledAppReward.controller.GuideAdRewardNetController;
import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog;
import com.obraren.sceneadsdk.web.SceneWebActivity;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.business.account.AccountHelper;
import com.quavafen.stepaward.module.main.MainActivity;
import com.quavafen.stepaward.module.withdraw.WithdrawSuccessActivity;
import com.quavafen.stepaward.standin.StepStandInServer;

import com.qq.e.ads.banner2.UnifiedBannerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private StepStandInServer server;
    private Application app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = StepTests.startServer();
        server.addTab(0, 1, 3, "我的", null);
        server.user.put("login", true).put("coin", 23456).put("signCount", 5);
        server.withdrawList.put(new JSONObject().put("coin", 10000).put("money", 1.0).put("show", false))
                .put(new JSONObject().put("coin", 5000).put("money", 0.5).put("show", false))
                .put(new JSONObject().put("coin", 20000).put("money", 2.0).put("show", false));
        server.ads.positions.put("147", new JSONArray("[{\"sourceType\":\"GDT\",\"adType\":1,\"adId\":\"g147\"}]"));
        app = RuntimeEnvironment.getApplication();
        AccountHelper.setToken(app, "token");
        open("23456");
    }

    private void open(String coins) throws InterruptedException {
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        activity = controller.get();
        showsCoins(coins);
        // The main screen's permission request is left unanswered.
        shadowOf(app).clearNextStartedActivities();
    }

    private void showsCoins(String coins) throws InterruptedException {
        StepTests.waitFor(() -> activity.findViewById(R.id.ll_withdraw_content) != null
                && ((LinearLayout) activity.findViewById(R.id.ll_withdraw_content)).getChildCount() > 0
                && coins.equals(((TextView) activity.findViewById(R.id.tv_coin)).getText().toString()));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void withdraw() {
        withdraw(0);
    }

    private void withdraw(int index) {
        ((LinearLayout) activity.findViewById(R.id.ll_withdraw_content)).getChildAt(index).performClick();
    }

    @Test
    public void showsCoinsAndWithdrawGridAndPaysOut() throws Exception {
        assertEquals("约2.35元", ((TextView) activity.findViewById(R.id.tv_transfer_money)).getText().toString());
        LinearLayout grid = activity.findViewById(R.id.ll_withdraw_content);
        assertEquals("1.0", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_withdraw_money)).getText().toString());

        withdraw();
        Intent next = StepTests.nextStartedActivity();
        assertEquals(WithdrawSuccessActivity.class.getName(), next.getComponent().getClassName());
        WithdrawSuccessActivity success = Robolectric.buildActivity(WithdrawSuccessActivity.class, next).setup().get();
        assertEquals(app.getString(R.string.steps_withdraw_success, "1.0"),
                ((TextView) success.findViewById(R.id.tv_withdraw_success_amount)).getText().toString());

        // back on the mine tab, the balance is what the withdrawals left
        success.finish();
        controller.pause().resume();
        showsCoins("13456");
        StepTests.resetClickDebounce();
        withdraw(1);
        assertEquals(WithdrawSuccessActivity.class.getName(), StepTests.nextStartedActivity().getComponent().getClassName());
        controller.pause().resume();
        showsCoins("8456");
    }

    @Test
    public void firstCoinsShowWithoutTheGainDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof AlertDialog
                    && "+23456金豆".equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage())));
        }
    }

    @Test
    public void showsTheBannerOfItsAdPosition() throws Exception {
        FrameLayout banner = activity.findViewById(R.id.fl_ad_container);
        StepTests.waitFor(() -> banner.getChildCount() > 0);
        assertTrue(banner.getChildAt(banner.getChildCount() - 1) instanceof UnifiedBannerView);
    }

    /** Taps a withdrawal and waits for the refusal dialog it brings. */
    private AlertDialog refusal(int index) throws InterruptedException {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        withdraw(index);
        StepTests.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private void paid() throws InterruptedException {
        assertEquals(WithdrawSuccessActivity.class.getName(), StepTests.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedWithdrawalShowsItsDialog() throws Exception {
        // the coins were spent since the tab showed them
        server.user.put("coin", 5000);
        assertEquals("余额不足", shadowOf(refusal(0)).getTitle().toString());
        server.user.put("coin", 23456);
        server.withdrawFailReason = "通道维护";
        AlertDialog failed = refusal(0);
        assertEquals("提现失败", shadowOf(failed).getTitle().toString());
        assertEquals("通道维护", shadowOf(failed).getMessage().toString());
    }

    @Test
    public void thirdWithdrawalOfADayWithALimitOfTwoIsRefused() throws Exception {
        server.withdrawDailyCount = 2;
        withdraw(1);
        paid();
        withdraw(1);
        paid();
        AlertDialog refused = refusal(1);
        assertEquals("今日提现额度已使用完", shadowOf(refused).getTitle().toString());
        assertEquals("如需提现，请明日再来\n(2/2)", shadowOf(refused).getMessage().toString());
    }

    @Test
    public void withdrawalPastTheDailyAmountShowsTheAmountLeft() throws Exception {
        server.user.put("coin", 50000);
        server.withdrawDailyMoney = 2;
        withdraw(0);
        paid();
        // 1 of the day's 2 yuan is left: 2.0 is refused
        AlertDialog refused = refusal(2);
        assertEquals("剩余提现额度不满2.0元", shadowOf(refused).getTitle().toString());
        assertEquals("如需提现，请选择其他额度\n(1/2)", shadowOf(refused).getMessage().toString());
        assertEquals(40000, server.user.getInt("coin"));
    }

    @Test
    public void showsTheGuideWithdrawBlockAndItsButtonWithdraws() throws Exception {
        assertEquals(View.GONE, activity.findViewById(R.id.rl_guide_withdraw).getVisibility());
        server.jbbWithdrawAb.put("group", "a").put("num", 3000).put("total", 10000).put("money", 0.3)
                .put("buttonText", "立即提现").put("canWithdraw", true);
        controller.pause().resume();
        StepTests.waitFor(() -> activity.findViewById(R.id.rl_guide_withdraw).getVisibility() == View.VISIBLE);
        assertEquals("赚10000金豆可以提现0.30元",
                ((TextView) activity.findViewById(R.id.tv_guide_withdraw_content)).getText().toString());
        assertEquals("立即提现", ((TextView) activity.findViewById(R.id.tv_guide_withdraw_btn_content)).getText().toString());
        activity.findViewById(R.id.ll_guide_withdraw_btn).performClick();
        paid();
        assertEquals(20456, server.user.getInt("coin"));
    }

    @Test
    public void goldBeanPendantAndInstallRewardsShowInTheCoins() throws Exception {
        server.ads.jindouCoin = 30;
        server.ads.guideAppReward = 20;
        TextView pendant = activity.findViewById(R.id.fl_jindou);
        StepTests.waitFor(() -> pendant.getVisibility() == View.VISIBLE && pendant.getWidth() > 0);
        assertEquals("领金豆", pendant.getText().toString());
        // a tap at the pendant's centre claims the gold beans and shows the coins paid
        int[] at = new int[2];
        pendant.getLocationInWindow(at);
        float x = at[0] + pendant.getWidth() / 2f;
        float y = at[1] + pendant.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View root = activity.getWindow().getDecorView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        GeneralWinningDialog won = Robolectric.buildActivity(GeneralWinningDialog.class,
                StepTests.nextStartedActivity()).setup().get();
        assertEquals("恭喜获得 30 金币", ((TextView) won.findViewById(R.id.tv_reward)).getText().toString());
        // the call the installed-app reward dialog makes
        new GuideAdRewardNetController(app).requestCommonCoinGuideApp(response -> { }, error -> { });
        StepTests.waitFor(() -> server.ads.getRequestLog().contains("scenead_open_service/api/commonCoin/guideAdd"));
        controller.pause().resume();
        // the tab tells the coins gained, then counts them in
        StepTests.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "+50金豆".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        showsCoins("23506");
    }

    @Test
    public void tooFewCoinsAreRefusedWithoutAsking() throws Exception {
        server.user.put("coin", 2000);
        activity.finish();
        open("2000");
        withdraw();
        StepTests.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("余额不足", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(server.getRequestLog().contains("tool-step-service/api/common/getTimeStamp"));
    }

    @Test
    public void signAndWithdrawRulesOpenTheirWebPages() throws Exception {
        activity.findViewById(R.id.tv_go_sign).performClick();
        Intent sign = StepTests.nextStartedActivity();
        assertEquals(SceneWebActivity.class.getName(), sign.getComponent().getClassName());
        assertTrue(sign.getStringExtra("htmlUrl").endsWith("common?funid=54&appid=1&entry="
                + URLEncoder.encode("我的连续7天签到", "UTF-8")));
        // The sign page is launched with showTitle:false: its bar keeps the title out of sight.
        ActionBar signBar = Robolectric.buildActivity(SceneWebActivity.class, sign).setup().get().getSupportActionBar();
        assertEquals("每日签到", signBar.getTitle());
        assertFalse(signBar.isShowing());

        StepTests.resetClickDebounce();
        activity.findViewById(R.id.iv_withdraw_problem).performClick();
        Intent rules = StepTests.nextStartedActivity();
        assertEquals(SceneWebActivity.class.getName(), rules.getComponent().getClassName());
        ArrayList<View> title = new ArrayList<>();
        Robolectric.buildActivity(SceneWebActivity.class, rules).setup().get().getWindow().getDecorView()
                .findViewsWithText(title, "提现规则", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(title.get(0).isShown());
    }
}
