package com.lorvaria.cleaner.setting.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;

import com.lorvaria.cleaner.AppContextHolder;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class WhiteListTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppManager.release();
        AppContextHolder.init(app);
        for (String name : new String[]{"Zebra", "Apple"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + name.toLowerCase();
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = name;
            info.applicationInfo.sourceDir = "/data/app/" + name + ".apk";
            shadowOf(app.getPackageManager()).installPackage(info);
        }
    }

    @After
    public void tearDown() {
        AppManager.release();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = SystemClock.uptimeMillis() + 5000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        } while (SystemClock.uptimeMillis() < end);
        throw new AssertionError("timed out");
    }

    @Test
    public void addedAppIsListedAndRemovingTheLastShowsEmptyLayout() throws Exception {
        final AppListActivity appList = Robolectric.setupActivity(AppListActivity.class);
        final ListView list = appList.findViewById(R.id.app_list);
        waitFor(() -> list.getAdapter().getCount() >= 2
                && appList.findViewById(R.id.task_ignore_list_commom_loading).getVisibility() == View.GONE);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Sorted A-Z: Apple comes first.
        View first = list.getAdapter().getView(0, null, list);
        first.findViewById(R.id.applist_item_layout).performClick();
        appList.findViewById(R.id.add_to_task_ignore_list).performClick();
        assertEquals("Apple" + appList.getString(R.string.one_app_add_to_white_task_ignore_list),
                ShadowToast.getTextOfLatestToast());

        final BlankTaskIgnoreActivity ignore = Robolectric.buildActivity(BlankTaskIgnoreActivity.class,
                new android.content.Intent().putExtra("TASK_LIST_NUM", 1)).setup().get();
        final ListView whiteList = ignore.findViewById(R.id.task_ignore_list);
        waitFor(() -> whiteList.getAdapter().getCount() == 1);
        assertEquals(View.VISIBLE, ignore.findViewById(R.id.has_task_ignore_list).getVisibility());
        View row = whiteList.getAdapter().getView(0, null, whiteList);
        row.findViewById(R.id.remove).performClick();
        waitFor(() -> ignore.findViewById(R.id.none_task_list).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ignore.findViewById(R.id.has_task_ignore_list).getVisibility());

        ignore.findViewById(R.id.task_ignore_list_add).performClick();
        assertTrue(shadowOf(ignore).getNextStartedActivity().getComponent().getClassName()
                .endsWith("AppListActivity"));
    }
}
