package com.lorvaria.cleaner.accessibility;

import static org.junit.Assert.assertEquals;
import android.app.Application;
import android.content.Context;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityGuideTest {

    @Test
    public void guideOverlayShowsOnlyWithOverlayPermissionAndHidesOnTap() throws Exception {
        // The guide keeps the first context it gets: start it afresh for this application.
        Field instance = AccessibilityGuide.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        ShadowWindowManagerImpl views = (ShadowWindowManagerImpl) Shadow.extract(windowManager);
        AccessibilityGuide guide = AccessibilityGuide.getInstance(app);

        ShadowSettings.setCanDrawOverlays(false);
        guide.showGuideAddPermissonPager();
        assertEquals(0, views.getViews().size());

        ShadowSettings.setCanDrawOverlays(true);
        guide.showGuideAddPermissonPager();
        assertEquals(1, views.getViews().size());
        views.getViews().get(0).performClick();
        assertEquals(0, views.getViews().size());
    }
}
