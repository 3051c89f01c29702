package com.quavafen.stepaward.module.dialog.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.WinningDialog.GeneralWinningDialog;
import com.obraren.sceneadsdk.launch.SceneLauncher;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.module.sign.SignActivity;
import com.quavafen.stepaward.standin.StepStandInServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private StepStandInServer server;
    private int packetsOpened;

    @Before
    public void setUp() throws Exception {
        server = StepTests.startServer();
        server.signInfo.put("signCount", 3).put("signRemainCount", 2).put("receiveTwoCoupon", 0)
                .put("receiveThreeCoupon", 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signDialogSignsInAndShowsTheReward() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInDialogActivity.class).putExtra("enter", "我的去签到");
        SignInDialogActivity dialog = Robolectric.buildActivity(SignInDialogActivity.class, intent).setup().get();
        TextView remain = dialog.findViewById(R.id.tv_today_remain);
        StepTests.waitFor(() -> "今日还可签到2次".equals(remain.getText().toString()));

        dialog.findViewById(R.id.tv_normal_sign).performClick();
        Intent next = StepTests.nextStartedActivity();
        assertEquals(SignInResultDialogActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(dialog.isFinishing());
        assertEquals(4, server.signInfo.getInt("signCount"));

        SignInResultDialogActivity result = result(next);
        assertEquals("100", ((TextView) result.findViewById(R.id.tv_reward_coin)).getText().toString());
        assertEquals("x2", ((TextView) result.findViewById(R.id.tv_multiple)).getText().toString());
        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_sign_award_double_btn).getVisibility());

        // the double request goes to the ad layer's stand-in at the same address: once, then refused
        result.findViewById(R.id.tv_double_btn).performClick();
        StepTests.waitFor(() -> "200".equals(((TextView) result.findViewById(R.id.tv_reward_coin)).getText().toString()));
        assertFalse(result.isFinishing());
        StepTests.resetClickDebounce();
        result.findViewById(R.id.tv_double_btn).performClick();
        StepTests.waitFor(() -> "翻倍失败".equals(ShadowToast.getTextOfLatestToast()));
        StepTests.resetClickDebounce();
        result.findViewById(R.id.tv_give_up).performClick();
        assertTrue(result.isFinishing());
    }

    /** Signs in from the sign dialog; answers the result screen it starts. */
    private static Intent signIn() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInDialogActivity.class);
        SignInDialogActivity dialog = Robolectric.buildActivity(SignInDialogActivity.class, intent).setup().get();
        dialog.findViewById(R.id.tv_normal_sign).performClick();
        return StepTests.nextStartedActivity();
    }

    private static SignInResultDialogActivity result(Intent intent) {
        return Robolectric.buildActivity(SignInResultDialogActivity.class, intent).setup().get();
    }

    @Test
    public void doublePaysTheLatestSignInOnceAfterOneGivenUp() throws Exception {
        server.user.put("coin", 1000);
        server.signCoin = 50;
        result(signIn()).findViewById(R.id.tv_give_up).performClick();
        // the next day: one sign-in left again, 80 ×3
        server.signInfo.put("signRemainCount", 1);
        server.signCoin = 80;
        server.signMultiple = 3;
        SignInResultDialogActivity result = result(signIn());
        StepTests.resetClickDebounce();
        result.findViewById(R.id.tv_double_btn).performClick();
        StepTests.waitFor(() -> "240".equals(((TextView) result.findViewById(R.id.tv_reward_coin)).getText().toString()));
        assertEquals(1000 + 50 + 80 + 160, server.user.getInt("coin"));
        // the given-up sign-in is not paid by a second press
        StepTests.resetClickDebounce();
        result.findViewById(R.id.tv_double_btn).performClick();
        StepTests.waitFor(() -> "翻倍失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1290, server.user.getInt("coin"));
        assertEquals(5, server.signInfo.getInt("signCount"));
    }

    @Test
    public void winningDialogWithNoRewardDoublesNoSignIn() throws Exception {
        server.user.put("coin", 1000);
        result(signIn()).findViewById(R.id.tv_give_up).performClick();
        SceneLauncher.launch(RuntimeEnvironment.getApplication(),
                "{\"type\":\"generalDialog\",\"param\":{\"config\":{\"isShowDoubleBtn\":1}}}");
        GeneralWinningDialog dialog = Robolectric.buildActivity(GeneralWinningDialog.class,
                StepTests.nextStartedActivity()).setup().get();
        dialog.findViewById(R.id.tv_double_btn).performClick();
        StepTests.waitFor(() -> "翻倍失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1100, server.user.getInt("coin"));
    }

    @Test
    public void doublePaysTheSignInsOwnCoinsWhateverTheRequestCarries() throws Exception {
        server.user.put("coin", 1000);
        // a result screen asking to double far more than the sign-in gave
        SignInResultDialogActivity result = result(signIn().putExtra(SignInResultDialogActivity.KEY_COIN, 100000)
                .putExtra(SignInResultDialogActivity.KEY_MULTIPLE, 10));
        result.findViewById(R.id.tv_double_btn).performClick();
        StepTests.waitFor(() -> server.ads.getRequestLog().contains("scenead_core_service/czwy/signInDouble"));
        assertEquals(1200, server.user.getInt("coin"));
    }

    @Test
    public void doubleWithNoSignInBehindItIsRefused() throws Exception {
        server.user.put("coin", 1000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInResultDialogActivity.class)
                .putExtra(SignInResultDialogActivity.KEY_COIN, 100).putExtra(SignInResultDialogActivity.KEY_MULTIPLE, 2);
        SignInResultDialogActivity result = result(intent);
        result.findViewById(R.id.tv_double_btn).performClick();
        StepTests.waitFor(() -> "翻倍失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1000, server.user.getInt("coin"));
    }

    @Test
    public void signInWithNoneLeftIsRefused() throws Exception {
        server.signInfo.put("signRemainCount", 0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInDialogActivity.class);
        SignInDialogActivity dialog = Robolectric.buildActivity(SignInDialogActivity.class, intent).setup().get();
        TextView remain = dialog.findViewById(R.id.tv_today_remain);
        StepTests.waitFor(() -> "今日还可签到0次".equals(remain.getText().toString()));
        dialog.findViewById(R.id.tv_normal_sign).performClick();
        StepTests.waitFor(() -> "今日签到次数已用完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, server.signInfo.getInt("signCount"));
        assertFalse(dialog.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void signPageShowsTheSevenDayRow() throws Exception {
        Intent next = new Intent(RuntimeEnvironment.getApplication(), SignActivity.class).putExtra("entry", "tab");
        SignActivity page = Robolectric.buildActivity(SignActivity.class, next).setup().get();
        LinearLayout row = page.findViewById(R.id.ll_first_line);
        StepTests.waitFor(() -> row.getChildCount() == 7);
        assertEquals("再签到4天可以获得3元现金红包", ((TextView) page.findViewById(R.id.tv_sign_title)).getText().toString());
    }

    @Subscribe
    public void onPacketOpened(RedPacketOpenEvent event) {
        packetsOpened++;
    }

    @Test
    public void signedDayThreePacketOpensOnTap() throws Exception {
        SignViewNew view = new SignViewNew(Robolectric.buildActivity(SignActivity.class).setup().get());
        SignInBean bean = new SignInBean();
        bean.setSignCount(3);
        view.setData(bean, "tab");
        LinearLayout row = view.findViewById(R.id.ll_first_line);
        EventBus.getDefault().register(this);
        try {
            row.getChildAt(2).findViewById(R.id.iv_coin).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("2元现金红包", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, packetsOpened);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Unsigned, the packet can't be opened; a day-2 user is told the days left to it.
        bean.setSignCount(2);
        view.setData(bean, "tab");
        assertTrue(!row.getChildAt(2).findViewById(R.id.iv_coin).hasOnClickListeners());
        assertEquals("再签到1天可以获得2元现金红包", ((TextView) view.findViewById(R.id.tv_sign_title)).getText().toString());
    }
}
