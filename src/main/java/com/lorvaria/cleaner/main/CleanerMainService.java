/*
 * A background service that loads installed apps and APK files at start, registers the screen
 * receiver (AutoBoostReceiver) and the junk receiver (CleanerJunkReceiver), and starts the
 * reminder alarms. onDestroy unregisters both receivers. onStartCommand dispatches on the intent
 * action. One action schedules the junk alarms. Another starts a thread that watches /proc for
 * exited processes. A third starts UsageListenThread, which waits for a permission and then opens
 * AppManageActivity.
 */
package com.lorvaria.cleaner.main;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.os.Process;

import com.veltatro.utils.AppUtils2;
import com.lorvaria.cleaner.appmanager.ApkManager;
import com.lorvaria.cleaner.appmanager.AppManageActivity;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.autocheck.AutoCheckReminder;
import com.lorvaria.cleaner.boost.BoostActivity;
import com.lorvaria.cleaner.setting.external.CleanDialogManager;
import com.veltatro.test.DebugConfig;
import com.lorvaria.cleaner.utils.SettingsUtils;

import java.io.File;
import java.util.ArrayList;

public class CleanerMainService extends Service {
    private final boolean debug = DebugConfig.isDebug();
    private final String tag = getClass().getSimpleName();
    private final static int FOREGROUND_NOTIFICATION_ID = 1000;
    /**
     * The sleep between permission checks in UsageListenThread; 240 checks at 500 ms each give the
     * two-minute limit.
     */
    private final static int POLL_INTERVAL_MS = 500;

    /**
     * Extras read by ACTION_BEGIN_LISTEN_FORCE: KEY_PIDS holds the pid list to watch, and
     * KEY_INDEX is the index passed back to BoostActivity.
     */
    public static final String KEY_INDEX = "key_index";
    public static final String KEY_PIDS = "key_pids";
    public static final String ACTION_APPONCREATE = "com.lorvaria.cleaner.main.CleanerMainService.ACTION_APPONCREATE";
    public static final String ACTION_WAKEUPBROADCAST = "com.lorvaria.cleaner.main.CleanerMainService.ACTION_WAKEUPBROADCAST";
    public static final String ACTION_KEEPALIVE = "com.lorvaria.cleaner.main.CleanerMainService.ACTION_KEEPALIVE";
    public static final String ACTION_BEGIN_LISTEN_FORCE = "com.lorvaria.cleaner.main.CleanerMainService.ACTION_BEGIN_LISTEN_FORCE";
    public static final String ACTION_START_USAGE_LISTEN = "com.lorvaria.cleaner.main.CleanerMainService.ACTION_START_USAGE_LISTEN";
    public static final String ACTION_OPEN_USAGE = "com.lorvaria.cleaner.main.CleanerMainService.ACTION_OPEN_USAGE";
    public static final String ACTION_USERBROADCAST = "com.lorvaria.cleaner.main.CleanerMainService.ACTION_USERBROADCAST";

    /**
     * Holds the latest listen thread, so a new ACTION_START_USAGE_LISTEN can stop the previous one
     * before starting another.
     */
    private UsageListenThread usageListenThread;

    /**
     * Kept so onDestroy can unregister the same instances that onCreate registered.
     */
    private AutoBoostReceiver autoBoostReceiver;
    private CleanerJunkReceiver junkReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundCompat();
        Context context = getApplicationContext();
        // 缓存所有已安装的App
        AppManager.getInstance(context).loadInstallApp();
        // 缓存安装包
        ApkManager.getInstance(context).loadAPKFiles(false);
        // 初始化清除通知框
        CleanDialogManager.getInstance(context);
        // 注册广播
        registerScreenReceiver();
        registerJunkReceiver();

        AutoCheckReminder.getInstance(context).startAlarm();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    /**
     * Starts the service in the foreground on API levels below 18.
     */
    private void startForegroundCompat() {
        // On API 18 and above this method does nothing, so the service is not put in the
        // foreground here.
        if (Build.VERSION.SDK_INT < 18) {
            Notification notification = new Notification();
            notification.flags = 0xffffffff;
            try {
                startForeground(FOREGROUND_NOTIFICATION_ID, notification);
            } catch (NullPointerException e) {
                // If startForeground throws a NullPointerException, the error is printed and the
                // service keeps running as a background service.
                e.printStackTrace();
            }
        }
    }

    /**
     * 定时更新Junk数据
     */
    private void scheduleJunkUpdate() {
        Context context = getApplicationContext();
        // No alarms are set until the user protocol is accepted.
        if (!SettingsUtils.isAgreeUserProtocol(context)) {
            return;
        }

        // 发送Alarm广播
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        boolean isInitJunkData = SettingsUtils.isInitJunkData(context);
        long currentTime = System.currentTimeMillis();
        // 初始化垃圾数据
        if (!isInitJunkData) {
            // The first-run root-directory upload, set for one minute out. CleanerJunkReceiver
            // sets the init flag once it runs.
            alarmManager.set(AlarmManager.RTC_WAKEUP, currentTime + 60000L,
                    PendingIntent.getBroadcast(context, 0, new Intent(CleanerJunkReceiver.JUNK_INIT_INFO_ACTION)
                                    .setPackage(context.getPackageName()),
                            PendingIntent.FLAG_CANCEL_CURRENT));
        }

        // 判断上次更新Junk数据的时间
        long lastUpdateTime = SettingsUtils.getUpdateJunkDataTime(context);
        // Built once and reused by every branch below, so at most one UPLOAD_JUNK_INFO_ACTION
        // alarm is set per call.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(CleanerJunkReceiver.UPLOAD_JUNK_INFO_ACTION).setPackage(context.getPackageName()), PendingIntent.FLAG_CANCEL_CURRENT);
        // -1 means no update time has been recorded yet.
        if (lastUpdateTime == -1) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, currentTime + 60000L, pendingIntent);
        } else {
            long updateTime = 28800000L;
            long timeDiff = currentTime - lastUpdateTime;
            // Example: an update three hours ago gives a timeDiff of 10,800,000 ms, which is below
            // 28,800,000, so the alarm fires in 18,000,000 ms (five hours). A gap over eight hours
            // schedules it one minute out.
            if (timeDiff > updateTime) {
                alarmManager.set(AlarmManager.RTC_WAKEUP, currentTime + 60000L, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, currentTime +
                        (updateTime - timeDiff), pendingIntent);
            }
        }
    }


    /**
     * 注册屏幕锁屏广播
     */
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        autoBoostReceiver = new AutoBoostReceiver(getApplicationContext());
        // Registered at runtime, which is how Android delivers SCREEN_ON and SCREEN_OFF.
        registerReceiver(autoBoostReceiver, filter);
    }

    /**
     * 注册垃圾清理广播
     */
    private void registerJunkReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(CleanerJunkReceiver.JUNK_INIT_INFO_ACTION);
        filter.addAction(CleanerJunkReceiver.UPLOAD_JUNK_INFO_ACTION);
        filter.addAction(CleanerJunkReceiver.UPLOAD_APP_FOLDER_INFO_ACTION);
        filter.addAction(CleanerJunkReceiver.GAIN_APP_JUNK_INFO_ACTION);
        filter.addAction(CleanerJunkReceiver.CHECK_MEMORY_USE);
        filter.addAction(CleanerJunkReceiver.CHECK_JUNK_SIZE);
        junkReceiver = new CleanerJunkReceiver();
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it. The alarm intents target this package and still arrive.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(junkReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(junkReceiver, filter);
        }
    }


    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (intent != null) {
            final String action = intent.getAction();
            // An intent with no action starts nothing and returns the default result.
            if (action == null) {
                return super.onStartCommand(intent, flags, startId);
            }

            if (action != null) {
                // The first three actions only start the service or keep it started.
                if (action.equals(ACTION_APPONCREATE)) {
                } else if (action.equals(ACTION_WAKEUPBROADCAST)) {
                } else if (action.equals(ACTION_KEEPALIVE)) {

                } else if (action.equals(ACTION_BEGIN_LISTEN_FORCE)) {
                    // Polls every 200 ms for at most 50 rounds (about ten seconds) and checks that
                    // each watched pid still has a /proc entry. The first check runs only after
                    // the first sleep.
                    new Thread() {
                        @Override
                        public void run() {
                            ArrayList<Integer> pids = intent.getIntegerArrayListExtra(KEY_PIDS);
                            for (int i = 0; i < 50; i++) {
                                try {
                                    sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }

                                for (int j = 0; j < pids.size(); j++) {
                                    String path = "/proc/" + pids.get(j);
                                    // A missing /proc/<pid> directory means that process has
                                    // exited.
                                    boolean isExist = (new File(path)).exists();
                                    if (isExist) {
                                        continue;
                                    }
                                    if (!isExist) {
                                        // The first pid found gone opens BoostActivity with
                                        // ACTION_DELETE_ONE and the caller's KEY_INDEX (-1 if
                                        // absent), and then the thread ends. If every pid survives
                                        // all rounds, nothing is sent.
                                        Intent finshIntent = new Intent(getApplicationContext(), BoostActivity.class);
                                        finshIntent.setAction("com.lorvaria.cleaner.main.CleanerMainService.ACTION_DELETE_ONE");
                                        finshIntent.putExtra(KEY_INDEX, intent.getIntExtra(KEY_INDEX, -1));
                                        finshIntent
                                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                                        startActivity(finshIntent);
                                        return;
                                    }
                                }
                            }
                        }
                    }.start();
                } else if (ACTION_START_USAGE_LISTEN.equals(intent.getAction())) {
                    // The overridden interrupt clears running and wakes the sleep, so the old
                    // thread exits at its next loop check instead of polling alongside the new
                    // one.
                    if (usageListenThread != null) {
                        usageListenThread.interrupt();
                    }
                    usageListenThread = new UsageListenThread();
                    usageListenThread.start();
                } else if (action.equals(ACTION_USERBROADCAST)) {
                    // 更新Junk文件数据
                    scheduleJunkUpdate();
                }
            }
        }
        // Every started intent ends with Service's default return value.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        // 关闭junk来源广播
        if (junkReceiver != null) {
            unregisterReceiver(junkReceiver);
        }
        if (autoBoostReceiver != null) {
            unregisterReceiver(autoBoostReceiver);
        }
    }

    /**
     * Checks AppUtils2.haveRequestPermission every 500 ms, for at most 240 tries (about 2 minutes).
     * On success it opens AppManageActivity with ACTION_OPEN_USAGE once and sets the last rarely
     * time to -1.
     */
    private class UsageListenThread extends Thread {

        /**
         * Cleared on success or by interrupt. The loop reads it before each attempt.
         */
        private boolean running = true;
        private int attempts;

        @Override
        public void run() {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            // attempts++ < 240 admits the values 0 to 239, which is 240 checks. After a success
            // the thread still sleeps once before the loop ends.
            while (running && attempts++ < 240) {
                if (AppUtils2.haveRequestPermission(getApplicationContext())) {
                    running = false;
                    Intent intent = new Intent(getApplicationContext(), AppManageActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(ACTION_OPEN_USAGE);
                    getApplicationContext().startActivity(intent);
                    SettingsUtils.setLastRarelyTime(getApplicationContext(), -1L);
                }
                try {
                    sleep(POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    // An interrupt lands here. The overridden interrupt has already cleared
                    // running, so the loop ends at its next check.
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void interrupt() {
            running = false;
            super.interrupt();
        }

        @Override
        public synchronized void start() {
            // Resets the counter before the thread begins running.
            attempts = 0;
            super.start();
        }
    }

    /**
     * Asks the service to start UsageListenThread. Any exception from startService, such as a
     * background-start restriction, is swallowed, and the caller gets no signal.
     */
    public static void startUsageListen(Context context) {
        try {
            Intent intent = new Intent(context, CleanerMainService.class);
            intent.setAction(CleanerMainService.ACTION_START_USAGE_LISTEN);
            context.startService(intent);
        } catch (Exception e) {
        }
    }
}
