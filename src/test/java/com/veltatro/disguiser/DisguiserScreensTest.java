package com.veltatro.disguiser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.veltatro.LockerTestSupport;
import com.veltatro.appmonitor.AppMonitorService;
import com.veltatro.appmonitor.MonitorConstants;
import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.global.AppConstants.PathConstants;
import com.veltatro.homead.HomeAdActivity;
import com.veltatro.lock.HomeWatcherReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DisguiserScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        File[] old = new File(PathConstants.CAMERA_IMAGE_PATH).listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
    }

    @Test
    public void errorDisguisePreviewIsSavedOnlyWhenPassed() {
        Activity preview = Robolectric.buildActivity(DisguiserActivity.class,
                new Intent().putExtra(DisguiserActivity.DISGUISER_TYPE, 1)).setup().get();
        View ok = preview.findViewById(R.id.btn_ok);

        ok.performClick();
        assertEquals(0, DisguiserManager.getInstance(app).getDisguiserType());

        ok.performLongClick();
        assertEquals(1, DisguiserManager.getInstance(app).getDisguiserType());
        ShadowActivity shadow = shadowOf(preview);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void intruderScreenShowsPhotosAndAttemptsAndSkipsTheLastAppOnClose() throws Exception {
        File dir = new File(PathConstants.CAMERA_IMAGE_PATH);
        dir.mkdirs();
        for (String name : new String[]{"1000.jpg", "2000.jpg"}) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        DisguiserManager.getInstance(app).setBadEggTimes(3);
        DisguiserManager.getInstance(app).setBadEggPhotoUpdate(true);
        Activity intruder = Robolectric.buildActivity(NewBadEggActivity.class, new Intent()
                .putExtra("do_not_show_lock", true).putExtra("last_package", "com.example.chat")).setup().get();

        assertEquals(String.format(app.getString(R.string.bad_egg_layout_content_1_title_2), 3),
                ((TextView) intruder.findViewById(R.id.bad_egg_layout_content_1_text_2)).getText().toString());
        assertEquals(View.VISIBLE, intruder.findViewById(R.id.album_layout).getVisibility());
        assertFalse(DisguiserManager.getInstance(app).isBadEggPhotoUpdate());

        intruder.findViewById(R.id.btn_close).performClick();
        Intent skip = shadowOf(app).getNextStartedService();
        assertEquals(AppMonitorService.class.getName(), skip.getComponent().getClassName());
        assertEquals(MonitorConstants.IntentActions.ACTION_PKG_NOT_LOCK, skip.getAction());
        assertEquals("com.example.chat", skip.getStringExtra(MonitorConstants.IntentActions.EXTRA_PKG_NOT_LOCK));
        assertTrue(intruder.isFinishing());
    }

    @Test
    public void homeAdClosesOnItsButtonAndOnTheHomeKey() {
        Activity first = Robolectric.buildActivity(HomeAdActivity.class).setup().get();
        first.findViewById(R.id.close_btn).performClick();
        assertTrue(first.isFinishing());

        Activity second = Robolectric.buildActivity(HomeAdActivity.class).setup().get();
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
                .putExtra(HomeWatcherReceiver.SYSTEM_DIALOG_REASON_KEY, HomeWatcherReceiver.SYSTEM_DIALOG_REASON_HOME_KEY));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(second.isFinishing());
    }

    @Test
    public void photoPreviewDeletesThePhotoShownAndClosesWhenTheDayIsEmpty() throws Exception {
        File dir = new File(PathConstants.CAMERA_IMAGE_PATH);
        dir.mkdirs();
        File[] files = {new File(dir, "10.jpg"), new File(dir, "20.jpg")};
        for (File file : files) {
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        DisguiserManager.getInstance(app).getAllBadEggPhoto();
        Activity preview = Robolectric.buildActivity(com.veltatro.disguiser.view.BadEggPreviewActivity.class).setup().get();
        androidx.viewpager.widget.ViewPager pager = preview.findViewById(R.id.fullscreen_pager);
        assertEquals(2, pager.getAdapter().getCount());

        preview.findViewById(R.id.btn_delete).performClick();
        waitForDelete();
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(1, dir.listFiles().length);
        assertFalse(preview.isFinishing());

        preview.findViewById(R.id.btn_delete).performClick();
        waitForDelete();
        assertEquals(0, dir.listFiles().length);
        assertTrue(preview.isFinishing());
    }

    private static void waitForDelete() throws InterruptedException {
        Thread.sleep(300); // the file is deleted on its own thread, which then posts to the pager
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void disguiserFragmentSwitchesTheIntruderSelfieSetsItsThresholdAndPreviewsADisguise() {
        // The intruder screen's "more" opens the locker on these settings.
        Activity intruder = Robolectric.buildActivity(NewBadEggActivity.class).setup().get();
        intruder.findViewById(R.id.btn_more).performClick();
        com.veltatro.applocker.AppLockMainActivity host = Robolectric.buildActivity(
                com.veltatro.applocker.AppLockMainActivity.class, shadowOf(intruder).getNextStartedActivity()).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View decor = host.getWindow().getDecorView();
        View root = host.getSupportFragmentManager().findFragmentById(R.id.content_layout).getView();
        assertTrue(root.isShown());

        // The selfie row shows its title and switch; the switch stays off without a camera and
        // turns on with a front camera.
        View row = root.findViewById(R.id.protector_switch_layout);
        assertEquals(app.getString(R.string.disguiser_tab_protect),
                ((TextView) row.findViewById(R.id.setting_item_title)).getText().toString());
        LockerTestSupport.tap(decor, row.findViewById(R.id.setting_item_switch));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(DisguiserManager.getInstance(app).isOpenProtector());
        assertEquals(app.getString(R.string.protector_camera_can_not_open), ShadowToast.getTextOfLatestToast());

        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, front);
        LockerTestSupport.tap(decor, row.findViewById(R.id.setting_item_switch));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(DisguiserManager.getInstance(app).isOpenProtector());

        root.findViewById(R.id.protect_setting_btn).performClick();
        android.widget.ListView choices = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.single_choice_list);
        choices.performItemClick(null, 2, 2);
        assertEquals(3, DisguiserManager.getInstance(app).getErrorTimes());
        assertEquals(DisguiserManager.getInstance(app).getProtectTimesText().toString(),
                ((TextView) root.findViewById(R.id.protect_times)).getText().toString());

        android.widget.GridView grid = root.findViewById(R.id.disguiser_list);
        grid.performItemClick(null, 1, 1);
        Intent preview = shadowOf(host).getNextStartedActivity();
        assertEquals(DisguiserActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra(DisguiserActivity.DISGUISER_TYPE, 0));
    }
}
