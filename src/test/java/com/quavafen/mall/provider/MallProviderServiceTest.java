package com.quavafen.mall.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.vipgift.account.InputInviteCodeActivity;
import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.business.consts.BuildConfigConsts;
import com.obraren.vipgift.standin.MallStandInServer;
import com.quavafen.stepaward.business.mall.MallService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MallProviderServiceTest {

    private MallStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MallTestSupport.startMall();
    }

    @After
    public void tearDown() {
        MallTestSupport.stopMall(server);
    }

    @Test
    public void mallOpensThePageOfItsLaunchProtocolAndLeavesOthers() {
        Application app = RuntimeEnvironment.getApplication();
        MallService mall = (MallService) ARouter.getInstance().build("/fake_mall/provider/mallProviderService").navigation();
        assertEquals("18115", BuildConfigConsts.PRODUCT_ID);
        assertEquals(1770000, BuildConfigConsts.DEFAULT_CHANNEL);

        assertTrue(mall.handlerLaunch("{\"type\":\"mallRoute\",\"param\":{\"url\":\"/mall_account/InputInviteCodeActivity\"}}"));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(InputInviteCodeActivity.class.getName(), next.getComponent().getClassName());

        assertFalse(mall.handlerLaunch("{\"type\":\"signInDialog\",\"param\":{}}"));
        assertFalse(mall.handlerLaunch("not json"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
