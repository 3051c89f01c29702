package com.veltatro.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.lorvaria.cleaner.R;
import com.veltatro.LockerTestSupport;
import com.veltatro.global.AppInstallReceiver;
import com.veltatro.home.data.lock.LockAppManager;
import com.veltatro.lock.HomeWatcherReceiver;
import com.veltatro.services.floatview.FloatView;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.setting.data.LockSettingPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatViewServiceTest {
    private Application app;
    private FloatViewService service;

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(FloatViewService.class).create().get();
    }

    private List<View> windows() {
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private FloatView show(Intent intent) {
        service.onStartCommand(intent, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return (FloatView) windows().get(windows().size() - 1);
    }

    private static Intent type(int type) {
        return new Intent().putExtra(FloatViewConstants.INTENT_FLOAT_VIEW_TYPE, type);
    }

    @Test
    public void newlyInstalledAppIsOfferedForLockingAndOkLocksIt() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.maps";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = "com.example.maps";
        info.applicationInfo.name = "Maps";
        shadowOf(app.getPackageManager()).installPackage(info);
        new AppInstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps")));
        Intent offer = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, FloatViewService.class), offer.getComponent());

        FloatView view = show(offer);
        assertEquals(FloatViewConstants.FLOAT_VIEW_INSTALL, view.getID());
        view.findViewById(R.id.btn_ok).performClick();
        Thread.sleep(300); // LockAppManager writes on its own thread

        assertEquals("com.example.maps", LockAppManager.getInstance(app).getDatas().get(0).getAppPkgName());
        assertTrue(!windows().contains(view));
    }

    @Test
    public void updatedAppIsNotOffered() {
        new AppInstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.maps"))
                .putExtra(Intent.EXTRA_REPLACING, true));
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void lockIntervalPromptLeadsToTheChoiceWhichIsSaved() {
        FloatView prompt = show(type(FloatViewConstants.FLOAT_VIEW_LOCK_INTERVAL));
        prompt.findViewById(R.id.btn_ok).performClick();
        assertTrue(!windows().contains(prompt));

        FloatView choice = show(shadowOf(app).getNextStartedService());
        assertEquals(FloatViewConstants.FLOAT_VIEW_LOCK_INTERVAL_SELECT, choice.getID());
        ListView list = choice.findViewById(R.id.lock_interval_list);
        list.performItemClick(null, 2, 2);
        choice.findViewById(R.id.btn_ok).performClick();

        assertEquals(LockSettingPreferences.LOCK_INTERVAL_VALUES[2], (int) LockDataManager.getInstance(app).getLockInterval());
        assertEquals(app.getString(R.string.lock_interval_dialog_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(!windows().contains(choice));
    }

    @Test
    public void guideClosesOnTapAndHomeKeyClosesTheCleanResult() {
        FloatView guide = show(type(FloatViewConstants.FLOAT_VIEW_ACCESS_GUIDE));
        long t = android.os.SystemClock.uptimeMillis();
        guide.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        assertTrue(!windows().contains(guide));

        FloatView result = show(type(FloatViewConstants.FLOAT_VIEW_CLENA_RESULT));
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                .putExtra(HomeWatcherReceiver.SYSTEM_DIALOG_REASON_KEY, HomeWatcherReceiver.SYSTEM_DIALOG_REASON_HOME_KEY));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!windows().contains(result));
    }

    @Test
    public void intruderCameraWithoutPictureClosesAndRecordsNothing() {
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
        service.onStartCommand(type(FloatViewConstants.FLOAT_VIEW_CAMERA), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(windows().isEmpty());
        // The emulated camera delivers an empty picture: no photo, no intruder record.
        assertTrue(!com.veltatro.disguiser.controller.DisguiserManager.getInstance(app).isBadEggPhotoUpdate());
        assertEquals(0, com.veltatro.disguiser.controller.DisguiserManager.getInstance(app).getBadEggTimes());
    }
}
