package com.veltatro.appmonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import com.veltatro.LockerTestSupport;
import com.veltatro.home.data.app.AppInfo;
import com.veltatro.home.data.lock.LockAppDao;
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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppMonitorServiceTest {
    private static final String LOCKED_APP = "com.example.chat";
    private Application app;

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
    }

    private void lock(String... packages) {
        List<AppInfo> apps = new ArrayList<>();
        for (String pkg : packages) {
            AppInfo info = new AppInfo();
            info.setAppPkgName(pkg);
            apps.add(info);
        }
        new LockAppDao(app).addLockApps(apps);
    }

    private void bringToFront(String pkg) {
        long now = System.currentTimeMillis();
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        usage.addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(now - 10000).setLastTimeStamp(now).setLastTimeUsed(now).build());
    }

    /** Waits for the monitor thread to ask LockService for the compare lock of a package. */
    private String awaitCompareRequest(long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (LockService.class.getName().equals(intent.getComponent().getClassName())
                        && LockConstants.ServiceIntents.ACTION_COMPARE.equals(intent.getAction())) {
                    return intent.getStringExtra(LockConstants.ServiceIntents.EXTRA_PACKAGENAME);
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    @Test
    public void lockedAppComingToTheFrontBringsUpTheCompareLock() throws Exception {
        lock(LOCKED_APP);
        bringToFront(LOCKED_APP);
        ServiceController<AppMonitorService> controller = Robolectric.buildService(AppMonitorService.class).create();

        assertEquals(LOCKED_APP, awaitCompareRequest(3000));
        controller.get().onStartCommand(new Intent(MonitorConstants.IntentActions.ACTION_STOP), 0, 2);
    }

    @Test
    public void untilTheScreenLocksAnUnlockedAppLocksAgainAfterScreenOffAndOn() throws Exception {
        LockDataManager data = LockDataManager.getInstance(app);
        data.setLockMode(1);
        data.setPasswordKey("2580");
        data.setLockInterval(-999);
        LockService lockService = Robolectric.buildService(LockService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LockService.class),
                lockService.onBind(new Intent(app, LockService.class)));
        lock(LOCKED_APP);
        bringToFront(LOCKED_APP);
        ServiceController<AppMonitorService> controller = Robolectric.buildService(AppMonitorService.class).create();
        assertEquals(LOCKED_APP, awaitCompareRequest(3000));

        LockService.showCompare(app, LOCKED_APP, "Chat");
        lockService.onStartCommand(shadowOf(app).getNextStartedService(), 0, 1);
        LockerTestSupport.typePin("2580");
        // The unlock reaches the monitor's lock data on its IPC thread.
        Field needLock = LockDataHandler.class.getDeclaredField("needLock");
        needLock.setAccessible(true);
        for (int i = 0; i < 150 && needLock.getBoolean(LockDataHandler.getInstance(app)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertFalse(needLock.getBoolean(LockDataHandler.getInstance(app)));

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(300); // the screen stays off while the polling thread ends
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LOCKED_APP, awaitCompareRequest(3000));
        controller.get().onStartCommand(new Intent(MonitorConstants.IntentActions.ACTION_STOP), 0, 2);
    }

    @Test
    public void restartStopsTheServiceAndStartsItAgain() throws Exception {
        ServiceController<AppMonitorService> controller = Robolectric.buildService(AppMonitorService.class).create();
        AppMonitorService.restart(app);
        Intent restart;
        while (!MonitorConstants.IntentActions.ACTION_RESTART.equals((restart = shadowOf(app).getNextStartedService()).getAction())) {
            // what the service starts on its own
        }
        controller.get().onStartCommand(restart, 0, 1);
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();

        Intent next;
        boolean startedAgain = false;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            startedAgain |= AppMonitorService.class.getName().equals(next.getComponent().getClassName())
                    && MonitorConstants.IntentActions.ACTION_START.equals(next.getAction());
        }
        assertTrue(startedAgain);
    }

    @Test
    public void unlockedAppAndSkippedPackageBringNoLock() throws Exception {
        lock(LOCKED_APP);
        ServiceController<AppMonitorService> controller = Robolectric.buildService(AppMonitorService.class).create();
        controller.get().onStartCommand(AppMonitorService.getPkgFiltIntent(app, LOCKED_APP), 0, 1);
        bringToFront("com.example.notes");
        bringToFront(LOCKED_APP);

        assertNull(awaitCompareRequest(1500));
        controller.get().onStartCommand(new Intent(MonitorConstants.IntentActions.ACTION_STOP), 0, 2);
    }

    @Test
    public void accessibilityWindowChangeToLockedAppBringsUpTheCompareLock() throws Exception {
        lock(LOCKED_APP);
        ApplockerAccessibilityService service = Robolectric.buildService(ApplockerAccessibilityService.class).create().get();
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(LOCKED_APP);
        service.onAccessibilityEvent(event);

        assertEquals(LOCKED_APP, awaitCompareRequest(0 + 100));
    }

    @Test
    public void lockedWifiToggleIsRevertedUntilUnlock() throws Exception {
        lock("setting_wifi_state");
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        // The system keeps the last Wi-Fi state sticky; registering receives it at once.
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        ServiceController<AppMonitorService> controller = Robolectric.buildService(AppMonitorService.class).create();
        shadowOf(Looper.getMainLooper()).idle();

        wifi.setWifiEnabled(true);
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(wifi.isWifiEnabled());
        assertEquals("setting_wifi_state", awaitCompareRequest(100));
        SettingSwitchManager.getInstance(app).unlockSuccess("setting_wifi_state");
        assertTrue(wifi.isWifiEnabled());
        controller.get().onStartCommand(new Intent(MonitorConstants.IntentActions.ACTION_STOP), 0, 2);
    }

    @Test
    public void lockedBluetoothToggleIsRevertedUntilUnlock() throws Exception {
        lock("setting_bluetooth_state");
        android.bluetooth.BluetoothAdapter bluetooth = android.bluetooth.BluetoothAdapter.getDefaultAdapter();
        bluetooth.disable();
        app.sendStickyBroadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, android.bluetooth.BluetoothAdapter.STATE_OFF));
        ServiceController<AppMonitorService> controller = Robolectric.buildService(AppMonitorService.class).create();
        shadowOf(Looper.getMainLooper()).idle();

        bluetooth.enable();
        app.sendBroadcast(new Intent(android.bluetooth.BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(android.bluetooth.BluetoothAdapter.EXTRA_STATE, android.bluetooth.BluetoothAdapter.STATE_ON));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(bluetooth.isEnabled());
        assertEquals("setting_bluetooth_state", awaitCompareRequest(100));
        SettingSwitchManager.getInstance(app).unlockSuccess("setting_bluetooth_state");
        assertTrue(bluetooth.isEnabled());
        controller.get().onStartCommand(new Intent(MonitorConstants.IntentActions.ACTION_STOP), 0, 2);
    }
}
