package com.lorvaria.cleaner.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecommendManagerTest {

    private static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void idleVisitsShowThePageEverySecondTimeFinishedTasksAlways() {
        RecommendManager manager = RecommendManager.getInstance();
        int feature = RecommendConstants.RecommendFeature.APP_MANAGE;

        manager.goToRecommendIfNecessary(feature, true);
        assertNull(next());
        manager.goToRecommendIfNecessary(feature, true);
        Intent page = next();
        assertEquals(RecommendActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(feature, page.getIntExtra("feature", -1));
        manager.goToRecommendIfNecessary(feature, true);
        assertNull(next());

        manager.goToRecommendIfNecessary(feature, false);
        assertEquals(feature, next().getIntExtra("feature", -1));
        manager.goToRecommendIfNecessary(feature, true);
        assertNull(next());
    }
}
