package com.lorvaria.cleaner.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Process;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.ApkFileInfo;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.appmanager.dialog.ApkFinishDialog;
import com.lorvaria.cleaner.appmanager.dialog.ApkInfoDialog;
import com.lorvaria.cleaner.appmanager.dialog.AppInfoDialog;
import com.lorvaria.cleaner.appmanager.dialog.GrantUsageDialog;
import com.lorvaria.cleaner.appmanager.dialog.CleanApkConfirmDialog;
import com.lorvaria.cleaner.appmanager.dialog.UninstallConfirmDialog;
import com.lorvaria.cleaner.appmanager.dialog.UninstallFinishDialog;
import com.lorvaria.cleaner.appmanager.view.APKFileListItem;
import com.lorvaria.cleaner.appmanager.view.UninstallListItem;
import com.lorvaria.cleaner.boost.BoostTestSupport;
import com.lorvaria.cleaner.global.CleanerConfig;
import com.lorvaria.cleaner.main.CleanerMainService;
import com.lorvaria.cleaner.view.SlidingTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AppManageActivityTest {

    private Application app;
    private ActivityController<AppManageActivity> controller;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppManager.sSelf = null;
        ApkManager.sSelf = null;
        BoostTestSupport.emptyStorage();
        AppManagerTest.install("com.example.game", false);
        setUsageAccess(AppOpsManager.MODE_DEFAULT);
    }

    private void setUsageAccess(int mode) {
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), mode);
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(20);
        }
    }

    private AppManageActivity open() {
        controller = Robolectric.buildActivity(AppManageActivity.class).setup();
        return controller.get();
    }

    /** The row of the package in the uninstall list, once the list shows it. */
    private View uninstallRow(AppManageActivity activity, String pkg) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof UninstallListItem && child.getTag() instanceof AppInfoBean
                    && pkg.equals(((AppInfoBean) child.getTag()).getPackageName())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void opensWithTwoTabsAndAsksForUsageAccessUntilTheOpenUsageAction() throws Exception {
        final AppManageActivity activity = open();
        waitFor(() -> uninstallRow(activity, "com.example.game") != null);
        SlidingTabLayout tabs = activity.findViewById(R.id.main_tabbar);
        assertEquals(2, tabs.getSlidingTabStrip().getChildCount());
        ViewPager pager = activity.findViewById(R.id.main_fragment_container);
        assertEquals(2, pager.getAdapter().getCount());

        // Sorting by use needs usage access: the dialog leads to its settings page.
        TextView freqTab = activity.findViewById(R.id.sort_tab_freq);
        freqTab.performClick();
        Dialog grant = ShadowDialog.getLatestDialog();
        assertTrue(grant instanceof GrantUsageDialog);
        grant.findViewById(R.id.grant_usage_confirm).performClick();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // The service reports the grant with ACTION_OPEN_USAGE: the dialog closes, usage sorting stays.
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        controller.newIntent(new Intent(CleanerMainService.ACTION_OPEN_USAGE));
        ShadowLooper.idleMainLooper();
        assertFalse(grant.isShowing());
        assertEquals(Color.parseColor("#64caff"), freqTab.getCurrentTextColor());

        tabs.getSlidingTabStrip().getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void uninstallsTheSelectedAppThroughTheDialogs() throws Exception {
        final AppManageActivity activity = open();
        waitFor(() -> uninstallRow(activity, "com.example.game") != null);
        View row = uninstallRow(activity, "com.example.game");

        row.performClick();
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof AppInfoDialog);
        info.findViewById(R.id.button_cancel).performClick();

        ((CheckBox) row.findViewById(R.id.item_select)).setChecked(true);
        activity.findViewById(R.id.uninstall_button).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof UninstallConfirmDialog);
        confirm.findViewById(R.id.button_confirm).performClick();

        waitFor(() -> {
            Intent started = shadowOf(app).peekNextStartedActivity();
            return started != null && started.getComponent() != null
                    && started.getComponent().getClassName().equals(UninstallListenerProxyActivity.class.getName());
        });
        ActivityController<UninstallListenerProxyActivity> proxy =
                Robolectric.buildActivity(UninstallListenerProxyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        shadowOf(app.getPackageManager()).removePackage("com.example.game");
        proxy.pause().resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UninstallFinishDialog);
        assertEquals(null, uninstallRow(activity, "com.example.game"));
    }

    private static View apkRow(ListView list, String path) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.getTag() instanceof ApkFileInfo && path.equals(((ApkFileInfo) child.getTag()).getPath())) {
                return child;
            }
        }
        return null;
    }

    @Test
    public void cleansTheSelectedApkFilesThroughTheDialogs() throws Exception {
        final File game = ApkManagerTest.writeFile("Download/game.apk", 300);
        final File tool = ApkManagerTest.writeFile("tool.apk", 100);
        AppManageActivity activity = open();
        ViewPager pager = activity.findViewById(R.id.main_fragment_container);
        pager.setCurrentItem(1);
        final ListView list = (ListView) pager.getChildAt(1).findViewById(R.id.listview);
        waitFor(() -> apkRow(list, game.getPath()) != null && apkRow(list, tool.getPath()) != null);

        View row = apkRow(list, game.getPath());
        list.performItemClick(row, list.getPositionForView(row), 0);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(info instanceof ApkInfoDialog);
        // On a device the storage folder the scan reads is the one the provider serves; here each
        // test has its own, and the scan's was fixed by the first.
        ShadowEnvironment.setExternalStorageDirectory(new File(CleanerConfig.PATH_SDCARD).toPath());
        info.findViewById(R.id.apk_install).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The installer reads the file through the app's provider: a file:// address throws from
        // Android 7.
        assertEquals("content", install.getData().getScheme());

        // The button shows the size of the selected files only.
        ((CheckBox) row.findViewById(R.id.item_select)).setChecked(true);
        View cleanButton = pager.getChildAt(1).findViewById(R.id.clean_button);
        assertEquals("Clean 300B", ((TextView) cleanButton.findViewById(R.id.common_clean_button_title)).getText().toString());
        cleanButton.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof CleanApkConfirmDialog);
        confirm.findViewById(R.id.button_confirm).performClick();

        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ApkFinishDialog);
        assertFalse(game.exists());
        assertTrue(tool.exists());
        waitFor(() -> apkRow(list, game.getPath()) == null);
    }

    private void installWithSize(String pkg, int apkBytes, long installTime) throws Exception {
        File apk = ApkManagerTest.writeFile("apps/" + pkg + ".bin", apkBytes);
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = pkg;
        info.firstInstallTime = installTime;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The test apps in the order the uninstall list shows them. */
    private static String order(AppManageActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            Object tag = list.getChildAt(i).getTag();
            if (list.getChildAt(i) instanceof UninstallListItem && tag instanceof AppInfoBean
                    && ((AppInfoBean) tag).getPackageName().startsWith("com.sort.")) {
                sb.append(((AppInfoBean) tag).getPackageName().substring(9)).append(' ');
            }
        }
        return sb.toString().trim();
    }

    @Test
    public void sortsBySizeThenByInstallDate() throws Exception {
        installWithSize("com.sort.small", 100, 3000L);
        installWithSize("com.sort.big", 300, 1000L);
        installWithSize("com.sort.mid", 200, 2000L);
        final AppManageActivity activity = open();
        waitFor(() -> order(activity).equals("big mid small"));

        activity.findViewById(R.id.sort_tab_date).performClick();
        assertEquals("small mid big", order(activity));
    }
}
