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
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DisguiserScreensTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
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
}
