package com.obraren.vipgift.account;

import static com.obraren.vipgift.all.application.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.mall.web.mall.CommonDialogWebViewActivity;
import com.obraren.vipgift.account.model.AccountModel;
import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.business.account.AccountService;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.standin.MallStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class InputInviteCodeActivityTest {

    private MallStandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = MallTestSupport.startMall();
        app = RuntimeEnvironment.getApplication();
        server.inviteTitle = "邀请好友";
        server.newUserGiftRedirectUrl = "vipgift://com.obraren.vipgift/mall_account/InputInviteCodeActivity?from=gift";
    }

    @After
    public void tearDown() {
        MallTestSupport.stopMall(server);
    }

    private InputInviteCodeActivity open() throws Exception {
        ARouter.getInstance().build("/mall_account/InputInviteCodeActivity").navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        InputInviteCodeActivity activity = Robolectric.buildActivity(InputInviteCodeActivity.class, intent).setup().get();
        TextView title = activity.findViewById(R.id.tv_title);
        waitFor(() -> "邀请好友".equals(title.getText().toString()));
        return activity;
    }

    private void loginAs(String token) throws Exception {
        boolean[] done = new boolean[1];
        AccountModel.getInstance(app).loginByJiGuangVerificaiton(token, r -> done[0] = true, e -> done[0] = true);
        waitFor(() -> done[0]);
    }

    @Test
    public void commitsInviteCodeAndOpensGiftPageOnClose() throws Exception {
        String inviterCode = server.login("wx:inviter").inviteCode;
        loginAs("me");
        AccountService account = RouterManager.getInstance().getAccountProvider();
        assertTrue(account.isLogined(app));
        InputInviteCodeActivity activity = open();
        EditText input = activity.findViewById(R.id.edittext_code);
        TextView error = activity.findViewById(R.id.tip_error);

        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals("请先输入邀请码", ShadowToast.getTextOfLatestToast());

        input.setText("999999");
        activity.findViewById(R.id.btn_ok).performClick();
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("邀请码不存在", error.getText().toString());

        input.setText(inviterCode);
        assertEquals(View.INVISIBLE, error.getVisibility());
        activity.findViewById(R.id.btn_ok).performClick();
        waitFor(activity::isFinishing);
        assertEquals("填写成功，获得0.5元", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InputInviteCodeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra(ARouter.RAW_URI).endsWith("?from=gift"));
    }

    @Test
    public void ownCodeIsRefusedRulesOpenTheirPageAndBackWithoutRedirectOnlyCloses() throws Exception {
        server.newUserGiftRedirectUrl = "";
        loginAs("me");
        String ownCode = server.login("phone:me").inviteCode;
        loginAs("me");
        InputInviteCodeActivity activity = open();
        ((EditText) activity.findViewById(R.id.edittext_code)).setText(ownCode);
        activity.findViewById(R.id.btn_ok).performClick();
        TextView error = activity.findViewById(R.id.tip_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("不能填写自己的邀请码", error.getText().toString());

        activity.findViewById(R.id.btn_rule_code).performClick();
        Intent rules = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonDialogWebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "vipgift_web/teacherAward.html", rules.getStringExtra("key_url"));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
