package com.lorvaria.cleaner.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lorvaria.cleaner.recommend.RecommendConstants.RecommendFeature;
import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.standin.StepStandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RecommendManagerTest {

    private StepStandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StepTests.startServer();
        // the show counts live in memory, so earlier tests' visits are forgotten as by a new process
        Field counts = RecommendManager.class.getDeclaredField("showCounts");
        counts.setAccessible(true);
        ((Map<?, ?>) counts.get(null)).clear();
        for (int feature : new int[]{RecommendFeature.BOOST, RecommendFeature.JUNK_CLEAN}) {
            JSONObject recommend = new JSONObject();
            recommend.put("feature", feature);
            recommend.put("imageUrl", server.getBaseUrl() + "recommend-" + feature + ".png");
            recommend.put("recommendClick", "go-" + feature);
            server.recommends.put(recommend);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void afterABoostThePageOffersWhatTheServerChose() throws Exception {
        RecommendManager.getInstance().goToRecommendIfNecessary(RecommendFeature.BOOST, false);
        Intent page = StepTests.nextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(RecommendFeature.JUNK_CLEAN, page.getIntExtra("feature", -1));
        assertEquals(server.getBaseUrl() + "recommend-7.png", page.getStringExtra("imageUrl"));
        assertEquals("go-7", page.getStringExtra("recommendClick"));
        assertEquals("手机加速", page.getStringExtra("functionUsed"));
    }

    @Test
    public void idleVisitsAskEverySecondTimeFinishedTasksAlways() throws Exception {
        RecommendManager manager = RecommendManager.getInstance();
        int feature = RecommendFeature.APP_MANAGE;

        manager.goToRecommendIfNecessary(feature, true);
        assertNull(next());
        manager.goToRecommendIfNecessary(feature, true);
        assertEquals(RecommendFeature.BOOST, StepTests.nextStartedActivity().getIntExtra("feature", -1));
        manager.goToRecommendIfNecessary(feature, true);
        assertNull(next());

        manager.goToRecommendIfNecessary(feature, false);
        assertEquals(RecommendFeature.BOOST, StepTests.nextStartedActivity().getIntExtra("feature", -1));
        manager.goToRecommendIfNecessary(feature, true);
        assertEquals(2, server.getRequestLog().stream().filter("tool-cleaner-service/api/getRecommend"::equals).count());
    }
}
