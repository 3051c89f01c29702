package com.obraren.vipgift.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.obraren.vipgift.account.R;
import com.obraren.vipgift.account.login.dialog.BindPhoneResultDialog;
import com.obraren.vipgift.account.login.other.OtherPhoneLoginManager;
import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.business.account.other.LoginCallback;
import com.obraren.vipgift.business.account.weixin.WeixinAuthCallbackAdapter;
import com.obraren.vipgift.business.account.weixin.WeixinUserInfo;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.standin.MallStandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginHelpersTest {

    private MallStandInServer server;
    private Activity activity;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = MallTestSupport.startMall();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        MallTestSupport.stopMall(server);
    }

    private final LoginCallback callback = new LoginCallback() {
        @Override
        public void onStart(LOGIN_STYLE loginStyle) {
            events.add("start " + loginStyle);
        }

        @Override
        public void onSuccess() {
            events.add("success");
        }

        @Override
        public void onError() {
            events.add("error");
        }
    };

    private final WeixinAuthCallbackAdapter weixinCallback = new WeixinAuthCallbackAdapter() {
        @Override
        public void onComplete(WeixinUserInfo data) {
            events.add("complete " + data);
        }

        @Override
        public void onError(String errorMessage) {
            events.add("error " + errorMessage);
        }
    };

    @Test
    public void autoLoginWithoutWeixinFallsBackToPhoneLoginWhichIsUnavailable() {
        RouterManager.getInstance().getAccountProvider().authorizeAutoLogin("设置", activity, callback);
        assertEquals(List.of("error"), events);
        assertFalse(RouterManager.getInstance().getAccountProvider().checkJiGuangVerifyEnable());
    }

    @Test
    public void weixinLoginNeedsWeixinInstalled() {
        OtherPhoneLoginManager manager = OtherPhoneLoginManager.getInstance();
        manager.weixinAuthorize(activity, weixinCallback);
        assertEquals(List.of("error 微信未安装"), events);

        events.clear();
        manager.weixinDeleteOauth(activity, weixinCallback);
        assertEquals(List.of("complete null"), events);
    }

    @Test
    public void bindResultDialogClosesThePageOnlyAfterSuccess() {
        BindPhoneResultDialog failed = new BindPhoneResultDialog(activity);
        failed.setResult(true);
        failed.show();
        assertEquals("绑定失败", ((TextView) failed.findViewById(R.id.tv_title)).getText().toString());
        failed.findViewById(R.id.btn_ok).performClick();
        assertFalse(failed.isShowing());
        assertFalse(activity.isFinishing());

        BindPhoneResultDialog accepted = new BindPhoneResultDialog(activity);
        accepted.setResult(false);
        accepted.show();
        assertEquals("绑定申请已受理", ((TextView) accepted.findViewById(R.id.tv_title)).getText().toString());
        accepted.findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }
}
