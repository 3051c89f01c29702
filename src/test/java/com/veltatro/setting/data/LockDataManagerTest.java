package com.veltatro.setting.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.veltatro.LockerTestSupport;
import com.veltatro.device.DeviceReceiver;
import com.veltatro.home.data.app.AppInfo;
import com.veltatro.home.data.lock.LockAppManager;
import com.veltatro.utils.AppUtils2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockDataManagerTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        LockerTestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
    }

    private static AppInfo app(String pkg) {
        AppInfo info = new AppInfo();
        info.setAppPkgName(pkg);
        return info;
    }

    @Test
    public void lockListKeysAndSettingsSurviveARestart() throws Exception {
        LockDataManager data = LockDataManager.getInstance(app);
        data.setPatternKey("0146");
        data.setPasswordKey("2580");
        data.setLockMode(1);
        data.setLockInterval(LockSettingPreferences.LOCK_INTERVAL_1MIN);
        data.setHideTrack(true);
        data.addBadEggTimes();
        data.addBadEggTimes();
        LockAppManager.getInstance(app).addLockApp(app("com.example.chat"), false);
        LockAppManager.getInstance(app).addLockApp(app("com.example.mail"), false);
        LockAppManager.getInstance(app).delLockApp("com.example.chat", false);
        Thread.sleep(300); // the lock list is written on its own thread

        LockerTestSupport.resetSingletons(); // a new process reads everything back from storage
        data = LockDataManager.getInstance(app);
        assertEquals("0146", data.getPatternKey());
        assertEquals("2580", data.getPasswordKey());
        assertEquals(1, data.getLockMode());
        assertEquals(LockSettingPreferences.LOCK_INTERVAL_1MIN, (int) data.getLockInterval());
        assertTrue(data.isHideTrack());
        assertEquals(2, data.getBadEggTimes());
        List<AppInfo> locked = LockAppManager.getInstance(app).getDatas();
        assertEquals(1, locked.size());
        assertEquals("com.example.mail", locked.get(0).getAppPkgName());
    }

    @Test
    public void deviceAdminRequestNamesTheDeclaredReceiver() {
        assertFalse(AppUtils2.isAdminActive(app));
        android.app.Activity screen = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        AppUtils2.setActiveAdmin(screen);
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        ComponentName admin = request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        assertEquals(DeviceReceiver.class.getName(), admin.getClassName());
        assertEquals(DeviceReceiver.class.getName(),
                app.getPackageManager().queryBroadcastReceivers(new Intent(android.app.admin.DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED)
                        .setPackage(app.getPackageName()), 0).get(0).activityInfo.name);

        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(admin);
        assertTrue(AppUtils2.isAdminActive(app));
    }
}
