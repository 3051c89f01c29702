package com.quavafen.stepaward.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.StepTests;
import com.quavafen.stepaward.business.net.model.ReviewNetModel;
import com.quavafen.stepaward.business.router.Router;
import com.quavafen.stepaward.module.dialog.guide.start.GuideRewardStartDialog;
import com.quavafen.stepaward.module.dialog.protocol.ProtocolDialog;
import com.quavafen.stepaward.module.eyeprotect.EyeProtectStore;
import com.quavafen.stepaward.module.eyeprotect.EyeProtectWraperActivity;
import com.quavafen.stepaward.module.fragment.DrinkWrapperFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.lauch.LaunchActivity;
import com.quavafen.stepaward.standin.StepStandInServer;
import com.youbale.upgradeapp.ForceUpgradeAppDialog;
import com.youbale.upgradeapp.UpgradeAppDialog;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StepStandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StepTests.startServer();
        // Listed out of order, with a type 3 tab, which has no page.
        server.addTab(2, 1, 20, "我的", null)
                .addTab(0, 1, 0, "福利", null)
                .addTab(1, 3, 9, "隐藏", null)
                .addTab(3, 1, 21, "喝水", null);
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherOpensMainActivityWithTheServersTabs() throws Exception {
        server.newDialogUiStyle = true;
        Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        assertEquals(Arrays.asList("福利", "我的", "喝水"), tabTitles(startMain(next)));
        // The device report comes first; the dialog style the A/B test gives is kept.
        assertEquals(1, server.getDeviceReports().size());
        StepTests.waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app)
                .getBoolean("is_use_new_dialog_ui_style", false));
    }

    @Test
    public void widgetGroupAShowsTheWidgetGuideOnceTheTabsAreIn() throws Exception {
        server.widgetDialogGroup = "a";
        ActivityController<MainActivity> controller =
                Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        tabTitles(controller.get());
        StepTests.waitFor(() -> controller.get().getSupportFragmentManager().findFragmentByTag("widget_guide_dialog") != null);

        // Turning the device rebuilds the guide from the saved state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("温馨提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void webPagesOpenTheNewUserRewardAndTheEyeProtectionWithTheServersGuide() throws Exception {
        server.eyeProtect.put("openEyeProtect", true).put("eyeProtectGuide", true);
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        tabTitles(main);
        StepTests.waitFor(() -> EyeProtectStore.isEyeProtectGuide(app));

        Router.launch(main, new JSONObject("{\"type\":\"stepNewUserRewardDialog\",\"param\":{\"newUserReward\":\"0.3\"}}"));
        assertEquals("新人专享红包", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        Router.launch(main, new JSONObject("{\"type\":\"showEyeProtect\"}"));
        Intent eyeProtect = shadowOf(app).getNextStartedActivity();
        assertEquals(EyeProtectWraperActivity.class.getName(), eyeProtect.getComponent().getClassName());
        assertTrue(eyeProtect.getBooleanExtra("extra_eye_protect_guide", false));
    }

    @Test
    public void showsTheCachedTabsWhenTheServerIsUnreachable() throws Exception {
        tabTitles(startMain(new Intent(app, MainActivity.class)));
        server.stop();

        assertEquals(Arrays.asList("福利", "我的", "喝水"), tabTitles(startMain(new Intent(app, MainActivity.class))));
    }

    @Test
    public void mainPageRouteOpensTheTabOfTheGivenId() throws Exception {
        ARouter.getInstance().build("/main/MainPage").withInt("tabId", 21).navigation(app);
        MainActivity main = startMain(shadowOf(app).getNextStartedActivity());
        tabTitles(main);
        assertTrue(shownPage(main) instanceof DrinkWrapperFragment);
    }

    /** The one page the main screen shows. */
    private static Fragment shownPage(MainActivity main) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                shown.add(page);
            }
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    @Test
    public void newerHeldVersionShowsTheUpgradeDialogTheForcedOneWhenHeldSo() throws Exception {
        server.latestBuild.put("appVersionCode", 228).put("version", "2.2.8").put("url", "http://127.0.0.1/app.apk");
        MainActivity same = startMain(new Intent(app, MainActivity.class));
        tabTitles(same);
        StepTests.waitFor(() -> server.getRequestLog().contains("tool-step-service/api/upgrade/info"));
        server.latestBuild.put("appVersionCode", 229).put("version", "2.2.9");
        MainActivity newer = startMain(new Intent(app, MainActivity.class));
        StepTests.waitFor(() -> newer.getSupportFragmentManager().findFragmentByTag("upgrade_app_dialog") instanceof UpgradeAppDialog);
        assertNull(same.getSupportFragmentManager().findFragmentByTag("upgrade_app_dialog"));

        server.latestBuild.put("forceUpdate", 1);
        MainActivity forced = startMain(new Intent(app, MainActivity.class));
        StepTests.waitFor(() -> forced.getSupportFragmentManager().findFragmentByTag("upgrade_app_dialog") instanceof ForceUpgradeAppDialog);
    }

    @Test
    public void floatGroupShowsTheFloatingButtonWhichOpensTheSignTab() throws Exception {
        server.floatWindowGroup = "b";
        server.floatWindowTimes = 1;
        // the review state is known before the screen asks
        ReviewNetModel.getInstance(app).getNewUserPathType(null);
        StepTests.waitFor(() -> ReviewNetModel.getInstance(app).getMode() == ReviewNetModel.Mode.normal);
        MainActivity main = startMain(new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_TAB_ID, 21));
        tabTitles(main);
        View button = main.findViewById(R.id.main_float_money_btn);
        StepTests.waitFor(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        assertEquals(View.GONE, button.getVisibility());
        assertTrue(shownPage(main) instanceof FuLiFragment);
    }

    @Test
    public void heldRemindersAreWrittenToTheCalendarOnceItIsGranted() throws Exception {
        CalendarProvider calendar = Robolectric.setupContentProvider(CalendarProvider.class, CalendarContract.AUTHORITY);
        server.calendar.put("showCalendar", true).put("calendarTime", "09:30").put("calendarList", new JSONArray()
                .put(new JSONObject().put("calendarText", "签到领金豆")).put(new JSONObject().put("calendarText", "喝水打卡")));
        // phone and storage were granted before: the calendar is the one request (Android drops a second at once)
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        StepTests.waitFor(() -> shadowOf(main).getLastRequestedPermission() != null && Arrays.asList(
                shadowOf(main).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.WRITE_CALENDAR));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

        StepTests.waitFor(() -> server.getRequestLog().contains("tool-step-service/api/calendar/mark"));
        assertEquals(Arrays.asList("签到领金豆", "喝水打卡"), calendar.titles);
    }

    /** A phone's calendar provider with one calendar; keeps the titles of the events written to it. */
    public static class CalendarProvider extends ContentProvider {
        final List<String> titles = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor calendars = new MatrixCursor(new String[]{CalendarContract.Calendars._ID});
            calendars.addRow(new Object[]{1});
            return calendars;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.equals(CalendarContract.Events.CONTENT_URI)) {
                titles.add(values.getAsString(CalendarContract.Events.TITLE));
            }
            return ContentUris.withAppendedId(uri, titles.size());
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return titles.remove(args[0]) ? 1 : 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }
    }

    @Test
    public void showsTheTabsOnlyOnceTheProtocolIsAgreedTo() throws Exception {
        server.protocolOpenBox = true;
        server.protocolContent = "协议内容";
        MainActivity main = startMain(new Intent(app, MainActivity.class));
        Dialog protocol = waitForDialog();
        assertTrue(protocol instanceof ProtocolDialog);
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.main_tab_bar)).getChildCount());

        protocol.findViewById(R.id.agree_btn).performClick();

        assertEquals(Arrays.asList("福利", "我的", "喝水"), tabTitles(main));
    }

    @Test
    public void showsTheGuideRewardTheServerOffers() throws Exception {
        server.guideCoin = 3000;
        startMain(new Intent(app, MainActivity.class));
        StepTests.waitFor(() -> ShadowDialog.getLatestDialog() instanceof GuideRewardStartDialog);
        assertEquals("0.3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.rmb_num)).getText().toString());
    }

    private static Dialog waitForDialog() throws InterruptedException {
        for (int i = 0; i < 200 && ShadowDialog.getLatestDialog() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return ShadowDialog.getLatestDialog();
    }

    private static MainActivity startMain(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * The bottom tab bar's titles, once the tabs have loaded (or after 10 s).
     */
    private static List<String> tabTitles(MainActivity activity) throws InterruptedException {
        LinearLayout tabBar = activity.findViewById(R.id.main_tab_bar);
        for (int i = 0; i < 200 && tabBar.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            titles.add(((TextView) tabBar.getChildAt(i)).getText().toString());
        }
        return titles;
    }
}
