package com.lorvaria.cleaner.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.boost.BoostActivity;
import com.lorvaria.cleaner.boost.CPUCoolerActivity;
import com.lorvaria.cleaner.recommend.RecommendConstants.RecommendFeature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    private static String open(int feature) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, RecommendActivity.class).putExtra("feature", feature);
        RecommendActivity page = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
        TextView go = page.findViewById(R.id.tv_go);
        String label = go.getText().toString();
        go.performClick();
        assertTrue(page.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        return label + " -> " + (next == null ? null : next.getComponent().getClassName());
    }

    @Test
    public void theButtonOpensTheFeatureItNames() {
        assertEquals("点击加速 -> " + BoostActivity.class.getName(), open(RecommendFeature.BOOST));
        assertEquals("点击降温 -> " + CPUCoolerActivity.class.getName(), open(RecommendFeature.CPU_COOLER));
        assertEquals("一键降噪 -> null", open(RecommendFeature.NOTIFICATION_MANAGE));
    }
}
