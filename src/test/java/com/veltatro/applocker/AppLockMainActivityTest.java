package com.veltatro.applocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.veltatro.LockerTestSupport;
import com.veltatro.appmonitor.AppMonitorService;
import com.veltatro.component.view.stickyheaderlistview.StickyListHeadersListView;
import com.veltatro.home.data.app.AppInfo;
import com.veltatro.home.data.lock.LockAppManager;
import com.veltatro.lock.LockConstants;
import com.veltatro.lock.LockService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class AppLockMainActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        install("com.example.chat", "Chat");
        install("com.example.maps", "Maps");
    }

    private void install(String pkg, String label) {
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = pkg;
        info.nonLocalizedLabel = label;
        activity.applicationInfo = info;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = pkg;
        packageInfo.applicationInfo = info;
        packageInfo.activities = new ActivityInfo[]{activity};
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = activity;
        resolve.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), resolve);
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
        AppLockMainActivity activity = Robolectric.buildActivity(AppLockMainActivity.class,
                new Intent().putExtra("do_not_show_lock", true)).setup().get();
        settle();
        View root = activity.getWindow().getDecorView();
        assertNotNull(LockerTestSupport.findText(root, app.getString(R.string.applock_recommend_category_name)));
        assertNotNull(LockerTestSupport.findText(root, app.getString(R.string.applock_category_wifi_name)));
        assertNotNull(LockerTestSupport.findText(root, "Chat"));

        ListView list = LockerTestSupport.findAll(root, StickyListHeadersListView.class).get(0).getWrappedList();
        int chat = positionOf(list, "com.example.chat");
        list.performItemClick(list.getChildAt(chat - list.getFirstVisiblePosition()), chat, chat);
        settle();

        assertEquals("com.example.chat", LockAppManager.getInstance(app).getDatas().get(0).getAppPkgName());
        assertTrue(((AppInfo) list.getAdapter().getItem(positionOf(list, "com.example.chat"))).isLocked());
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
}
