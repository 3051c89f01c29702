package com.veltatro.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import com.lorvaria.cleaner.R;
import com.veltatro.LockerTestSupport;
import com.veltatro.applocker.AppLockMainActivity;
import com.veltatro.home.data.lock.LockAppManager;
import com.veltatro.lock.LockConstants;
import com.veltatro.lock.LockService;
import com.veltatro.services.FloatViewService;
import com.veltatro.setting.data.LockDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
    }

    private List<Intent> startedServices() {
        List<Intent> out = new ArrayList<>();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            out.add(next);
        }
        return out;
    }

    private static void swipeLeft(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void returningUserGoesStraightToTheLocker() {
        LockDataManager.getInstance(app).donotShowGuide();
        Activity onboarding = Robolectric.buildActivity(PaperOnboardingActivity.class).setup().get();

        assertEquals(AppLockMainActivity.class.getName(),
                shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
    }

    @Test
    public void newUserPagesThroughThreePagesAndEntersTheCreateLock() {
        Activity onboarding = Robolectric.buildActivity(PaperOnboardingActivity.class).setup().get();
        View root = onboarding.findViewById(R.id.onboardingRootView);
        View skip = onboarding.findViewById(R.id.guide_skip);
        assertEquals(app.getString(R.string.guide_titel_1),
                ((android.widget.TextView) onboarding.findViewById(R.id.onboarding_title)).getText().toString());

        swipeLeft(root);
        assertEquals(View.VISIBLE, skip.getVisibility());
        swipeLeft(root);
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals(app.getString(R.string.guide_titel_3),
                ((android.widget.TextView) onboarding.findViewById(R.id.onboarding_title)).getText().toString());

        startedServices();
        onboarding.findViewById(R.id.onboarding_enter).performClick();
        Intent create = startedServices().get(0);
        assertEquals(LockService.class.getName(), create.getComponent().getClassName());
        assertEquals(LockConstants.ServiceIntents.ACTION_CREATE, create.getAction());
        assertTrue(create.getBooleanExtra(LockConstants.ServiceIntents.ACTION_OPEN_CREATE_BY_GUIDE, false));
        assertTrue(onboarding.isFinishing());
        assertTrue(!LockDataManager.getInstance(app).needShowGuide());
    }

    @Test
    public void recommendedAppsAreTickedAndLockedTogether() throws Exception {
        Activity guide = openGuideWithARecommendedApp();
        android.widget.TextView lock = guide.findViewById(R.id.applock_rec_lock_button);
        assertEquals(app.getString(R.string.applock_recommend_button_text) + "(1)", lock.getText().toString());

        lock.performClick();
        Thread.sleep(300);

        assertEquals("com.whatsapp", LockAppManager.getInstance(app).getDatas().get(0).getAppPkgName());
        assertEquals(LockConstants.ServiceIntents.ACTION_CREATE, startedServices().get(0).getAction());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void tappingTheSettingSectionHeaderLeavesTheRecommendedAppTicked() throws Exception {
        Activity guide = openGuideWithARecommendedApp();
        android.widget.ListView list = guide.findViewById(R.id.applock_rec_lock_app_list);
        // Rows: recommended header, WhatsApp, then the setting section's header at 2.
        list.performItemClick(null, 2, 2);

        android.widget.TextView lock = guide.findViewById(R.id.applock_rec_lock_button);
        assertEquals(app.getString(R.string.applock_recommend_button_text) + "(1)", lock.getText().toString());
    }

    @Test
    public void usageAccessGuideOpensSettingsAndClosesOnceGranted() {
        Activity guide = Robolectric.buildActivity(GuidePremissonAcitivity.class).setup().get();
        guide.findViewById(R.id.applock_request_goto_button).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(guide).getNextStartedActivity().getAction());
        Intent overlay = startedServices().get(0);
        assertEquals(FloatViewService.class.getName(), overlay.getComponent().getClassName());
        assertEquals(0, overlay.getIntExtra("intent_float_view_type", -1));
        assertTrue(!guide.isFinishing());

        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addUsageStats(UsageStatsManager.INTERVAL_YEARLY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.chat").setFirstTimeStamp(now - 10000).setLastTimeStamp(now).build());
        Activity again = Robolectric.buildActivity(GuidePremissonAcitivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(AppLockMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void groupAaeGetsTheGuidePagerWhichEntersTheCreateLock() throws Exception {
        com.veltatro.utils.FileUtils.writeStringToSD(com.veltatro.global.AppConstants.PathConstants.ABTEST_FILE, "AAE");
        java.lang.reflect.Field group = com.veltatro.utils.abtest.UserAB.class.getDeclaredField("userAB");
        group.setAccessible(true);
        group.set(null, null);
        try {
            Activity onboarding = Robolectric.buildActivity(PaperOnboardingActivity.class).setup().get();
            assertEquals(GuideActivity.class.getName(),
                    shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());

            Activity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
            androidx.viewpager.widget.ViewPager pager = guide.findViewById(R.id.guide_view_pager);
            assertEquals(3, pager.getAdapter().getCount());
            startedServices();
            guide.findViewById(R.id.guide_goto).performClick();
            Intent create = startedServices().get(0);
            assertTrue(create.getBooleanExtra(LockConstants.ServiceIntents.ACTION_OPEN_CREATE_BY_GUIDE, false));
            assertTrue(guide.isFinishing());
        } finally {
            com.veltatro.utils.FileUtils.deleteFile(com.veltatro.global.AppConstants.PathConstants.ABTEST_FILE);
            group.set(null, null);
        }
    }

    /** Opens the lock guide once the app list holds WhatsApp, an app of the recommend list. */
    private Activity openGuideWithARecommendedApp() throws Exception {
        LockerTestSupport.install("com.whatsapp", "WhatsApp");
        // The app list is loaded once per process, on its own thread; wait until it is there.
        com.veltatro.home.controller.AppCategoryManager apps = com.veltatro.home.controller.AppCategoryManager.getInstance(app);
        for (int i = 0; i < 100 && (apps.getAppcategories() == null || apps.getState() != 0); i++) {
            Thread.sleep(20);
        }
        Activity guide = Robolectric.buildActivity(GuideLockAppActivity.class).setup().get();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return guide;
    }
}
