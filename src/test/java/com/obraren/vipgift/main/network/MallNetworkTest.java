package com.obraren.vipgift.main.network;

import static com.obraren.vipgift.all.application.MallTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.VolleyError;
import com.obraren.vipgift.account.model.AccountModel;
import com.obraren.vipgift.all.application.MallTestSupport;
import com.obraren.vipgift.standin.MallStandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MallNetworkTest {

    private MallStandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = MallTestSupport.startMall();
        app = RuntimeEnvironment.getApplication();
        AtomicReference<JSONObject> login = new AtomicReference<>();
        AccountModel.getInstance(app).loginByJiGuangVerificaiton("reader", login::set, null);
        waitFor(() -> login.get() != null);
    }

    @After
    public void tearDown() {
        MallTestSupport.stopMall(server);
    }

    @Test
    public void productReadAwardIsRecordedForTodayOfTheServer() throws Exception {
        ProductReadNetwork network = new ProductReadNetwork(app);
        AtomicReference<JSONObject> before = new AtomicReference<>();
        network.getProductReadInfo(before::set, null);
        waitFor(() -> before.get() != null);
        assertEquals(0, before.get().getInt("awardCount"));

        AtomicReference<JSONObject> insert = new AtomicReference<>();
        network.postProductReadInfo(insert::set, null);
        waitFor(() -> insert.get() != null);
        AtomicReference<JSONObject> after = new AtomicReference<>();
        network.getProductReadInfo(after::set, null);
        waitFor(() -> after.get() != null);
        assertEquals(1, after.get().getInt("awardCount"));
        assertTrue(server.getRequestLog().contains("qu_activity/api/activityViewProductAward/insertAward"));
    }

    @Test
    public void lotteryCountsEachOrderOnceAndUnservedCallsReachTheErrorListener() throws Exception {
        ActivityNetwork network = new ActivityNetwork(app);
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        for (String orderId : new String[] {"A1", "A1", "B2"}) {
            answer.set(null);
            network.addLotteryCount(orderId, answer::set, null);
            waitFor(() -> answer.get() != null);
        }
        assertEquals(2, answer.get().getInt("lotteryCount"));
        assertEquals(16, answer.get().getInt("activityId"));

        AtomicReference<JSONObject> activity = new AtomicReference<>();
        network.getRedpacketActivityData(16, activity::set, null, true);
        waitFor(() -> activity.get() != null);
        assertEquals(2, activity.get().getInt("lotteryCount"));

        AtomicReference<VolleyError> error = new AtomicReference<>();
        network.getHomeFloatIcon(r -> { }, error::set);
        waitFor(() -> error.get() != null);
        assertNotNull(error.get().networkResponse);
        assertEquals(404, error.get().networkResponse.statusCode);
    }
}
