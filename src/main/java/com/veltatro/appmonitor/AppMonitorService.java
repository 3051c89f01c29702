/*
 * Keeps a foreground service running that polls which app is in front and hands each change to
 * LockDataHandler, which applies the app lock. onCreate registers the screen, Wi-Fi and Bluetooth
 * broadcasts, a call-state listener, a mobile-data settings observer and a package-added receiver,
 * then enters the foreground and starts MonitorThread, which calls checkForegroundApp every 400 ms
 * while monitorRunning is set. Screen-off stops the thread and screen-on starts it again; radio,
 * call and mobile-data events go to SettingSwitchManager. Static helpers send action intents for
 * onStartCommand to dispatch, and restartRequested and destroyAllowed decide in onDestroy whether
 * the service starts itself again.
 */
package com.veltatro.appmonitor;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.veltatro.applocker.AppLockMainActivity;
import com.veltatro.global.AppInstallReceiver;
import com.veltatro.ipc.IpcMessageHandler;
import com.veltatro.ipc.IpcServer;
import com.veltatro.utils.AppUtils2;
import com.veltatro.utils.LogUtil;
import com.veltatro.utils.VersionFlags;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.NotificationUtils;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 服务进程
 * <ul>
 * <li>负责管理进程中的应用监控
 * <li>负责管理进程中应用锁的相关操作，并回调UI进程
 * </ul>
 */
public class AppMonitorService extends Service   implements IpcMessageHandler {
    /*=================
    Defines Start
    ==================*/
    private static final String TAG = "AppMonitorService";

    /** 轮询应用变化间隔时间 */
    private static final int POLL_INTERVAL_MS = 400;

    /** 需要向底层请求权限的查询间隔时间 */
    private static final int USAGE_POLL_INTERVAL_MS = 500;

    /*=================
    Defines End
    ==================*/

    /*=================
    Attributes Start
    ==================*/

    /** IPC Server */
    private IpcServer ipcBinder = new IpcServer(this);

    /** 监控标记 */
    private volatile boolean monitoring = true;

    /** 锁控制 */
    private LockDataHandler windowHandler;
    /** 当前跟踪到的前台应用包名 */
    private volatile String currentPackage;

    /** 执行锁控制的线程 */
    private MonitorThread monitorThread;
    /** 锁监听标记 */
    private volatile boolean monitorRunning;
    /** 是否已显式启动 */
    private boolean explicitlyStarted;
    /** 是否请求重启 */
    private boolean restartRequested;
    /** 是否允许销毁 */
    private boolean destroyAllowed;

    /** 主动监测使用的进程管理器 */
    private ActivityManager activityManager;

    /** 屏幕接收器，用于控制锁执行线程 */
    private BroadcastReceiver screenReceiver;

    /**
     * Set to this in onCreate. UsageListenThread uses it to check the permission and start the
     * main activity.
     */
    private Context context;

    /** 忽略的应用包名 */
    private String ignoredPackage;
    /** 权限监听线程*/
    private UsageListenThread usageListenThread;


    /** 应用安装监听器 */
    private AppInstallReceiver installReceiver;

    /** 电话监听*/
    private PhoneCallListener phoneListener;

    /**
     * Built once and registered for the mobile_data secure setting. onDestroy unregisters it
     * through the content resolver.
     */
    private ContentObserver mobileDataObserver;
    /*=================
    Attributes End
    ==================*/

    /*===================
    基本系统接口实现 Start
    ==================*/

    /** load底层代码 */
    static {
        // A missing native library is swallowed, so the class still loads and the service runs
        // without it.
        try {
            System.loadLibrary("testNDK");
        } catch (UnsatisfiedLinkError e) {
        } catch (Exception e) {
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Clients bind to the IpcServer's binder, whose messages are delivered to
        // handleIPCMessage.
        return ipcBinder.getBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // The lock handler is obtained before initMonitoring, so it exists by the time
        // MonitorThread finds the first foreground change.
        windowHandler = LockDataHandler.getInstance(context);
        LogUtil.logd(TAG,"onCreate Monitor");
        String dirPath = "/data/data/" + getPackageName();
        int sdkVersion = android.os.Build.VERSION.SDK_INT;
        boolean isLollipop = VersionFlags.IS_LOLLIPOP;
        initMonitoring();
    }

    /**
     * Returns true on every path. It ends by setting explicitlyStarted, which stops onStartCommand
     * from registering the receivers a second time.
     */
    private boolean initMonitoring() {
        LogUtil.logd(TAG,"init");
        screenReceiver = new ScreenStateReceiver();
        IntentFilter screenFilter = new IntentFilter();
        screenFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        // The Wi-Fi and Bluetooth actions share the screen receiver, which forwards them to
        // SettingSwitchManager.
        screenFilter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
        screenFilter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
        registerReceiver(screenReceiver, screenFilter);
        registerPhoneListener();
        registerMobileDataObserver();
        final IntentFilter pkgFilter = new IntentFilter();
        // Package broadcasts carry a package: URI, so without this data scheme
        // ACTION_PACKAGE_ADDED would never match the filter.
        pkgFilter.addDataScheme("package");

        pkgFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        pkgFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        installReceiver = new AppInstallReceiver();
        registerReceiver(installReceiver, pkgFilter);
        startForegroundCompat();
        startMonitorThread(this);
        explicitlyStarted = true;
        onMonitorStarted(context);
        return true;
    }

    private void registerMobileDataObserver() {
        // A null Handler makes onChange run on a binder thread rather than the main thread.
        if(mobileDataObserver == null)
        mobileDataObserver = new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                SettingSwitchManager.getInstance(getApplicationContext()).receiveMobiledata();
            }
        };
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor("mobile_data"), false, mobileDataObserver);
    }

    private void registerPhoneListener() {
        if(phoneListener == null){
            phoneListener = new PhoneCallListener();
        }
        TelephonyManager tpm = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
        // LISTEN_CALL_STATE delivers only call-state changes. unregisterPhoneListener clears the
        // listener with LISTEN_NONE.
        tpm.listen(phoneListener,PhoneStateListener.LISTEN_CALL_STATE);
    }

    private void unregisterPhoneListener() {
        if(phoneListener != null) {
            TelephonyManager tpm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            tpm.listen(phoneListener,PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system recreated the sticky service, and it is handled like
        // ACTION_START.
        if (intent == null || MonitorConstants.IntentActions.ACTION_START.equals(intent.getAction())) {
            LogUtil.logi(TAG,"onStartCommand");
            if (intent == null) {
                LogUtil.logd(TAG,"onStartCommand intent==null");
            }
            // Service is starting or restarting - so reset the flag
            if (!explicitlyStarted) {
                LogUtil.logd(TAG,"explicitStarted = false");
                // Runs initMonitoring only when explicitlyStarted is false. After a normal
                // onCreate the flag is already true, so this branch is skipped.
                if (!initMonitoring()) {
                    stopServiceSafely();
                    return START_STICKY;
                } else {
                    explicitlyStarted = true;
                }
            }
            // Does nothing while a monitor thread already exists, so repeated start intents never
            // run two polling loops.
            startMonitorThread(this);

        } else if (MonitorConstants.IntentActions.ACTION_RESTART.equals(intent.getAction())) {
            // A restart goes ahead only when the service was explicitly started or the force extra
            // is true. Otherwise stopServiceSafely sets destroyAllowed, so the service stays
            // stopped.
            if (explicitlyStarted || intent.getBooleanExtra(MonitorConstants.IntentActions.EXTRA_FORCE_RESTART, false)) {
                LogUtil.logd(TAG,"ACTION_RESTART");
                // Service was (or should be) running, restart it
                stopForRestart();
            } else {
                stopServiceSafely();
            }
        } else if (MonitorConstants.IntentActions.ACTION_STOP.equals(intent.getAction())) {
            LogUtil.logd(TAG,"ACTION_STOP");
            stopServiceSafely();
        }else if(MonitorConstants.IntentActions.ACTION_START_USAGE_LISTEN.equals(intent.getAction())){
            // The previous listen thread is interrupted before a new one starts, so only one
            // thread polls for the permission at a time.
            if(usageListenThread != null) {
                usageListenThread.interrupt();
            }
            usageListenThread = new UsageListenThread();
            usageListenThread.start();

        }else if(MonitorConstants.IntentActions.ACTION_STOP_USAGE_LISTEN.equals(intent.getAction())){
            if(usageListenThread != null){
                usageListenThread.interrupt();
                usageListenThread = null;
            }
        }else if(MonitorConstants.IntentActions.ACTION_PKG_NOT_LOCK.equals(intent.getAction())){
            //暂时不锁该应用
            ignoredPackage = intent.getStringExtra(MonitorConstants.IntentActions.EXTRA_PKG_NOT_LOCK);
        }
        // START_STICKY asks the system to recreate the service after its process is killed,
        // passing a null intent.
        return START_STICKY;
    }
    /*=================
    基本系统接口实现 End
    ==================*/


    //向UI进程应用应用打开的消息
    private void checkForegroundApp() {
        // An empty result clears currentPackage, so the next non-empty package counts as a change.
        // A repeat of the current package and this app's own package never reach the handler, yet
        // currentPackage is still set to the own package, so going back from it to the previous
        // app counts as a change. Example: ignoredPackage=com.a and the front goes from com.b to
        // com.a: no lock call, and ignoredPackage becomes null, so a later return to com.a is
        // locked. A change away from the package named android likewise skips the handler once.
        String pkgName = getForegroundPackage();
        if (TextUtils.isEmpty(pkgName)) {
            currentPackage = pkgName;
            return;
        }
        if (!pkgName.equals(currentPackage) && !pkgName.equals(getPackageName())) {
            LogUtil.logd(TAG,"appchanged  (" + currentPackage + ">" + pkgName + ")" + monitoring);
            if(!pkgName.equals(ignoredPackage)&&!"android".equals(currentPackage)){
                windowHandler.handleWindowPkgChange(pkgName);
            }else{
                ignoredPackage = null;
            }
        }
        currentPackage = pkgName;
    }

    /**
     *  获取前台包名，兼容5.0
     */
    private String getForegroundPackage() {
        String pkgName = null;
        // API 21 and above read UsageStats, which needs usage access. Older versions read the top
        // task, and a SecurityException leaves the result null.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            pkgName = getUsageStatsPackage();
        } else {
            if (activityManager == null)
                activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            try {
                // The first entry is the most recently active task.
                List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(10);
                if (tasks != null && tasks.isEmpty() == false)
                    pkgName = tasks.get(0).topActivity.getPackageName();
            } catch (SecurityException e) {

            }
        }
        return pkgName;
    }

    /**
     * 获取UsageStats使用应用
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private String getUsageStatsPackage() {
        String pkgName = null;
        // "usagestats" is the value of Context.USAGE_STATS_SERVICE.
        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService("usagestats");
        //开始-结束时间戳
        long ts = System.currentTimeMillis();
        List<UsageStats> queryUsageStatsList = usageStatsManager
                .queryUsageStats(UsageStatsManager.INTERVAL_DAILY, ts - 1000 * 1000, ts);
        if (queryUsageStatsList != null && queryUsageStatsList.size() > 0) {
            // Helper for organizing them.
            SortedMap<Long, UsageStats> sortedEvents = new TreeMap<>();
            // Keyed by last-used time, so lastKey() yields the most recently used package. If two
            // entries share a time, only the later one put is kept.
            for (UsageStats usageStats : queryUsageStatsList) {
                sortedEvents.put(usageStats.getLastTimeUsed(), usageStats);
            }
            if (!sortedEvents.isEmpty()) {
                pkgName = sortedEvents.get(sortedEvents.lastKey()).getPackageName();
            }
        }
        return pkgName;
    }

    /**
     * <p>确保foreground Service启动</p>
     */
    private void startForegroundCompat() {
        boolean isJELLY_BEAN_3 = VersionFlags.IS_JELLY_BEAN_3;
        // When VersionFlags.IS_JELLY_BEAN_3 is false, an empty Notification is used, and the
        // method returns without starting InnerService.
        if (!isJELLY_BEAN_3) {
            startForeground(MonitorConstants.NOTIFICATION_ID, new Notification());
            return;
        }

        startForeground(MonitorConstants.NOTIFICATION_ID, createForegroundNotification(this));

        // InnerService posts a notification under the same NOTIFICATION_ID and then stops
        // itself, which drops it while this service stays in the foreground.
        startService(new Intent(this, InnerService.class));
    }
    private static Notification createForegroundNotification(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_view);
        // Title and text are empty; the visible content comes from the notification_view layout.
        return NotificationUtils.createNotification(context, "", "", R.mipmap.ic_launcher, views, null);
    }

    // Handle 意外进程被杀，重启锁监听线程
    private void restartSelf(Context context) {
        // Goes through buildStartIntent, so the new instance takes the ACTION_START branch of
        // onStartCommand.
        context.startService(buildStartIntent(context));
    }

    public static boolean isRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Matches on class name only, across every running service the system reports.
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (TextUtils.equals(AppMonitorService.class.getName(), info.service.getClassName()))
                return true;
        }
        return false;
    }

    // 启动锁监听线程，已有线程则不重复启动
    private void startMonitorThread(Context context) {
        // monitorRunning is set before start() so the loop does not exit on its first check.
        if (monitorThread == null) {
            monitorThread = new MonitorThread();
            monitorRunning = true;
            monitorThread.start();
        }
    }

    private static Intent buildStartIntent(Context context) {
        Intent intent = new Intent(context, AppMonitorService.class);
        intent.setAction(MonitorConstants.IntentActions.ACTION_START);
        return intent;
    }

    /**
     * 指定应用不需要锁控制
     */
    public static Intent getPkgFiltIntent(Context context, String pkgName) {
        Intent intent = new Intent(context, AppMonitorService.class);
        intent.setAction(MonitorConstants.IntentActions.ACTION_PKG_NOT_LOCK);
        intent.putExtra(MonitorConstants.IntentActions.EXTRA_PKG_NOT_LOCK, pkgName);
        return intent;
    }

    // 销毁锁监听线程
    private void stopMonitorThread(Context context) {
        if (monitorThread != null) {
            // Clearing monitorRunning ends the loop at its next check, and interrupt wakes it from
            // sleep. Nulling the field lets startMonitorThread create a fresh thread later.
            monitorRunning = false;
            monitorThread.interrupt();
            monitorThread = null;
        }
    }

    // 停止锁监听线程并停止服务
    private void stopMonitorAndService(Context context) {
        stopMonitorThread(context);
        Intent intent = new Intent(context, AppMonitorService.class);
        intent.setAction(MonitorConstants.IntentActions.ACTION_STOP);
        // The stop goes through an ACTION_STOP intent, so it ends in stopServiceSafely and
        // onDestroy does not restart the service.
        context.startService(intent);
    }

    // 启动权限监听线程
    public static void startUsageListen(Context context){
        Intent intent = new Intent(context, AppMonitorService.class);
        intent.setAction(MonitorConstants.IntentActions.ACTION_START_USAGE_LISTEN);
        context.startService(intent);
    }

    // 停止权限监听线程
    public static void stopUsageListen(Context context){
        Intent intent = new Intent(context, AppMonitorService.class);
        intent.setAction(MonitorConstants.IntentActions.ACTION_STOP_USAGE_LISTEN);
        context.startService(intent);
    }

    // 重启应用锁
    public static void restart(Context context) {
        Intent intent = new Intent(context, AppMonitorService.class);
        intent.setAction(MonitorConstants.IntentActions.ACTION_RESTART);
        context.startService(intent);
    }
    // 强制重启应用锁
    public static void forceRestart(Context context) {
        Intent intent = new Intent(context, AppMonitorService.class);
        intent.setAction(MonitorConstants.IntentActions.ACTION_RESTART);
        // The extra lets ACTION_RESTART proceed even when explicitlyStarted is false.
        intent.putExtra(MonitorConstants.IntentActions.EXTRA_FORCE_RESTART, true);
        context.startService(intent);
    }

    /*===================
    销毁资源和关闭工作 Start
    ==================*/
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both singletons are destroyed here, so the next instance obtains new ones.
        LockDataHandler.destroy();
        SettingSwitchManager.destroy();
        if (screenReceiver != null) {
            unregisterReceiver(screenReceiver);
        }
        if(installReceiver != null){
            unregisterReceiver(installReceiver);
        }
        if (getContentResolver() !=null){
            getContentResolver().unregisterContentObserver(mobileDataObserver);
        }
        unregisterPhoneListener();
        stopForeground(true);
        onMonitorStopped(context);
        stopMonitorThread(this);
        // A requested restart and a destroy without destroyAllowed both start the service
        // again; restartRequested is cleared afterwards.
        if (restartRequested) {
            restartSelf(this);
            restartRequested = false;
        } else {
            LogUtil.logi(TAG,"onDestroy (allowed=" + destroyAllowed + ")");
            if (!destroyAllowed) {
                LogUtil.logd(TAG,"Destroy not allowed, restarting service");
                // Service was not explicitly stopped so let's restart it.
                restartSelf(this);
            }
            // Reset at the end, so a destroy that does not come through stopServiceSafely again
            // starts the service.
            destroyAllowed = false;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // 当手动清理内存的时候，重启进程
        Intent restartIntent = new Intent(getApplicationContext(), this.getClass());
        restartIntent.setPackage(getPackageName());
        // FLAG_ONE_SHOT lets the pending intent fire only once. The intent has no action and
        // matches no branch of onStartCommand; a newly created service still initialises
        // monitoring in onCreate.
        PendingIntent restartIntentService = PendingIntent.getService(getApplicationContext(), 1,
                restartIntent,
                PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmService = (AlarmManager) getApplicationContext().getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot and does not wake the device; the alarm fires 1000 ms
        // after the task is removed.
        alarmService.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + 1000, restartIntentService); // 重启时间 ms
        super.onTaskRemoved(rootIntent);
    }

    private void stopServiceSafely() {
        stopMonitorThread(this);
        // Set before stopSelf so that onDestroy sees it and does not restart the service.
        destroyAllowed = true;
        stopForeground(true);
        stopSelf();
    }

    private void stopForRestart() {
        // onDestroy sees this flag, starts the service again through restartSelf, then clears it.
        restartRequested = true;
        stopSelf();
    }

    @SuppressWarnings("unused")
    public static void launch(Context context) {
        try {
            // Any exception from startService is dropped, for example the IllegalStateException
            // thrown on background starts in newer Android versions.
            context.startService(buildStartIntent(context));
        } catch (Exception e) {
        }
    }

    private void onMonitorStarted(Context context) {
    }

    private void onMonitorStopped(Context context) {
    }
    /*===================
    销毁资源和关闭工作 End
    ==================*/

    @Override
    public void	handleIPCMessage(Message msg) {

    }

    /** 锁监听线程 */
    private class MonitorThread extends Thread {
        @Override
        public void run() {
            // Background priority keeps the 400 ms poll from competing with foreground UI threads.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // Each pass queries the foreground package inside checkForegroundApp and then sleeps.
            // An interrupt during the sleep breaks out of the loop, so stopMonitorThread ends it
            // at once.
            while(monitorRunning){
                String newName = getForegroundPackage();
                checkForegroundApp();
                try {
                    Thread.sleep(POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        }

    }

    /** 启动前台通知后立即停止的辅助服务 */
    public static class InnerService extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onCreate() {
            super.onCreate();
            // Uses the same NOTIFICATION_ID as the outer service; onDestroy's stopForeground(true)
            // then removes that notification.
            startForeground(MonitorConstants.NOTIFICATION_ID, createForegroundNotification(this));
            stopSelf();
        }

        @Override
        public void onDestroy() {
            stopForeground(true);
            super.onDestroy();
        }
    }

    /**
     * 权限监听线程，检测到权限后启动应用锁主界面
     */
    private class UsageListenThread extends Thread{
        /**
         * Counts polls; start() resets it to zero for the thread.
         */
        private int tryCycle;
        private boolean running  = true;

        @Override
        public void run() {
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // 最多尝试240次，约2分钟
            while (running && tryCycle++ < 240) {
                // Once AppUtils2 reports the permission, the main activity opens with
                // do_not_show_lock set. The loop ends after this pass's sleep because running is
                // now false.
                if(AppUtils2.haveRequestPermission(context)){
                    Intent  intent =new Intent(context, AppLockMainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("do_not_show_lock",true);
                    context.startActivity(intent);
                    running = false;
                }
                try {
                    Thread.sleep(USAGE_POLL_INTERVAL_MS);
                } catch (InterruptedException e) {
                    // An outside interrupt has already cleared running through the overridden
                    // interrupt, so the loop exits instead of polling on.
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
            // A Thread can be started only once, so onStartCommand creates a new instance for
            // every listen request rather than restarting an old one.
            tryCycle = 0;
            super.start();
        }
    }

    /**
     *监听来电
     */
    private class PhoneCallListener extends PhoneStateListener{
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only the ringing state is acted on; every state is still passed to the superclass.
            switch(state){
                case TelephonyManager.CALL_STATE_RINGING:
                    SettingSwitchManager.getInstance(getApplicationContext()).receiveIncomingCall();
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }
    /**
     * 监听屏幕变化，使锁线程跟随屏幕打开和关闭
     */
    private final class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                // 开屏
                LogUtil.logi(TAG,"Screen ON");
                // Because currentPackage is empty, the app in front after the screen turns on
                // counts as a change and goes through the lock handler again.
                currentPackage = "";// Signal foreground app changed
                startMonitorThread(AppMonitorService.this);
            } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                // 锁屏
                LogUtil.logi(TAG,"Screen OFF");
                // No polling happens while the screen is off; the screen-on branch starts a new
                // thread.
                stopMonitorThread(AppMonitorService.this);
                // "Until the screen locks" locks the apps again from here on.
                windowHandler.onScreenOff();

            }else if(intent.getAction().equals("android.net.wifi.WIFI_STATE_CHANGED")
                    ||intent.getAction().equals("android.bluetooth.adapter.action.STATE_CHANGED")
                    ||intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")){

                SettingSwitchManager.getInstance(getApplicationContext()).receiveSettingAction(intent);
            }
            if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)
                    || intent.getAction().equals(Intent.ACTION_SCREEN_ON)){

            }
        }
    }
}
