package com.lorvaria.cleaner.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;

import com.lorvaria.cleaner.CallbackRecorder;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.autocheck.AutoCheckReminder;
import com.lorvaria.cleaner.boost.BoostActivity;
import com.lorvaria.cleaner.boost.BoostManager;
import com.lorvaria.cleaner.boost.BoostTestSupport;
import com.lorvaria.cleaner.global.CleanerConfig;
import com.lorvaria.cleaner.junkclean.business.JunkScanManager;
import com.lorvaria.cleaner.utils.SettingsUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CleanerMainServiceTest {

    private Application app;
    private ServiceController<CleanerMainService> controller;

    @Before
    public void setUp() throws Exception {
        // The reminder and the boost manager keep the first context they get: start them afresh
        // for this test's application.
        for (Class<?> type : new Class<?>[]{AutoCheckReminder.class, BoostManager.class}) {
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AppManager.release();
        app = RuntimeEnvironment.getApplication();
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.example.launcher";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
        List<ActivityManager.RunningServiceInfo> services = new ArrayList<>();
        for (String pkg : new String[]{"com.example.music", "com.example.game"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
            shadowOf(app.getPackageManager()).installPackage(info);
            ActivityManager.RunningServiceInfo service = new ActivityManager.RunningServiceInfo();
            service.service = new ComponentName(pkg, pkg + ".PlayService");
            service.pid = 1000 + services.size();
            services.add(service);
        }
        ActivityManager activityManager = app.getSystemService(ActivityManager.class);
        shadowOf(activityManager).setServices(services);
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        controller = Robolectric.buildService(CleanerMainService.class).create();
    }

    @After
    public void tearDown() {
        controller.destroy();
        AppManager.release();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void registersItsReceiversAndArmsTheReminderAlarms() {
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_OFF)));
        assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(CleanerJunkReceiver.CHECK_MEMORY_USE)));
        assertEquals(2, shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms().size());
    }

    @Test
    public void screenOffWithBoostOnLockStopsAppsNotWhitelisted() throws Exception {
        CallbackRecorder whiteList = new CallbackRecorder();
        AppManager.getInstance(app).addCallBackHandler(whiteList);
        AppManager.getInstance(app).addAppInWhiteListByPkgname("com.example.game");
        whiteList.await(20301); // saved on the manager's worker
        SettingsUtils.setBoostScreenLock(app, true);
        final ActivityManager activityManager = app.getSystemService(ActivityManager.class);
        // Only the cleaner's receiver gets the event: the other areas' screen-off receivers stay out.
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            if (wrapper.getBroadcastReceiver() instanceof AutoBoostReceiver) {
                wrapper.getBroadcastReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_OFF));
            }
        }
        waitFor(() -> shadowOf(activityManager).getBackgroundPackage() != null);
        SystemClock.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("com.example.music", shadowOf(activityManager).getBackgroundPackage());
    }

    @Test
    public void highMemoryUseNotificationOpensBoost() throws Exception {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4000;
        memoryInfo.availMem = 400;
        shadowOf(app.getSystemService(ActivityManager.class)).setMemoryInfo(memoryInfo);
        final NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        app.sendBroadcast(new Intent(CleanerJunkReceiver.CHECK_MEMORY_USE));
        waitFor(() -> shadowOf(notificationManager).getNotification("auto_check_notification", 0) != null);
        Notification notification = shadowOf(notificationManager).getNotification("auto_check_notification", 0);
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BoostActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void junkCheckRunsOnlyWhenTheChosenNumberOfDaysHasPassed() throws Exception {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String twoDaysAgo = format.format(new Date(System.currentTimeMillis() - 2 * 86400000L));
        SettingsUtils.setJunkCleanFrequency(app, 3);
        SettingsUtils.setJunkPreAutoCheckTime(app, twoDaysAgo);
        app.sendBroadcast(new Intent(CleanerJunkReceiver.CHECK_JUNK_SIZE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(twoDaysAgo, SettingsUtils.getJunkPreAutoCheckTime(app));

        SettingsUtils.setJunkCleanFrequency(app, 1);
        app.sendBroadcast(new Intent(CleanerJunkReceiver.CHECK_JUNK_SIZE));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(format.format(new Date()), SettingsUtils.getJunkPreAutoCheckTime(app));
        // The check's scan ends here, not in the next test.
        Field pending = AutoCheckReminder.class.getDeclaredField("junkCheckPending");
        pending.setAccessible(true);
        AutoCheckReminder reminder = AutoCheckReminder.getInstance(app);
        waitFor(() -> !pending.getBoolean(reminder));
    }

    @Test
    public void firstJunkCheckOnAFreshInstallNotifiesTheJunkFound() throws Exception {
        Field scanManager = JunkScanManager.class.getDeclaredField("instance");
        scanManager.setAccessible(true);
        scanManager.set(null, null);
        BoostTestSupport.emptyStorage();
        File big = new File(CleanerConfig.PATH_SDCARD, "Movies/big.mkv");
        big.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(big, "rw")) {
            out.setLength(101 * 1024 * 1024L);
        }
        // No feature was opened yet and no junk check ran before.
        app.sendBroadcast(new Intent(CleanerJunkReceiver.CHECK_JUNK_SIZE));
        final NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        waitFor(() -> shadowOf(notificationManager).getNotification("auto_check_notification", 1) != null);
        big.delete();
    }
}
