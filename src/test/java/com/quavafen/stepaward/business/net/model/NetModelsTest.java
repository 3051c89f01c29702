package com.quavafen.stepaward.business.net.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.quavafen.stepaward.standin.StepStandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetModelsTest {

    private StepStandInServer server;
    private final List<Object> answers = new ArrayList<>();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StepTests.startServer();
        server.user.put("login", true).put("coin", 4200);
        server.signInfo.put("signCount", 6);
        server.withdrawRefusal = 512;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(int count) throws InterruptedException {
        StepTests.waitFor(() -> answers.size() >= count);
    }

    @Test
    public void modelsHandTheServersParsedAnswersOn() throws Exception {
        new UserNetModel(context).getUserInfo(null, new NetworkResultHelper<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                answers.add(data.getCoin());
            }

            @Override
            public void onFail(CommonServerError error) {
                answers.add(error);
            }
        });
        await(1);
        new SignNetModel(context).requestSignData(new NetworkResultHelper<SignResponseData>() {
            @Override
            public void onSuccess(SignResponseData data) {
                answers.add(data.getSignCount());
            }

            @Override
            public void onFail(CommonServerError error) {
                answers.add(error);
            }
        });
        await(2);
        new SignNetModel(context).requestSignDialogRewardData(new NetworkResultHelper<SignDialogRewardResData>() {
            @Override
            public void onSuccess(SignDialogRewardResData data) {
                answers.add(data.getCoin());
            }

            @Override
            public void onFail(CommonServerError error) {
                answers.add(error);
            }
        });
        await(3);
        assertEquals(4200, answers.get(0));
        assertEquals(6, answers.get(1));
        assertEquals(100, answers.get(2));
    }

    @Test
    public void refusalsAndUnknownRoutesFail() throws Exception {
        new UserNetModel(context).withdraw(new JSONObject(), new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object data) {
                answers.add(data);
            }

            @Override
            public void onFail(CommonServerError error) {
                answers.add(error);
            }
        });
        await(1);
        CommonServerError refused = (CommonServerError) answers.get(0);
        assertEquals(-1, refused.getCode());
        assertEquals("提现失败", refused.getMsg());
        assertEquals(512, new JSONObject(refused.getMessage()).getJSONObject("data").getInt("code"));

        new SignNetModel(context).requestSignCountToday(new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object data) {
                answers.add(data);
            }

            @Override
            public void onFail(CommonServerError error) {
                answers.add(error);
            }
        });
        await(2);
        assertTrue(answers.get(1) instanceof CommonServerError);
    }
}
