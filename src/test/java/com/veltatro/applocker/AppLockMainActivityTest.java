package com.veltatro.applocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.veltatro.LockerTestSupport;
import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.appmonitor.AppMonitorService;
import com.veltatro.component.view.stickyheaderlistview.StickyListHeadersListView;
import com.veltatro.home.data.app.AppInfo;
import com.veltatro.home.data.lock.LockAppManager;
import com.veltatro.lock.LockConstants;
import com.veltatro.lock.LockService;
import com.veltatro.setting.data.LockDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLockMainActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        LockerTestSupport.install("com.example.chat", "Chat");
        LockerTestSupport.install("com.example.maps", "Maps");
    }

    private void settle() throws InterruptedException {
        // The app list loads on its own thread and posts the result to the main thread.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    private int positionOf(ListView list, String pkg) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof AppInfo && pkg.equals(((AppInfo) item).getAppPkgName())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void listShowsRecommendedAndSettingGroupsAndTappingAnAppLocksIt() throws Exception {
        LockerTestSupport.install("com.whatsapp", "WhatsApp"); // an app of the recommend list
        AppLockMainActivity activity = Robolectric.buildActivity(AppLockMainActivity.class,
                new Intent().putExtra("do_not_show_lock", true)).setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        assertNotNull(LockerTestSupport.findText(root, app.getString(R.string.applock_recommend_category_name)));
        assertNotNull(LockerTestSupport.findText(root, app.getString(R.string.applock_category_wifi_name)));
        assertNotNull(LockerTestSupport.findText(root, "WhatsApp"));

        ListView list = LockerTestSupport.findAll(root, StickyListHeadersListView.class).get(0).getWrappedList();
        int whatsapp = positionOf(list, "com.whatsapp");
        list.performItemClick(list.getChildAt(whatsapp - list.getFirstVisiblePosition()), whatsapp, whatsapp);
        settle();

        assertEquals("com.whatsapp", LockAppManager.getInstance(app).getDatas().get(0).getAppPkgName());
        assertTrue(((AppInfo) list.getAdapter().getItem(positionOf(list, "com.whatsapp"))).isLocked());
    }

    @Test
    public void openingTheLockerStartsItsServicesAndAsksForItsOwnLock() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.buildActivity(AppLockMainActivity.class).setup();
        settle();

        boolean mainService = false;
        boolean monitor = false;
        boolean sawLock = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            String cls = next.getComponent().getClassName();
            mainService |= MainService.class.getName().equals(cls);
            monitor |= AppMonitorService.class.getName().equals(cls);
            if (LockService.class.getName().equals(cls)) {
                sawLock = LockConstants.ServiceIntents.ACTION_CREATE.equals(next.getAction());
            }
        }
        assertTrue(mainService);
        assertTrue(monitor);
        // No PIN or pattern yet: the create screen, which names no package.
        assertTrue(sawLock);
    }

    @Test
    public void menuChangesThePasscodeOrOpensTheSecurityQuestionAndTheBannerAsksForUsageAccess() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        AppLockMainActivity activity = Robolectric.buildActivity(AppLockMainActivity.class,
                new Intent().putExtra("do_not_show_lock", true)).setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        while (shadowOf(app).getNextStartedService() != null) {
            // the services the locker starts on entry
        }

        root.findViewById(R.id.action_item).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.lock_menu_layout).getVisibility());
        root.findViewById(R.id.lock_menu_password).performClick();
        Intent modify = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), modify.getComponent().getClassName());
        assertTrue(modify.getBooleanExtra("is_modify", false));

        root.findViewById(R.id.action_item).performClick();
        root.findViewById(R.id.lock_menu_security).performClick();
        assertEquals(com.veltatro.question.MainProgressSecurityActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Without usage access the banner shows; its button opens the usage settings.
        View banner = root.findViewById(R.id.access_layout);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.findViewById(R.id.applock_request_goto_button).performClick();
        assertEquals(android.provider.Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(com.veltatro.appmonitor.MonitorConstants.IntentActions.ACTION_START_USAGE_LISTEN,
                shadowOf(app).getNextStartedService().getAction());
    }

    @Test
    public void overlaysMoreOpensTheProtectorSettingsAfterTheLockersOwnLockAndTheLockUsesItsThreshold() throws Exception {
        ShadowSettings.setCanDrawOverlays(true);
        LockDataManager.getInstance(app).setLockMode(1);
        LockDataManager.getInstance(app).setPasswordKey("2580");
        DisguiserManager.getInstance(app).setOpenProtector(true);
        LockService lockService = Robolectric.buildService(LockService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LockService.class),
                lockService.onBind(new Intent(app, LockService.class)));
        LockService.showCompare(app, "com.example.chat", "Chat");
        lockService.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        View lock = LockerTestSupport.overlay();
        lock.findViewById(R.id.lock_actionbar_menu).performClick();
        LockerTestSupport.findText(lock, app.getString(R.string.lock_menu_more)).performClick();

        AppLockMainActivity activity = Robolectric.buildActivity(AppLockMainActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            String cls = next.getComponent().getClassName();
            if (MainService.class.getName().equals(cls)) {
                Robolectric.buildService(MainService.class, next).create().get().onStartCommand(next, 0, 1);
            } else if (LockService.class.getName().equals(cls)) {
                lockService.onStartCommand(next, 0, 1); // the locker's own lock
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        LockerTestSupport.typePin("2580");
        androidx.fragment.app.FragmentManager fragments = activity.getSupportFragmentManager();
        for (int i = 0; i < 150 && fragments.findFragmentById(R.id.content_layout) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle(); // the unlock reaches MainService on its IPC thread
            Thread.sleep(20);
        }
        View settings = fragments.findFragmentById(R.id.content_layout).getView();
        assertTrue(settings.isShown());
        settings.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        settings.layout(0, 0, 1080, 1920); // the photo list adds its header on layout
        settings.findViewById(R.id.protect_setting_btn).performClick();
        ListView choices = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.single_choice_list);
        choices.performItemClick(null, 2, 2); // 3 attempts

        LockService.showCompare(app, "com.example.chat", "Chat");
        lockService.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        for (int attempt = 1; attempt <= 3; attempt++) {
            assertEquals(null, shadowOf(app).getNextStartedService());
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            LockerTestSupport.typePin("1111");
        }
        Intent camera = shadowOf(app).getNextStartedService();
        assertEquals(com.veltatro.services.FloatViewService.class.getName(), camera.getComponent().getClassName());
        assertEquals(2, camera.getIntExtra("intent_float_view_type", -1));
    }

    @Test
    public void leavingTheLockerWithUsageAccessButNoLockedAppPostsTheNoLockNoticeThatOpensIt() throws Exception {
        long now = System.currentTimeMillis();
        shadowOf((android.app.usage.UsageStatsManager) app.getSystemService(android.content.Context.USAGE_STATS_SERVICE))
                .addUsageStats(android.app.usage.UsageStatsManager.INTERVAL_YEARLY, org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder
                        .newBuilder().setPackageName("com.example.chat").setFirstTimeStamp(now - 10000).setLastTimeStamp(now).build());
        ActivityController<AppLockMainActivity> locker = Robolectric.buildActivity(AppLockMainActivity.class,
                new Intent().putExtra("do_not_show_lock", true)).setup();
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            if (MainService.class.getName().equals(next.getComponent().getClassName())) {
                Robolectric.buildService(MainService.class, next).create().get().onStartCommand(next, 0, 1);
            }
        }
        locker.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();

        android.app.NotificationManager manager = (android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        android.app.Notification notice = null;
        for (android.app.Notification posted : shadowOf(manager).getAllNotifications()) {
            if (app.getString(R.string.no_lock_app_notification).contentEquals(shadowOf(posted).getContentText())) {
                notice = posted;
            }
        }
        assertEquals(AppLockMainActivity.class.getName(),
                shadowOf(notice.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void searchKeepsOnlyAppsWhoseNameHoldsTheLettersInOrder() throws Exception {
        AppLockMainActivity activity = Robolectric.buildActivity(AppLockMainActivity.class,
                new Intent().putExtra("do_not_show_lock", true)).setup().get();
        settle();
        ListView list = LockerTestSupport.findAll(activity.getWindow().getDecorView(),
                StickyListHeadersListView.class).get(0).getWrappedList();

        activity.doSearch("MP");
        settle();
        assertEquals(-1, positionOf(list, "com.example.chat"));
        assertTrue(positionOf(list, "com.example.maps") >= 0);

        activity.doSearch("pm");
        settle();
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void draggingTheListShowsTheIndexBubbleWithTheTopGroupsLetterUntilItStops() throws Exception {
        for (int i = 10; i < 40; i++) {
            LockerTestSupport.install("com.example.tool" + i, "Tool " + i);
        }
        AppLockMainActivity activity = Robolectric.buildActivity(AppLockMainActivity.class,
                new Intent().putExtra("do_not_show_lock", true)).setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        ViewGroup bubble = root.findViewById(R.id.applock_bubble_index);
        assertEquals(View.GONE, bubble.getVisibility());

        ListView list = LockerTestSupport.findAll(root, StickyListHeadersListView.class).get(0).getWrappedList();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y = 0;
        long t = SystemClock.uptimeMillis();
        for (int stroke = 0; stroke < 4; stroke++) { // four finger strokes up the list, above the banner
            if (stroke > 0) {
                root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
            }
            y = at[1] + list.getHeight() - 150;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
            for (int step = 0; step < 20; step++) {
                y -= list.getHeight() / 30f;
                root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("T", ((TextView) bubble.getChildAt(0)).getText().toString());

        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(View.VISIBLE, bubble.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(View.GONE, bubble.getVisibility());
    }
}
