package com.veltatro.lock;

import static com.veltatro.LockerTestSupport.overlay;
import static com.veltatro.LockerTestSupport.typePin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.veltatro.LockerTestSupport;
import com.veltatro.applocker.AppLockMainActivity;
import com.veltatro.disguiser.controller.DisguiserManager;
import com.veltatro.lock.controller.LockErrorTimesManager;
import com.veltatro.lock.view.LockContainer;
import com.veltatro.lock.view.PatternView;
import com.veltatro.question.MainProgressSecurityActivity;
import com.veltatro.question.SecurityActivity;
import com.veltatro.services.FloatViewService;
import com.veltatro.setting.data.LockDataManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSettings;


@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LockServiceTest {
    private static final String LOCKED_APP = "com.example.chat";
    private Application app;
    private LockDataManager data;

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        data = LockDataManager.getInstance(app);
        data.setLockMode(1);
    }

    /** Starts the service with the intent the static show method sent, as the system would. */
    private LockService startFromLastRequest() {
        Intent intent = shadowOf(app).getNextStartedService();
        assertNotNull(intent);
        LockService service = Robolectric.buildService(LockService.class, intent).create().get();
        service.onStartCommand(intent, 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private TextView tip() {
        return (TextView) overlay().findViewById(com.lorvaria.cleaner.R.id.lock_pwd_set_tip);
    }

    @Test
    public void createPinTwiceSavesItAndOpensSecurityQuestion() {
        LockService.showCreate(app, null);
        startFromLastRequest();

        // Taps at the keys' centres on the 720x1280 overlay, as the window lays the pad out.
        typePin("2580");
        assertEquals(app.getString(com.lorvaria.cleaner.R.string.locker_number_set_pwd_confirm_tip), tip().getText().toString());
        typePin("2580");

        assertEquals("2580", data.getPasswordKey());
        assertEquals(MainProgressSecurityActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createWithDifferentConfirmationKeepsNoPin() {
        LockService.showCreate(app, null);
        startFromLastRequest();

        typePin("2580");
        typePin("1111");

        assertEquals(app.getString(com.lorvaria.cleaner.R.string.password_change_not_match), tip().getText().toString());
        assertEquals(null, data.getPasswordKey());
    }

    @Test
    public void showWithoutOverlayPermissionStartsNothing() {
        ShadowSettings.setCanDrawOverlays(false);
        final boolean[] granted = {true};
        LockService.showCreate(app, new LockService.PermissionCallback() {
            @Override
            public void hasPermission(boolean hasPermission) {
                granted[0] = hasPermission;
            }
        });
        assertFalse(granted[0]);
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void rightPinUnlocksTheLockedApp() {
        data.setPasswordKey("2580");
        LockService.showCompare(app, LOCKED_APP, "Chat");
        startFromLastRequest();
        View root = overlay();
        assertEquals(View.VISIBLE, root.getVisibility());

        typePin("2580");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertEquals(View.GONE, root.getVisibility());
        assertEquals(0, LockErrorTimesManager.getInstance(app).getErrorTimes());
    }

    @Test
    public void anotherLockedAppOpenedRightAfterAnUnlockStaysLocked() {
        data.setPasswordKey("2580");
        LockService.showCompare(app, LOCKED_APP, "Chat");
        LockService service = startFromLastRequest();
        View root = overlay();
        // Frames no longer move the clock on, so the unlock is still fading out when Maps opens.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        typePin("2580");

        LockService.showCompare(app, "com.example.maps", "Maps");
        Intent next;
        while (!LockConstants.ServiceIntents.ACTION_COMPARE.equals((next = shadowOf(app).getNextStartedService()).getAction())) {
            // what the unlock itself starts
        }
        service.onStartCommand(next, 0, 2);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));

        assertEquals(View.VISIBLE, root.getVisibility());
    }

    @Test
    public void wrongPinCountsAndTakesIntruderPhotoAtTheLimit() {
        data.setPasswordKey("2580");
        DisguiserManager.getInstance(app).setOpenProtector(true);
        DisguiserManager.getInstance(app).setErrorTimes(2);
        LockService.showCompare(app, LOCKED_APP, "Chat");
        startFromLastRequest();

        typePin("1111");
        assertEquals(1, LockErrorTimesManager.getInstance(app).getErrorTimes());
        assertEquals(null, shadowOf(app).getNextStartedService());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        typePin("1111");

        assertEquals(2, data.getPwdErrorTime());
        Intent camera = shadowOf(app).getNextStartedService();
        assertEquals(FloatViewService.class.getName(), camera.getComponent().getClassName());
        assertEquals(2, camera.getIntExtra("intent_float_view_type", -1));
        assertEquals(View.VISIBLE, overlay().getVisibility());
    }

    @Test
    public void menuOffersForgetPasswordRandomKeypadAndCancelLock() throws Exception {
        data.setPasswordKey("2580");
        LockService.showCompare(app, LOCKED_APP, "Chat");
        startFromLastRequest();
        View root = overlay();
        root.findViewById(com.lorvaria.cleaner.R.id.lock_actionbar_menu).performClick();

        LockerTestSupport.findText(root, app.getString(com.lorvaria.cleaner.R.string.lock_menu_random_pwd)).performClick();
        assertTrue(data.isRandomNum());

        Thread.sleep(550); // the menu's RateLimiter allows one action per 500 ms of wall time
        LockerTestSupport.findText(root, app.getString(com.lorvaria.cleaner.R.string.lock_menu_forget_password)).performClick();
        Intent forget = shadowOf(app).getNextStartedActivity();
        assertEquals(SecurityActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals(2, forget.getIntExtra("intent_mode_extra", 0));

        Thread.sleep(550); // the menu's RateLimiter allows one action per 500 ms of wall time
        LockerTestSupport.findText(root, app.getString(com.lorvaria.cleaner.R.string.lock_menu_cancel)).performClick();
        Intent cancel = shadowOf(app).getNextStartedActivity();
        assertEquals(AppLockMainActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals(LOCKED_APP, cancel.getStringExtra("intent_unlock_pkgname"));
    }

    private void drawPattern(PatternView view, int... cells) {
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = 50 + 100 * (cells[i] % 3);
            float y = 50 + 100 * (cells[i] / 3);
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 250, 250, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void patternUnlocksOnlyWithTheStoredCellsAndMenuHidesItsLine() {
        data.setLockMode(0);
        data.setPatternKey("0146");
        LockService.showCompare(app, LOCKED_APP, "Chat");
        startFromLastRequest();
        View root = overlay();
        PatternView pattern = LockerTestSupport.findAll(root, PatternView.class).get(0);

        root.findViewById(com.lorvaria.cleaner.R.id.lock_actionbar_menu).performClick();
        LockerTestSupport.findText(root, app.getString(com.lorvaria.cleaner.R.string.lock_menu_hide_line)).performClick();
        assertTrue(data.isHideTrack());

        // 0 to 2 passes over 1, which joins the pattern on the way: "012" is not "0146".
        drawPattern(pattern, 0, 2);
        assertEquals("012", pattern.getPatternString());
        assertEquals(1, LockErrorTimesManager.getInstance(app).getErrorTimes());
        assertEquals(View.VISIBLE, root.getVisibility());

        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        drawPattern(pattern, 0, 1, 4, 6);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(View.GONE, root.getVisibility());
    }
}
