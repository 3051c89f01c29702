package com.quavafen.stepaward.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obraren.sceneadsdk.core.AppContextHolder;
import com.quavafen.stepaward.business.event.LoginEvent;
import com.quavafen.stepaward.business.net.bean.account.LoginResultBean;
import com.quavafen.stepaward.module.main.MainActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdInitializerTest {

    @Test
    public void appStartSetsUpTheAdLayerAndLoginKeepsItsUserInStep() {
        // the application's start (MainProcessAppProxy) has run AdInitializer.init
        assertEquals(RuntimeEnvironment.getApplication(), AppContextHolder.getApplication());
        assertEquals(MainActivity.class, AppContextHolder.getParams().getMainActivityClass());
        for (String source : new String[]{"HongYi", "OneWay", "TuiaFox", "YiXuan"}) {
            assertTrue(source, AppContextHolder.getAdSource(source).isInitSucceed());
        }

        LoginResultBean login = new LoginResultBean();
        login.setToken("token-1");
        EventBus.getDefault().post(new LoginEvent(LoginEvent.WHAT_LOGIN, login));
        assertEquals("token-1", AppContextHolder.getParams().getUserIdentify());
        EventBus.getDefault().post(new LoginEvent(LoginEvent.WHAT_LOGIN, "not a login result"));
        assertEquals("token-1", AppContextHolder.getParams().getUserIdentify());
        EventBus.getDefault().post(new LoginEvent(LoginEvent.WHAT_LOGOUT, null));
        assertEquals("", AppContextHolder.getParams().getUserIdentify());
    }
}
