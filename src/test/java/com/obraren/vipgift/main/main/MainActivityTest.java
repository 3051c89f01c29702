package com.obraren.vipgift.main.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.financing.DefaultFragment;
import com.obraren.vipgift.standin.MallStandInServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainActivityTest {

    private MallStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = MallTestSupport.startMall();
    }

    @After
    public void tearDown() {
        MallTestSupport.stopMall(server);
    }

    private static JSONObject tab(int id, int type, String name, boolean selected) throws org.json.JSONException {
        JSONObject tab = new JSONObject();
        tab.put("id", id);
        tab.put("tabType", type);
        tab.put("tabName", name);
        tab.put("tabDefaultSelected", selected);
        return tab;
    }

    @Test
    public void tabsComeFromTheServer() throws Exception {
        server.handle("quMall/api/mainTab", (body, user) -> {
            JSONObject o = new JSONObject();
            o.put("tabList", new JSONArray().put(tab(2000, 2, "首页", true)).put(tab(1002, 1, "我的", false)));
            return o;
        });
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        LinearLayout tabs = activity.findViewById(R.id.main_tablayout);
        MallTestSupport.waitFor(() -> tabs.getChildCount() == 2);
        assertEquals("首页", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(activity.getCurFragment() instanceof DefaultFragment);
    }
}
