package com.quavafen.stepaward.business.net.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.obraren.sceneadsdk.core.AppContextHolder;
import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.abtest.ABTestPathInfo;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.bean.sign.SignResponseData;
import com.quavafen.stepaward.business.sensorsAnalytics.SensorsAnalyticsUtil;
import com.quavafen.stepaward.standin.StepStandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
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
        server.withdrawFailReason = "通道维护";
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
    public void rewardAndAbTestModelsHandOnTheirAnswers() throws Exception {
        server.abTestPath.put("pathType", 2).put("group", "b");
        server.widgetDialogGroup = "a";
        server.watchAdCoin = 30;
        new AbTestNetModel(context).getNewUserPathType(new NetworkResultHelper<ABTestPathInfo>() {
            @Override
            public void onSuccess(ABTestPathInfo data) {
                answers.add(data.getPathType() + data.getGroup());
            }

            @Override
            public void onFail(CommonServerError error) {
                answers.add(error);
            }
        });
        await(1);
        new AbTestNetModel(context).reqJbbWidgetDialogAb(new NetworkResultHelper<String>() {
            @Override
            public void onSuccess(String data) {
                answers.add(data);
            }

            @Override
            public void onFail(CommonServerError error) {
                answers.add(error);
            }
        });
        await(2);
        // The video reward's coins go in data.type.
        new VideoRewardNetModel(context).requestVideoReward(3, 7, 50,
                response -> answers.add(response.optJSONObject("data").optInt("coin")), answers::add);
        await(3);
        new WatchAdNetModel(context).finishWatchAdCallback(new NetworkResultHelper<GuideRewardInfo>() {
            @Override
            public void onSuccess(GuideRewardInfo data) {
                answers.add(data.getCoin());
            }

            @Override
            public void onFail(CommonServerError error) {
                answers.add(error);
            }
        });
        await(4);
        assertEquals(Arrays.asList("2b", "a", 50, 30), answers);
        assertEquals(4280, server.user.getInt("coin"));
    }

    @Test
    public void reviewModeIsAskedOnceAndAgainAfterAFailure() throws Exception {
        // The server has no review state yet: the answer's data is null, which fails with no error.
        server.reviewPathType = null;
        ReviewNetModel review = ReviewNetModel.getInstance(context);
        List<Object> first = new ArrayList<>();
        review.getNewUserPathType(reviewInto(first));
        StepTests.waitFor(() -> !first.isEmpty());
        assertNull(first.get(0));
        assertEquals(ReviewNetModel.Mode.fail, review.getMode());

        server.reviewPathType = 1;
        review.getNewUserPathType(reviewInto(answers));
        await(1);
        review.getNewUserPathType(reviewInto(answers));
        assertEquals(1, answers.get(answers.size() - 1));
        assertEquals(ReviewNetModel.Mode.review, review.getMode());
        String route = "tool-fanli-service/api/reviewFakeTabStatus";
        assertEquals(Arrays.asList(route, route), server.getRequestLog());
        StepTests.resetReviewModel();
    }

    /** The waiting callers, held until the test ends. */
    private final List<NetworkResultHelper<Integer>> reviewCallers = new ArrayList<>();

    private NetworkResultHelper<Integer> reviewInto(List<Object> into) {
        NetworkResultHelper<Integer> caller = new NetworkResultHelper<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                into.add(data);
            }

            @Override
            public void onFail(CommonServerError error) {
                into.add(error);
            }
        };
        reviewCallers.add(caller);
        return caller;
    }

    @Test
    public void analyticsRegisterTheServersPropertiesForEveryEvent() throws Exception {
        server.sensorsAttributes.put("plan_group", "b");
        SensorsAnalyticsUtil.initSensorData(RuntimeEnvironment.getApplication(), true);
        StepTests.waitFor(() -> {
            SensorsAnalyticsUtil.trackEvent("probe", null);
            return StepTests.lastAnalyticsEvent().contains("\"plan_group\":\"b\"");
        });
    }

    @Test
    public void refusalsAndUnknownRoutesFail() throws Exception {
        JSONObject signed = new JSONObject().put("amount", AppContextHolder.signRequestBody("0.1_" + System.currentTimeMillis()));
        new UserNetModel(context).withdraw(new JSONObject().put("data", signed), new NetworkResultHelper<Object>() {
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
