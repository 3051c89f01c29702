/*
 * Keeps one shared instance that lists running apps, filters them against several whitelists and
 * stops the apps the caller picks, reporting each stage to subscribers as Messages through the
 * inherited notifyCallBackHandler. Most work runs on one HandlerThread, whose handler also
 * receives AppManager's installed-app and whitelist messages, so runningApps, userWhiteList and
 * stopTimes are handled mainly on that thread. A load waits for the user whitelist: if it is not
 * known yet, the request is parked in pendingLoad until AppManager replies. Stopping either kills
 * background processes directly or, with accessibility enabled, opens each non-system app's
 * Settings detail page and clicks through its force-stop buttons as onAccessibilityEvent reports
 * each screen, moving accessibilityStep from 1 to 4. CPU temperature and RAM/ROM figures are
 * gathered on separate short-lived threads.
 */
package com.lorvaria.cleaner.boost;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.appmanager.consts.AppManagerConstants;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.base.model.CallBackModel;
import com.lorvaria.cleaner.boost.consts.BoostConstants;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.boost.strategy.BoostStrategy;
import com.lorvaria.cleaner.boost.strategy.BoostStrategyFactory;
import com.veltatro.test.DebugConfig;
import com.lorvaria.cleaner.utils.AccessibilityUtils;
import com.lorvaria.cleaner.utils.CpuTemperatureUtils;
import com.lorvaria.cleaner.utils.DeviceMemoryUtils;
import com.lorvaria.cleaner.utils.FileSizeUtils;
import com.lorvaria.cleaner.utils.NavigationUtils;
import com.lorvaria.cleaner.utils.SettingsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Set;

/**
 * 后台进程管理
 */
public class BoostManager extends CallBackModel {

    /**
     * Created lazily by getInstance under the class lock and cleared by clean().
     */
    private static BoostManager instance;

    // 初始化配置
    private Context context;
    /**
     * Set by stopCurrentWork and reset to false when a load or stop begins; the stop loops test it
     * after each app and abandon the run through resetStopState.
     */
    private boolean cancelled;
    private final boolean debugMode = DebugConfig.isDebug();
    private final String logTag = "BoostManager";
    /**
     * needsReload treats runningApps as stale once more than this has passed since lastLoadTime: a
     * load at 0 ms is reused up to 60000 ms and reloaded after that.
     */
    private final long appCacheTimeoutMs = 60 * 1000; // 60秒后重新读取
    /**
     * Window after lastBoostTime in which shouldEnterFullyBoostedByMain returns true.
     */
    private final long boostCacheTimeoutMs = 60 * 1000;
    private final long fullyBoostedTimeoutMs = 60 * 1000;
    /**
     * Passed to strategy.loadRunningAppInfos as the batch size for the partial-result listener.
     */
    private final int batchSize = 5;

    // 异步Worker
    private HandlerThread workerThread;
    /**
     * BoostHandler on workerThread's looper; it runs loads, checks, stops and the accessibility
     * delays one after another, and is also registered with AppManager for its messages.
     */
    private Handler workerHandler;

    // 策略
    private BoostStrategy strategy;
    /**
     * Set when a load arrives before userWhiteList is known; the WHAT_LOAD_INSTALLAPPS_FINISH case
     * consumes it, together with the forceRefresh value saved when the load was requested.
     */
    private boolean pendingLoad = false;
    private boolean forceRefresh = false;

    // 缓存
    private ArrayList<AppInfo> runningApps;
    /**
     * Time of the last strategy reload; starting at 0 makes the first needsReload call see the
     * cache as stale.
     */
    private long lastLoadTime = 0;
    /**
     * Together with cachedTemp, this holds the last raw temperature reading and when it was taken;
     * getCPUTemperature reuses the reading for two minutes.
     */
    private long lastTempTime;
    private double cachedTemp;
    /**
     * Set by setLastBoostTime, or by notifyStopFinished when a stop leaves no running apps.
     */
    private long lastBoostTime = 0;
    /**
     * Set by doCoolDown; for two minutes afterwards getCPUTemperature reports 90% of the reading.
     */
    private long lastCoolDownTime = 0;
    private long lastActionTime = 0;

    // 白名单
    private ArrayList<String> whiteList;
    /**
     * Installed apps from AppManager, each carrying its isInWhiteList flag; null means not loaded
     * yet, which makes a load wait, and the uninstall message sets it back to null to force a
     * fresh fetch.
     */
    private ArrayList<AppInfoBean> userWhiteList;

    //停止应用时间的记录
    private HashMap<String, Long> stopTimes;

    /**
     * 无障碍的停止应用步骤
     */
    private final String settingsPackage = "com.android.settings";
    /**
     * Accessibility nodes are clicked only when their class name equals this.
     */
    private final String buttonClassName = "android.widget.Button";
    /**
     * Events from this package are treated as the framework's confirmation dialog.
     */
    private final String systemPackage = "android";
    /**
     * Non-system apps queued for the accessibility flow, walked in order by stopIndex.
     */
    private ArrayList<AppInfo> pendingStopApps;
    /**
     * Gate for onAccessibilityEvent; it is true only while an accessibility stop run is in
     * progress and is cleared by resetStopState.
     */
    private boolean accessibilityActive = false;
    /**
     * App whose detail page is open; scheduleNextStop records it as stopped.
     */
    private AppInfo currentApp;
    private ArrayList<AppInfo> stoppedApps;
    /**
     * Index into pendingStopApps; stopNextApp increments it before reading, so -1 means the queue
     * has not been started.
     */
    private int stopIndex;
    /**
     * 1 looks for the force-stop button on the detail page, 2 confirms the dialog, 3 is back on
     * the detail page after confirming, and 4 waits for scheduleNextStop; stopNextApp sets it back
     * to 1 for each app.
     */
    private int accessibilityStep = 1;
    /**
     * Running totals for progress messages, shared in one run by direct kills and accessibility
     * stops, and zeroed at the start of the accessibility path in stopApp.
     */
    private int stoppedCount = 0;
    private long stoppedMemory = 0;

    /**
     * Keeps the application context, which lives as long as the process, rather than the caller's
     * context.
     */
    private BoostManager(Context c) {
        context = c.getApplicationContext();
        // The thread must be started before getLooper, because HandlerThread.getLooper waits until
        // the thread has prepared its looper.
        workerThread = new HandlerThread("com.lorvaria.cleaner.boost.BoostManager");
        workerThread.start();
        // 在工作线程的Looper上处理消息
        workerHandler = new BoostHandler(workerThread.getLooper());
        // The factory's result may be null; loads and stop checks test for that and answer with a
        // bare FINISH message.
        strategy = BoostStrategyFactory.getBoostStrategy(context);
        // Registering the worker handler makes AppManager's replies arrive on the worker thread
        // through BoostHandler.handleMessage.
        AppManager.getInstance(c).addCallBackHandler(workerHandler); //订阅AppManager的消息回调
        // Maps package name to the time it was stopped; removeRecentlyStopped uses it to hide
        // those apps from the cache for one minute.
        stopTimes = new HashMap<String, Long>();
    }


    /**
     * Synchronized so that concurrent first calls create a single instance; the context passed on
     * later calls is ignored.
     */
    public synchronized static BoostManager getInstance(Context c) {
        if (instance == null) {
            instance = new BoostManager(c);
        }
        return instance;
    }


    //处理子线程消息
    private class BoostHandler extends Handler {

        public BoostHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The installed-app load has finished: store the list as the user whitelist and
                // run any parked load with the forceRefresh value saved for it.
                case AppManagerConstants.MessageWhat.WHAT_LOAD_INSTALLAPPS_FINISH:
                    userWhiteList = (ArrayList<AppInfoBean>) msg.obj;
                    if (pendingLoad) {
                        loadRunningApps(forceRefresh);
                        pendingLoad = false;
                    }
                    break;
                // A non-forced reload usually reuses the cache, but loadRunningApps still sends
                // FINISH through sendBoostResult, so the new whitelist is applied to the list sent
                // out.
                case AppManagerConstants.MessageWhat.WHAT_APP_WHITELIST_CHANGE:
                    userWhiteList = (ArrayList<AppInfoBean>) msg.obj;
                    loadRunningAppInfos();
                    break;
                // Clearing the whitelist makes the next load ask AppManager again, and the forced
                // reload drops the removed app from the cache.
                case AppManagerConstants.MessageWhat.WHAT_APP_UNINSTALL:
                    userWhiteList = null;
                    loadRunningAppInfos(true); //强制刷新
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 通知加速退出
     */
    public void notifyBoostExit() {
        // Sends a bare what code to subscribers, with no payload.
        notifyCallBackHandler(BoostConstants.MessageWhat.WHAT_BOOST_EXIT);
    }

    /**
     * 通知加速界面以及其子页面退出
     */
    public void notifyBoostActivityExit() {
        notifyCallBackHandler(BoostConstants.MessageWhat.WHAT_BOOST_ACTIVITY_EXIT);
    }

    public void notifyJunkCleanAnimateExit() {
        notifyCallBackHandler(BoostConstants.MessageWhat.WHAT_JUNK_CLIEAN_ANIMATE_EXIT); //通知垃圾清理页面的动画退出
    }

    public void notifyBoostAnimateExit() {
        notifyCallBackHandler(BoostConstants.MessageWhat.WHAT_BOOST_ANIMATE_EXIT); //通知加速页面的动画退出
    }

    /**
     * 加载正在运行App
     */
    public void loadRunningAppInfos() {
        loadRunningAppInfos(false);
    }

    /**
     * START is sent at once on the caller's thread; the rest runs on the worker thread, and a
     * missing context ends it with a FINISH message that has no obj.
     */
    public void loadRunningAppInfos(final boolean forceRefresh) {
        notifyCallBackHandler(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_START);
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                Context ctx = context;
                if (ctx == null) {
                    notifyCallBackHandler(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH); //返回失败消息
                    return;
                }
                cancelled = false;
                BoostManager.this.forceRefresh = forceRefresh;
                // Without the user whitelist the load is parked and AppManager is asked for
                // installed apps; the WHAT_LOAD_INSTALLAPPS_FINISH case resumes it.
                if (userWhiteList == null) {
                    pendingLoad = true;
                    AppManager.getInstance(context).loadInstallApp();
                } else {
                    loadRunningApps(BoostManager.this.forceRefresh);
                }
            }
        });
    }

    /**
     * Runs on the worker thread; it reloads only when needsReload says so, sends BATCH_FINISH for
     * each partial batch, and in every case ends with one FINISH carrying the filtered list, even
     * when the cache was reused.
     */
    private void loadRunningApps(boolean forceRefresh) {
        Context ctx = context;
        if (ctx == null || strategy == null) {
            notifyCallBackHandler(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH); //返回失败消息
            return;
        }

        boolean needReload = needsReload(forceRefresh);
        if (needReload) {
            //通过BoostStrategy分批返回进程集合
            runningApps = strategy.loadRunningAppInfos(batchSize, new BoostStrategy.OnBatchLoadListener() {
                @Override
                public void onBatchLoad(ArrayList<AppInfo> appInfoList) {
                    runningApps = appInfoList;
                    sendBoostResult(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_BATCH_FINISH);
                }
            });

            lastLoadTime = System.currentTimeMillis();
        }

        // Sent even without a reload, so callers always get the current filtered list.
        sendBoostResult(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH);
    }

    /**
     * 发送返回消息
     *
     * @param msgType
     */
    private void sendBoostResult(int msgType) {
        // Prunes recently stopped apps from the cache itself, then filters a copy, so the
        // protected and user-whitelisted apps stay in runningApps while the list sent out loses
        // them, and markWhiteList flags what remains.
        removeRecentlyStopped();
        ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        if (runningApps != null && !runningApps.isEmpty()) {
            list.addAll(runningApps);
        }
        filterProtectedApps(list);
        filterUserWhiteList(list);
        markWhiteList(list);
        Message m = new Message();
        m.what = msgType;
        m.obj = list;
        notifyCallBackHandler(m);
    }


    /**
     * Apps in the recommended whitelist get recWhite true and are deselected, and all others are
     * selected; for example the launcher package, added by addHomeAppToWhiteList, arrives as
     * recWhite and unselected. Entries with no package name keep their flags.
     */
    private void markWhiteList(ArrayList<AppInfo> list) {
        if (list != null && !list.isEmpty()) {
            if (whiteList == null) {
                loadWhiteList();
            }
            if (whiteList != null && !whiteList.isEmpty()) {
                for (AppInfo appInfo : list) {
                    String pkg = appInfo == null ? null : appInfo.getPackageName();
                    if (!TextUtils.isEmpty(pkg)) {
                        boolean isInWhiteList = whiteList.indexOf(appInfo.getPackageName()) != -1;
                        appInfo.setRecWhite(isInWhiteList);
                        appInfo.setSelect(!appInfo.isRecWhite());
                    }
                }
            }
        }
    }

    /**
     * Runs at most once per instance, since a non-null whiteList returns early; the list is
     * created before filling, so a failure partway leaves it partly filled and it is not read
     * again.
     */
    private void loadWhiteList() {
        Context ctx = context;
        if (whiteList != null || ctx == null) {
            return;
        }

        whiteList = new ArrayList<String>();
        loadWhiteListFromAssets(ctx);
        addHomeAppToWhiteList(ctx);
    }

    /**
     * One package name per line; the carriage return is stripped so CRLF files match, as in
     * "a.b\r" becoming "a.b". Java's split drops trailing empty strings, so a final newline adds
     * no empty entry.
     */
    private void loadWhiteListFromAssets(Context ctx) {
        String str = FileSizeUtils.readTextFromAssert(context, "app_recommond_white.txt");
        String[] arr = str.split("\n");
        for (String s : arr) {
            whiteList.add(s.replace("\r", ""));
        }
    }

    /**
     * Resolves the HOME intent with no flags to find the current default launcher and protects its
     * package.
     */
    private void addHomeAppToWhiteList(Context ctx) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        PackageManager pm = ctx.getPackageManager();
        ResolveInfo resolveInfo = pm.resolveActivity(intent, 0);
        if (resolveInfo.activityInfo != null) {
            whiteList.add(resolveInfo.activityInfo.packageName);
        }
    }

    /**
     * 查询进程是否已经停止
     *
     * @param pkgName
     */
    public void checkRunningAppsStopByPkg(String pkgName) {
        // Single-name wrapper over the list version.
        ArrayList<String> apps = new ArrayList<String>();
        apps.add(pkgName);
        checkRunningAppsStopByPkg(apps);
    }

    /**
     * 查询进程是否已经停止
     *
     * @param pkgNames
     */
    public void checkRunningAppsStopByPkg(final ArrayList<String> pkgNames) {
        // On the worker thread, each name is mapped to its cached AppInfo and names not in the
        // cache are skipped; a null list is passed on as null, which ends in a bare FINISH.
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppInfo> killedApps = null;
                if (pkgNames != null) {
                    killedApps = new ArrayList<AppInfo>();
                    for (String pkg : pkgNames) {
                        AppInfo appInfo = findRunningApp(pkg);
                        if (appInfo != null) {
                            killedApps.add(appInfo);
                        }
                    }
                }

                checkRunningAppsStop(killedApps);
            }
        });
    }

    /**
     * Single-app wrapper; a null app is skipped by the check loop.
     */
    public void checkRunningAppsStop(AppInfo appInfo) {
        ArrayList<AppInfo> pkgNames = new ArrayList<AppInfo>();
        pkgNames.add(appInfo);
        checkRunningAppsStop(pkgNames);
    }

    /**
     * 检查进程是否已经停止
     *
     * @param killedApps
     */
    public void checkRunningAppsStop(final ArrayList<AppInfo> killedApps) {
        // START is sent on the caller's thread; on the worker thread the strategy checks each app,
        // the ones no longer running are removed from runningApps, and FINISH carries a map with
        // the remaining cache and the stopped apps.
        notifyCallBackHandler(BoostConstants.MessageWhat.WHAT_CHECK_APPS_STOP_START);
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                if (killedApps == null || context == null || strategy == null) {
                    notifyCallBackHandler(BoostConstants.MessageWhat.WHAT_CHECK_APPS_STOP_FINISH);
                    return;
                }

                ArrayList<AppInfo> hasKilledApps = new ArrayList<AppInfo>();
                for (AppInfo appInfo : killedApps) {
                    if (appInfo == null) {
                        continue;
                    }
                    if (!strategy.checkAppRunning(appInfo)) {
                        hasKilledApps.add(appInfo);
                    }
                }

                //被杀死的进程与通过BoostStrategy获取的进程缓存进行比较，去除被杀死的进程的缓存
                if (!hasKilledApps.isEmpty()) {
                    for (AppInfo appInfo : hasKilledApps) {
                        removeRunningApp(appInfo.getPackageName());
                    }
                }

                HashMap<String, Object> ret = new HashMap<String, Object>();
                // A copy, so receivers do not share the live cache with the worker thread.
                ArrayList<AppInfo> list = new ArrayList<AppInfo>();
                if (runningApps != null && !runningApps.isEmpty()) {
                    list.addAll(runningApps);
                }
                ret.put("key_running_appinfos", list);
                ret.put("key_hasstop_appinfos", hasKilledApps);

                Message msg = new Message();
                msg.what = BoostConstants.MessageWhat.WHAT_CHECK_APPS_STOP_FINISH;
                msg.obj = ret;
                notifyCallBackHandler(msg);
            }
        });
    }

    /**
     * For example, lastLoadTime 60000 and now 130000 give a 70000 ms gap, more than the 60000 ms
     * limit, so the cache is reloaded; an empty or missing cache also reloads.
     */
    private boolean needsReload(boolean forceReload) {
        long now = System.currentTimeMillis();
        boolean stale = (now - lastLoadTime) > appCacheTimeoutMs;
        return forceReload || runningApps == null || runningApps.isEmpty() || stale;
    }

    /**
     * True when nothing is cached yet or something remains after pruning; false only when every
     * cached app was stopped within the last minute.
     */
    public boolean shouldEnterBoost() {
        if (runningApps != null && runningApps.size() != 0) {
            removeRecentlyStopped();
            return runningApps.size() != 0;
        }

        return true;
    }

    /**
     * For example, a boost at 0 and a call at 30000 ms return true, while a call at 61000 ms
     * returns false.
     */
    public boolean shouldEnterFullyBoostedByMain() {
        return (System.currentTimeMillis() - lastBoostTime) < boostCacheTimeoutMs;
    }

    public boolean shouldEnterFullyBoosted() {
        return shouldEnterFullyBoostedByMain();
    }

    public void setLastBoostTime() {
        lastBoostTime = System.currentTimeMillis();
    }

    /**
     * 过滤掉需要保护的packageName
     *
     * @param list 需要处理的数组
     */
    private void filterProtectedApps(ArrayList<AppInfo> list) {
        if (list == null || BoostConstants.FILTER_PKGNAMES == null) {
            return;
        }

        for (int i = list.size() - 1; i >= 0; i--) {
            AppInfo appInfo = list.get(i);
            String pkgName = appInfo.getPackageName();
            if (pkgName.startsWith("com.android") || pkgName.startsWith("android")) {
                list.remove(appInfo);
                continue;
            }

            for (String pName : BoostConstants.FILTER_PKGNAMES) {
                if (pName.equals(pkgName)) {
                    list.remove(appInfo);
                }
            }

        }
    }


    /**
     * 过滤用户设置的白名单
     *
     * @param list 需要处理的数组
     */
    private void filterUserWhiteList(ArrayList<AppInfo> list) {
        if (list == null || list.isEmpty() || userWhiteList == null || userWhiteList.isEmpty()) {
            return;
        }
        ArrayList<AppInfoBean> temp = new ArrayList<AppInfoBean>(userWhiteList);
        for (AppInfoBean bean : temp) {
            if (bean == null || !bean.isInWhiteList()) {
                continue;
            }
            for (int i = list.size() - 1; i >= 0; i--) {
                AppInfo p = list.get(i);
                String pkg = p.getPackageName();
                if (pkg != null && pkg.equals(bean.getPackageName())) {
                    list.remove(p);
                }
            }
        }
    }

    /**
     * Resolves names against the cache, as checkRunningAppsStopByPkg does, then stops through the
     * direct-kill path without accessibility.
     */
    public void stopAppsByPkgname(final ArrayList<String> pkgNames, int type) {
        runOnWorker(new Runnable() {
            @Override
            public void run() {
                ArrayList<AppInfo> killedApps = null;
                if (pkgNames != null) {
                    killedApps = new ArrayList<AppInfo>();
                    for (String pkg : pkgNames) {
                        AppInfo appInfo = findRunningApp(pkg);
                        if (appInfo != null) {
                            killedApps.add(appInfo);
                        }
                    }
                }

                stopApp(killedApps, false);
            }
        });

    }

    /**
     * 停止进程
     *
     * @param item 需要停止的进程
     */
    public void stopApp(AppInfo item) {
        ArrayList<AppInfo> list = new ArrayList<AppInfo>();
        if (item != null) {
            list.add(item);
        }
        stopApp(list);
    }

    /**
     * 停止进程
     *
     * @param list 需要停止的进程集合
     */
    public void stopApp(ArrayList<AppInfo> list) {
        stopApp(list, true);
    }

    /**
     * Sends START with arg1 2, and after 500 ms sends ten PROGRESS messages with counts 1 to 10
     * and memory 0L, pausing at random between them, then FINISH type 2 with the given apps; no
     * process is killed here and stopTimes is not touched.
     */
    public void stopAppKidding(final ArrayList<AppInfo> apps) {
        Message msg = new Message();
        msg.what = BoostConstants.MessageWhat.WHAT_STOP_APP_START;
        msg.obj = apps;
        msg.arg1 = 2;
        notifyCallBackHandler(msg);
        postDelayedOnWorker(new Runnable() {
            @Override
            public void run() {
                Context ctx = context;
                if (ctx == null || apps == null || apps.isEmpty()) {
                    notifyStopFinished(2, null);
                    return;
                }
                Random rand = new Random();
                int count = 1;
                int time = 0;

                while (time < 10) {
                    Message msg = new Message();
                    msg.what = BoostConstants.MessageWhat.WHAT_STOP_APP_PROGRESS;
                    msg.obj = 0L;
                    msg.arg1 = count;
                    notifyCallBackHandler(msg);

                    time++;
                    count++;

                    try {
                        // nextFloat lies in [0, 1), so after the cast the pause is 0 to 199 ms.
                        int value = (int) (rand.nextFloat() * 200);
                        Thread.sleep(value);
                    } catch (InterruptedException e) {
                    }

                }

                notifyStopFinished(2, apps);
            }

        }, 500);
    }

    /**
     * arg1 is 1 for the accessibility flow and 2 for direct kills, and FINISH later carries the
     * same code. The accessibility flow also needs API 18 or higher, the level
     * findAccessibilityNodeInfosByViewId requires, and an enabled accessibility service.
     */
    public void stopApp(final ArrayList<AppInfo> apps, final boolean useAccessibility) {
        Message msg = new Message();
        msg.what = BoostConstants.MessageWhat.WHAT_STOP_APP_START;
        msg.obj = apps;

        final boolean useAccessibilityFlow = useAccessibility
                && Build.VERSION.SDK_INT >= 18
                && AccessibilityUtils.isAccessibilitySettingsOn(context);

        if (useAccessibilityFlow) {
            msg.arg1 = 1;
        } else {
            msg.arg1 = 2;
        }

        notifyCallBackHandler(msg);

        // Cleared on the caller's thread before posting, so a stopCurrentWork call made after this
        // line is seen by the run.
        cancelled = false;
        // Runs on the worker thread after 500 ms.
        postDelayedOnWorker(new Runnable() {
            @Override
            public void run() {
                Context ctx = context;
                if (ctx == null || apps == null || apps.isEmpty()) {
                    notifyStopFinished(2, null);
                    return;
                }


                if(!useAccessibilityFlow)
                {
                    // Each app is killed, its stop time is recorded so removeRecentlyStopped hides
                    // it for a minute, and memory is added up; apps of 100 and 50 give PROGRESS
                    // (1, 100) and then (2, 150).
                    ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

                    Random rand = new Random();
                    ArrayList<AppInfo> list = new ArrayList<AppInfo>();
                    if (apps != null) {
                        list.addAll(apps);
                    }

                    int count = 1;
                    long stopMemory = 0;
                    for (AppInfo appInfo : list) {
                        activityManager.killBackgroundProcesses(appInfo.getPackageName());
                        if(stopTimes!=null)
                        {
                            stopTimes.put(appInfo.getPackageName(), System.currentTimeMillis());
                        }
                        stopMemory += appInfo.getMemorySize();
                        // Tested after the kill; a cancelled run returns without sending FINISH.
                        if (cancelled) {
                            resetStopState();
                            return;
                        }

                        Message m = new Message();
                        m.what = BoostConstants.MessageWhat.WHAT_STOP_APP_PROGRESS;
                        m.obj = stopMemory;
                        m.arg1 = count;
                        notifyCallBackHandler(m);


                        count++;
                        try {
                            int value = (int) (rand.nextFloat() * 200); //0-1*200
                            Thread.sleep(value);
                        } catch (InterruptedException e) {
                        }
                    }

                    notifyStopFinished(2, list);

                }
                else
                {
                    //通过无障碍服务停止非系统应用
                    accessibilityActive = true;
                    pendingStopApps = new ArrayList<AppInfo>();
                    stoppedApps = new ArrayList<AppInfo>();

                    ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
                    stoppedCount = 0;
                    stoppedMemory = 0;
                    Random rand = new Random();

                    for (AppInfo appInfo : apps) {
                        if (appInfo.isSystemApp()) {
                            //直接停止
                            activityManager.killBackgroundProcesses(appInfo.getPackageName());
                            if(stopTimes!=null)
                            {
                                stopTimes.put(appInfo.getPackageName(), System.currentTimeMillis());
                            }
                            stoppedApps.add(appInfo);
                            stoppedCount++;

                            if (cancelled) {
                                resetStopState();
                                return;
                            }

                            stoppedMemory += appInfo.getMemorySize();

                            Message m = new Message();
                            m.what = BoostConstants.MessageWhat.WHAT_STOP_APP_PROGRESS;
                            m.arg1 = stoppedCount;
                            m.obj = stoppedMemory;
                            notifyCallBackHandler(m);

                            try {
                                int value = (int) (rand.nextFloat() * 200); //0-1*200
                                Thread.sleep(value);
                            } catch (InterruptedException e) {
                            }
                        } else {
                            pendingStopApps.add(appInfo);
                        }
                    }

                    // Starting at -1 lets stopNextApp open index 0; if it returns false, no page
                    // was opened, so FINISH goes out at once with only the system apps.
                    stopIndex = -1;
                    if (!stopNextApp()) {
                        notifyStopFinished(1, stoppedApps);
                        resetStopState();
                    }

                }
            }
        }, 500);

    }

    /**
     * Removes every entry with the package, walking backwards so indexes stay valid.
     */
    private boolean removeRunningApp(String pkgName) {
        if (TextUtils.isEmpty(pkgName) || runningApps == null) {
            return false;
        }

        boolean removed = false;
        for (int i = runningApps.size() - 1; i >= 0; i--) {
            AppInfo appInfo = runningApps.get(i);
            String pName = appInfo.getPackageName();
            if (pName.equals(pkgName)) {
                runningApps.remove(appInfo);
                removed = true;
            }
        }
        return removed;
    }

    /**
     * First drops stop records older than 60 s, then removes cached apps still recorded. An app
     * stopped at 0 is hidden at 30000 ms; at 61000 ms its record goes and a later reload can list
     * it again.
     */
    private void removeRecentlyStopped() {
        if (runningApps == null || stopTimes == null) {
            return;
        }

        Set<String> stopPkgs = stopTimes.keySet();

        //清理停止时间过久的记录，默认为60s
        long currentTime = System.currentTimeMillis();

        // Stale names are collected first because removing from the map while iterating its keySet
        // would throw ConcurrentModificationException.
        List<String> needRemovePkgNames = new ArrayList<String>();
        for (String pName : stopPkgs) {
            if (currentTime - stopTimes.get(pName) > 60 * 1000) {
                needRemovePkgNames.add(pName);
            }
        }

        for (String pName : needRemovePkgNames) {
            stopTimes.remove(pName);
        }


        stopPkgs = stopTimes.keySet();
        for (int i = runningApps.size() - 1; i >= 0; i--) {
            AppInfo appInfo = runningApps.get(i);
            String pkgName = appInfo.getPackageName();
            if (TextUtils.isEmpty(pkgName)) {
                continue;
            }
            for (String pName : stopPkgs) {
                if (pkgName.equals(pName)) {
                    runningApps.remove(appInfo);
                    break;
                }
            }

        }
    }


    /**
     * Entry point for the accessibility service's events; they are ignored unless a stop run is
     * active.
     */
    public void onAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {
        if (event == null) {
            return;
        }

        if (accessibilityActive) {
            handleAccessibilityEvent(event, service);
        }
    }

    @SuppressLint("NewApi")
    private void handleAccessibilityEvent(AccessibilityEvent event, AccessibilityService service) {
        AccessibilityNodeInfo source = event.getSource();
        if (source == null) {
            return;
        }

        CharSequence pkgName = event.getPackageName();
        if (pkgName != null && pkgName.equals(settingsPackage)) {
            if (accessibilityStep == 1 || accessibilityStep == 3) {
                List<AccessibilityNodeInfo> nodes = source.findAccessibilityNodeInfosByViewId("com.android.settings:id/right_button");

                // These models use left_button directly; on other models right_button is used
                // unless its text says uninstall.
                if (Build.MODEL.equals("H30-T00") || Build.MODEL.contains("SM") || Build.MODEL.contains("LGV32")) {
                    // 这些机型直接使用left_button
                    nodes = source.findAccessibilityNodeInfosByViewId("com.android.settings:id/left_button");
                } else {
                    // right_button为卸载按钮时改用left_button
                    for (AccessibilityNodeInfo node : nodes) {
                        // The text is checked for the word uninstall in Chinese or English, and
                        // left_button is searched instead when it matches.
                        if (node.getText().toString().contains("卸载") || node.getText().toString().toLowerCase().contains("uninstall")) {
                            nodes = source.findAccessibilityNodeInfosByViewId("com.android.settings:id/left_button");
                            break;
                        }
                    }
                }
                if (nodes == null || nodes.isEmpty()) {
                    return;
                }

                // The first node whose class is Button is used; non-button matches are ignored.
                AccessibilityNodeInfo button = null;
                for (AccessibilityNodeInfo node : nodes) {
                    if (node.getClassName().equals(buttonClassName)) {
                        button = node;
                        break;
                    }
                }
                if (button == null) {
                    return;
                }

                if (accessibilityStep == 1) {
                    if (button.isEnabled()) {
                        button.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        accessibilityStep = 2;
                        return;
                    }
                    // A disabled button means there is nothing to stop, so the app is skipped and
                    // the page is left.
                    scheduleNextStop(service, true);
                    return;
                }
                // Back on the detail page after the confirmation, so the app counts as stopped.
                if (accessibilityStep == 3) {
                    scheduleNextStop(service, true);
                }
            } else if (accessibilityStep == 2) {
                // Confirmation dialog shown by Settings; clicking its positive button moves to
                // step 3.
                List<AccessibilityNodeInfo> nodes = source.findAccessibilityNodeInfosByViewId("android:id/button1");
                if (nodes == null || nodes.isEmpty()) {
                    return;
                }

                for (AccessibilityNodeInfo node : nodes) {
                    if (node.getClassName().equals(buttonClassName)) {
                        node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                        accessibilityStep = 3;
                        return;
                    }
                }
            }
        } else if (pkgName != null && pkgName.equals(systemPackage)) {
            // Confirmation dialog shown by the framework; after the click no back press is needed.
            List<AccessibilityNodeInfo> nodes = source.findAccessibilityNodeInfosByViewId("android:id/button1");
            if (nodes == null || nodes.isEmpty()) {
                return;
            }

            for (AccessibilityNodeInfo node : nodes) {
                if (!node.getClassName().equals(buttonClassName)) {
                    continue;
                }
                node.performAction(AccessibilityNodeInfo.ACTION_CLICK);
                scheduleNextStop(service, false);
                break;
            }
        }
    }

    private void scheduleNextStop(final AccessibilityService service, final boolean needBack) {
        // Step 4 makes further Settings events do nothing while the delayed steps below run.
        accessibilityStep = 4;

        if (workerHandler != null) {
            // After 800 ms it optionally presses back, records currentApp as stopped with a stop
            // time, and after 500 ms more opens the next app or finishes, so each app takes at
            // least 1300 ms.
            workerHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (service != null && needBack) {
                        service.performGlobalAction(AccessibilityService.GLOBAL_ACTION_BACK);
                    }

                    if (currentApp != null) {
                        if (stoppedApps != null) {
                            stoppedApps.add(currentApp);
                        }

                        if (stopTimes != null) {
                            stopTimes.put(currentApp.getPackageName(), System.currentTimeMillis());
                        }
                    }

                    if (workerHandler != null) {
                        workerHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!stopNextApp()) {
                                    notifyStopFinished(1, stoppedApps);
                                    resetStopState();
                                }
                            }
                        }, 500);
                    }
                }
            }, 800);

        }


    }

    /**
     * Prunes the cache first; if nothing remains, lastBoostTime is set, so shouldEnterFullyBoosted
     * returns true for the next 60 s.
     */
    private void notifyStopFinished(int type, ArrayList<AppInfo> stopApps) {
        removeRecentlyStopped();
        if (runningApps == null || runningApps.size() == 0) {
            lastBoostTime = System.currentTimeMillis();
        }
        Message msg = new Message();
        msg.what = BoostConstants.MessageWhat.WHAT_STOP_APP_FINISH;
        msg.obj = stopApps;
        msg.arg1 = type;
        notifyCallBackHandler(msg);
    }

    /**
     * Returns true when a detail page was opened and false when the queue is used up, the context
     * is gone or the run was cancelled. Progress is counted as soon as the page opens, before the
     * stop is confirmed.
     */
    private boolean stopNextApp() {
        Context ctx = context;
        if (ctx == null) {
            return false;
        }

        stopIndex++;
        accessibilityStep = 1;
        if (pendingStopApps == null) {
            return false;
        }

        boolean success = false;
        while (stopIndex < pendingStopApps.size()) {
            AppInfo info = pendingStopApps.get(stopIndex);
            currentApp = info;
            String pkgName = info.getPackageName();
            // Empty names and Settings itself are skipped, since opening Settings' own page would
            // disturb the screens being driven.
            if (TextUtils.isEmpty(pkgName) || pkgName.equals(settingsPackage)) {
                stopIndex++;
                continue;
            }

            NavigationUtils.gotoSettingsAppDetail(context, pkgName);
            stoppedCount++;
            if (cancelled) {
                resetStopState();
                return false;
            }
            stoppedMemory += info.getMemorySize();
            Message m = new Message();
            m.what = BoostConstants.MessageWhat.WHAT_STOP_APP_PROGRESS;
            m.arg1 = stoppedCount;
            m.obj = stoppedMemory;
            notifyCallBackHandler(m);

            success = true;
            break;
        }
        return success;
    }

    /**
     * With no cache it starts a forced load; otherwise it sends the filtered cache again as FINISH
     * after 2000 ms.
     */
    public void forceDoBoost() {
        if (runningApps == null || runningApps.size() == 0) {
            loadRunningAppInfos(true);
            return;
        }

        postDelayedOnWorker(new Runnable() {
            @Override
            public void run() {
                sendBoostResult(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH);
            }
        }, 2000);
    }

    /**
     * Leaves stoppedCount and stoppedMemory as they are; stopApp zeroes them when an accessibility
     * run starts.
     */
    private void resetStopState() {
        accessibilityActive = false;
        pendingStopApps = null;
        stoppedApps = null;
        currentApp = null;
        stopIndex = -1;
        accessibilityStep = 1;
    }

    /**
     * Returns the first cached entry with the package, or null.
     */
    private AppInfo findRunningApp(String pkg) {
        if (TextUtils.isEmpty(pkg) || runningApps == null) {
            return null;
        }

        AppInfo ret = null;
        for (AppInfo appInfo : runningApps) {
            if (pkg.equals(appInfo.getPackageName())) {
                ret = appInfo;
                break;
            }
        }
        return ret;
    }

    /**
     * 降温
     */
    public void doCoolDown() {
        // Only records the time; getCPUTemperature scales its result for two minutes afterwards.
        lastCoolDownTime = System.currentTimeMillis();
    }

    public double getTemp() {
        return cachedTemp;
    }

    /**
     * 获取cpu 温度
     */
    public void getCPUTemperature() {
        notifyCallBackHandler(BoostConstants.MessageWhat.WHAT_GET_CPU_TEMPERATURE_START);

        new Thread() {
            public void run() {
                double cpuTemperature;
                if (System.currentTimeMillis() - lastTempTime < 2 * 60 * 1000) {
                    cpuTemperature = cachedTemp;
                } else {
                    cpuTemperature = CpuTemperatureUtils.getCPUTemperature();
                    lastTempTime = System.currentTimeMillis();
                    cachedTemp = cpuTemperature;
                }

                if (System.currentTimeMillis() - lastCoolDownTime < 2 * 60 * 1000) {
                    cpuTemperature = cpuTemperature * 0.9f;
                }

                Message msg = new Message();
                msg.what = BoostConstants.MessageWhat.WHAT_GET_CPU_TEMPERATURE_FINISH;
                msg.obj = cpuTemperature;
                if (context != null && SettingsUtils.isTemperatureF(context)) {
                    msg.arg1 = 2;
                } else {
                    msg.arg1 = 1;
                }
                notifyCallBackHandler(msg);
            }
        }.start();
    }

    /**
     * 获取RAM和ROM信息
     */
    public void getRamAndRomInfo() {
        notifyCallBackHandler(BoostConstants.MessageWhat.WHAT_GET_RAM_AND_ROM_INFO_START);

        new Thread() {
            public void run() {
                Context ctx = context;
                if (ctx == null) {
                    notifyCallBackHandler(BoostConstants.MessageWhat.WHAT_GET_RAM_AND_ROM_INFO_FINISH);
                    return;
                }
                long ram = DeviceMemoryUtils.getTotalMemory(context);
                long aramail = DeviceMemoryUtils.getAvailMemory(context);
                long rom = DeviceMemoryUtils.getTotalRom();
                long romail = DeviceMemoryUtils.getAvailRom();

                HashMap<String, Long> map = new HashMap<String, Long>();
                map.put("key_total_memory", ram);
                map.put("key_avail_memory", aramail);
                map.put("key_total_rom", rom);
                map.put("key_avail_rom", romail);

                Message msg = new Message();
                msg.what = BoostConstants.MessageWhat.WHAT_GET_RAM_AND_ROM_INFO_FINISH;
                msg.obj = map;
                notifyCallBackHandler(msg);
            }
        }.start();
    }


    private void runOnWorker(Runnable r) {
        runOnWorker(r, false);
    }

    /**
     * Runs the task inline when already on the worker thread and forcePost is false, so a call
     * made from handleMessage runs at once instead of queueing behind later messages; a null
     * handler or task is dropped silently.
     */
    private void runOnWorker(Runnable r, boolean forcePost) {
        Handler h = workerHandler;
        if (h == null || r == null) {
            return;
        }
        if (Looper.myLooper() == h.getLooper() && !forcePost) {
            r.run();
        } else {
            h.post(r);
        }
    }

    private void postDelayedOnWorker(Runnable r, long delayMs) {
        Handler h = workerHandler;
        if (h == null || r == null) {
            return;
        }
        h.postDelayed(r, delayMs);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    /**
     * Drops the instance after destroy, so the next getInstance builds a new one with its own
     * thread and AppManager registration.
     */
    public synchronized static void clean() {
        if (instance != null) {
            instance.destroy();
            instance = null;
        }
    }

    /**
     * 停止当前任务
     */
    public void stopCurrentWork() {
        cancelled = true;
    }
}
