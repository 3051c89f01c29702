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

@RunWith(RobolectricTestRunner.class)
public class AccessibilityGuideTest {

    @Test
    public void guideOverlayShowsOnlyWithOverlayPermissionAndHidesOnTap() {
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
