/*
 * Scans storage and memory for junk by type, keeps the latest result for each type, and later
 * deletes the files or stops the apps that are still selected. A caller registers a Handler with
 * startScanFileTask, which starts one job per requested type. A job reuses a result younger than
 * five minutes or scans again; APK and running-app scans are delegated to ApkManager and
 * BoostManager, whose answers come back on a main-looper Handler. Progress goes out as
 * GAIN_SCAN_FILE per item and SCAN_FILE_COMPLETE per type. SCAN_TASKS_COMPLETE is sent once
 * scanThreads is empty. cleanJunkFileTask then walks scanResults, and saveLastCleanData and
 * getRecentCleanResult report the outcome of the last clean.
 */
package com.lorvaria.cleaner.junkclean.business;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.ApkManager;
import com.lorvaria.cleaner.appmanager.consts.AppManagerConstants;
import com.lorvaria.cleaner.appmanager.data.ApkFileInfo;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.appmanager.model.AppInfoManager;
import com.lorvaria.cleaner.base.model.CallBackModel;
import com.lorvaria.cleaner.bean.AppSizeInfo;
import com.lorvaria.cleaner.boost.BoostManager;
import com.lorvaria.cleaner.boost.consts.BoostConstants;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.database.DatabaseManager;
import com.lorvaria.cleaner.global.CleanerConfig;
import com.lorvaria.cleaner.junkclean.IJunkType;
import com.lorvaria.cleaner.junkclean.JunkCleanConstants;
import com.lorvaria.cleaner.junkclean.bean.AppJsonParser;
import com.lorvaria.cleaner.junkclean.bean.JunkCleanInfo;
import com.lorvaria.cleaner.junkclean.bean.JunkScanResult;
import com.lorvaria.cleaner.utils.AppCacheLoader;
import com.lorvaria.cleaner.utils.FileScanUtils;
import com.lorvaria.cleaner.utils.FileSizeUtils;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.lorvaria.cleaner.utils.SystemAppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 垃圾扫描/清理的业务
 */
public class JunkScanManager extends CallBackModel {

    /**
     * Monitor for the second null check in getInstance, so that two threads racing on first use
     * build only one manager.
     */
    private static Object instanceLock = new Object();

    /**
     * Volatile so that a thread which sees a non-null reference in the unlocked check of
     * getInstance also sees the manager fully constructed.
     */
    private static volatile JunkScanManager instance = null;

    /**
     * Context from the first getInstance call. It is kept for the life of the singleton and used
     * for resources, settings, the asset ignore list and the ApkManager and BoostManager
     * singletons.
     */
    private Context context;

    private AppInfoManager appManagerModel;

    private DatabaseManager database;

    /**
     * Main-looper handler. It receives the APK list and the running-app list from the other
     * managers and runs the APK timeout posted by createScanThread.
     */
    private Handler handler;

    /**
     * Ten-thread pool. It runs scan threads as plain Runnables, schedules replays of reused
     * results a few seconds apart, and runs cleaning and data-collection jobs.
     */
    private ScheduledExecutorService executor;

    /**
     * Junk types whose scan is still pending. Each job removes its own type when it finishes, and
     * notifyScanFinished reports completion only once the map is empty. APK_FILE and MEMORY are
     * stored with a null value because their work runs inside other managers.
     */
    private Map<IJunkType, Thread> scanThreads;

    /**
     * Latest result per junk type, written by scan threads and the handler and read by cleaning,
     * size and package-list methods. Replacing an entry replaces the whole result, while
     * clearScanResult also empties the old lists.
     */
    private ConcurrentHashMap<IJunkType, JunkScanResult> scanResults;

    /**
     * Set when the system cache is cleaned. A CACHE scan within 60 seconds of it, on SDK 23 or
     * later, adds no per-app system cache entries.
     */
    private long lastSystemCacheCleanTime = 0L;

    /**
     * Shared stop flag. The APK branch of createScanThread resets it. An arriving APK list,
     * stopScanFileTask and pauseScanFileTask set it, and onApkScanTimeout does nothing while it is
     * set.
     */
    private volatile boolean cancelled;

    /**
     * Whether cleanJunkFileTask stops the selected running apps. Set from outside through
     * setIsCleanMemory.
     */
    private boolean isCleanMemory = true;

    /**
     * Package names, as keys, whose junk is shown but starts unselected. It stays null until the
     * first loadIgnoreList call.
     */
    private HashMap<String, String> ignoreList;

    /**
     * Private so that all access goes through getInstance. It builds the shared collections, the
     * pool and the data helpers before the handler exists.
     */
    private JunkScanManager(Context context) {
        this.context = context;

        // Wrapped in a synchronized map because scan threads, pool tasks and the main-thread
        // handler all add and remove entries concurrently.
        scanThreads = Collections.synchronizedMap(new HashMap<IJunkType, Thread>());
        scanResults = new ConcurrentHashMap<>();

        executor = Executors.newScheduledThreadPool(10);
        appManagerModel = new AppInfoManager(context);
        database = new DatabaseManager(context);

        initHandler();
    }

    /**
     * Returns the live map, not a copy, so a caller sees later scans and cleans as they happen.
     */
    public ConcurrentHashMap<IJunkType, JunkScanResult> getScanResult() {
        return scanResults;
    }

    /**
     * Double-checked lazy creation. Only the first call's context is used, and any later context
     * argument is ignored.
     */
    public static JunkScanManager getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new  JunkScanManager(context);
                }
            }
        }
        return instance;
    }

    private void initHandler() {
        // Bound to the main looper, so both branches run on the UI thread no matter which thread
        // ApkManager or BoostManager finished on.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // APK list arrived. It is turned into top-level items with no children: every APK
                // is selected, and a null list still ends the APK task.
                if (msg.what == AppManagerConstants.MessageWhat.WHAT_LOAD_APKFILE_SUCCESS) {
                    ArrayList<ApkFileInfo> resultList = (ArrayList<ApkFileInfo>) msg.obj;
                    if (resultList != null) {
                        ArrayList<JunkCleanInfo> itemList = new ArrayList<>();
                        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemMap = new HashMap<>();
                        for (ApkFileInfo apkInfo : resultList) {
                            JunkCleanInfo item = new JunkCleanInfo();
                            String apkName = apkInfo.getAppName();
                            String apkPath = apkInfo.getPath();
                            long size = apkInfo.getSize();
                            item.setName(apkName);
                            item.setPath(apkPath);
                            item.setFileSize(size);
                            // Every found APK file is selected by default, unlike big files, which
                            // start unselected.
                            item.setIsChoosed(true);
                            item.setType(IJunkType.APK_FILE);
                            itemList.add(item);
                            secondItemMap.put(item, null);
                        }

                        JunkScanResult result = new JunkScanResult();
                        result.setJunkType(IJunkType.APK_FILE);
                        result.setItemList(itemList);
                        result.setSecondItemList(secondItemMap);

                        // The result is stored before it is broadcast, so a receiver reacting to
                        // SCAN_FILE_COMPLETE finds it already in getScanResult.
                        scanResults.put(IJunkType.APK_FILE, result);

                        notifyItemsScanned(IJunkType.APK_FILE, itemList, secondItemMap);
                    }

                    scanThreads.remove(IJunkType.APK_FILE);

                    notifyScanFinished();

                    // Marks the APK scan as answered, so the 2000 ms timeout posted by
                    // createScanThread returns without sending an empty result.
                    cancelled = true;

                    // One-shot listener: it unregisters after the first list so that a later APK
                    // load elsewhere does not overwrite this result.
                    ApkManager.getInstance(context).removeCallBackHandler(AppManagerConstants.MessageWhat.WHAT_LOAD_APKFILE_SUCCESS, handler);
                } else if (msg.what == BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH) {
                    // Running-app list arrived. Each app becomes a MEMORY item sized by its memory
                    // use. The list object is used without a null check.
                    ArrayList<AppInfo> softList = (ArrayList<AppInfo>) msg.obj;
                    ArrayList<JunkCleanInfo> itemList = new ArrayList<>();
                    HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemMap = new HashMap<>();
                    for (AppInfo softInfo : softList) {
                        JunkCleanInfo item = new JunkCleanInfo();
                        String packageName = softInfo.getPackageName();
                        long memorySize = softInfo.getMemorySize();
                        item.setPackageName(packageName);
                        item.setFileSize(memorySize);
                        item.setName(softInfo.getAppName());
                        // System apps are listed but left unselected, so cleaning stops only
                        // selected user apps by default.
                        if (softInfo.isSystemApp()) {
                            item.setIsSystem(true);
                            item.setIsChoosed(false);
                        } else {
                            item.setIsSystem(false);
                            item.setIsChoosed(true);
                        }
                        item.setType(IJunkType.MEMORY);
                        itemList.add(item);
                        secondItemMap.put(item, null);
                    }

                    // filterJunkItems drops whitelisted packages from the map and unselects
                    // ignore-list apps. retainAll then removes the dropped keys from itemList as
                    // well, keeping the two collections in step.
                    filterJunkItems(secondItemMap,false);
                    itemList.retainAll(secondItemMap.keySet());

                    JunkScanResult result = new JunkScanResult();
                    result.setJunkType(IJunkType.MEMORY);
                    result.setItemList(itemList);
                    result.setSecondItemList(secondItemMap);

                    scanResults.put(IJunkType.MEMORY, result);

                    notifyItemsScanned(IJunkType.MEMORY, itemList, secondItemMap);

                    scanThreads.remove(IJunkType.MEMORY);

                    notifyScanFinished();

                    // Both the finish and batch-finish registrations are removed, so later
                    // running-app loads do not reach this handler.
                    BoostManager.getInstance(context).removeCallBackHandler(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH, handler);
                    BoostManager.getInstance(context).removeCallBackHandler(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_BATCH_FINISH, handler);
                } else {
                    int arg = msg.what;
                }
            }
        };
    }

    /**
     * 获取扫描到的垃圾文件的总大小
     */
    private long sumScanResultSize() {
        // Adds up the sizes of the top-level items of every type, selected or not. Child sizes are
        // not added again, because a parent's size already holds its children's sum.
        long totalSize = 0L;
        if (scanResults != null && !scanResults.isEmpty()) {
            for (Map.Entry<IJunkType, JunkScanResult> entry : scanResults.entrySet()) {
                JunkScanResult result = entry.getValue();
                ArrayList<JunkCleanInfo> itemList = result.getItemList();
                if (itemList != null && itemList.size() > 0) {
                    for (JunkCleanInfo item : itemList) {
                        totalSize += item.getFileSize();
                    }
                }
            }
            return totalSize;
        }

        return 0L;
    }

    /**
     * 获取最近一次清理的结果，如果没有清理全部文件或清理时间点已经超过5分钟，则不返回
     */
    public Map<String, Long> getRecentCleanResult() {
        // The last clean is reported only when it removed everything scanned and happened less
        // than 300000 ms (five minutes) ago. For example, a clean at T read at T+200000 returns
        // both values, while at T+300000 it returns an empty map.
        Map<String , Long> result = new HashMap<>();
        long lastCleanTime = JunkCleanRecord.getLastCleanTime();
        long lastCleanFileSize = JunkCleanRecord.getLastCleanFileSize();
        long currentTime = System.currentTimeMillis();
        if (JunkCleanRecord.isCleanAllFile()
                && currentTime - lastCleanTime < 60 * 1000 * 5L) {
            result.put("fileSize", lastCleanFileSize);
            result.put("lastCleanTime", lastCleanTime);
        }
        return result;
    }

    /**
     * Registers the caller for all five message kinds, loads the ignore list, then starts or
     * replays one job per requested type.
     */
    public void startScanFileTask(Handler delegateHandler, List<IJunkType> tasks) {
        addCallBackHandler(JunkCleanConstants.GAIN_SCAN_FILE, delegateHandler);
        addCallBackHandler(JunkCleanConstants.SCAN_FILE_COMPLETE, delegateHandler);
        addCallBackHandler(JunkCleanConstants.SCAN_TASKS_COMPLETE, delegateHandler);
        addCallBackHandler(JunkCleanConstants.CLEAN_JUNK_FILE_COMPLETE, delegateHandler);
        addCallBackHandler(BoostConstants.MessageWhat.WHAT_JUNK_CLIEAN_ANIMATE_EXIT, delegateHandler);

        // Must run before any scan starts, because filterJunkItems reads ignoreList from scan
        // threads and from the handler.
        loadIgnoreList();

        // On the first entry to the main activity, a big-file scan runs even when not requested.
        // It is not put in scanThreads, which is what makes that thread run silently and not hold
        // back SCAN_TASKS_COMPLETE.
        if (!tasks.contains(IJunkType.BIG_FILE)
                && SettingsUtils.isFirstEnterMainActivity(context)) {
            executor.execute(createScanThread(IJunkType.BIG_FILE));
        }

        // Reused results are replayed with increasing delays: the first at 1 s, the second at 2 s,
        // and so on. Fresh scans start at once.
        int delaySecond = 1;
        for (IJunkType junkType : tasks) {
            JunkScanResult result = scanResults.get(junkType);
            // A result counts as fresh only if it carries a positive scan time and is at most
            // 300000 ms old. CACHE, BIG_FILE, RESIDUAL_FILE and AD_JUNK results set a scan time;
            // the APK_FILE and MEMORY results built in this class do not.
            if (result != null && result.getScanTime() > 0L) {
                long currentTime = System.currentTimeMillis();
                long timeDiff = currentTime - result.getScanTime();
                // 上次扫描结果存活时间超过5分钟，就不使用上次的结果
                if (timeDiff <= 5 * 60 * 1000L) {
                    // Replays the stored result without scanning: the default selection is applied
                    // again, the lists are sent, and the type is marked as done.
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            applyDefaultSelection(junkType);
                            notifyItemsScanned(junkType, result.getItemList(), result.getSecondItemList());
                            scanThreads.remove(junkType);
                            notifyScanFinished();
                        }
                    };
                    scanThreads.put(junkType, t);
                    executor.schedule(t, delaySecond, TimeUnit.SECONDS);
                    delaySecond++;
                    continue;
                }
            }

            // Starts a new scan. For APK_FILE and MEMORY the call itself starts the asynchronous
            // load and returns null. The null is still put in scanThreads so the type counts as
            // pending until the handler removes it.
            Thread t = createScanThread(junkType);
            scanThreads.put(junkType, t);
            if (t != null)
                executor.execute(t);
        }
    }

    /**
     * Same start logic as the overload above, but it registers no callback handler. Messages go
     * only to handlers added earlier.
     */
    public void startScanFileTask(List<IJunkType> tasks) {
        loadIgnoreList();

        if (!tasks.contains(IJunkType.BIG_FILE)
                && SettingsUtils.isFirstEnterMainActivity(context)) {
            executor.execute(createScanThread(IJunkType.BIG_FILE));
        }

        int delaySecond = 1;
        for (IJunkType junkType : tasks) {
            JunkScanResult result = scanResults.get(junkType);
            if (result != null  && result.getScanTime() > 0L) {
                long currentTime = System.currentTimeMillis();
                long timeDiff = currentTime - result.getScanTime();
                // 上次扫描结果存活时间超过5分钟，就不使用上次的结果
                if (timeDiff <= 5 * 60 * 1000L) {
                    Thread t = new Thread() {
                        @Override
                        public void run() {
                            applyDefaultSelection(junkType);
                            notifyItemsScanned(junkType, result.getItemList(), result.getSecondItemList());
                            scanThreads.remove(junkType);
                            notifyScanFinished();
                        }
                    };
                    scanThreads.put(junkType, t);
                    executor.schedule(t, delaySecond, TimeUnit.SECONDS);
                    delaySecond++;
                    continue;
                }
            }

            Thread t = createScanThread(junkType);
            scanThreads.put(junkType, t);
            if (t != null)
                executor.execute(t);
        }
    }

    /**
     * 创建扫描线程；安装包和内存类型直接开始异步加载并返回null
     */
    private Thread createScanThread(final IJunkType junkType) {
        // Builds a scan thread for CACHE, BIG_FILE, RESIDUAL_FILE and AD_JUNK without starting it.
        // For APK_FILE and MEMORY it starts the load in the other manager and returns null, and
        // any other type also returns null.
        Thread t = null;
        switch (junkType) {
            case CACHE:
                t = new Thread("scanSystemCacheThread") {
                    @Override
                    public void run() {
                        // Drops and empties the previous CACHE result first, so a rescan never
                        // mixes old and new entries.
                        clearScanResult(IJunkType.CACHE);

                        ArrayList<JunkCleanInfo> itemList = new ArrayList<>();
                        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemMap = new HashMap<>();

                        ArrayList<JunkCleanInfo> paths = new ArrayList<>();

                        // A single system-cache parent whose children are the per-app system cache
                        // sizes reported later by AppCacheLoader. Its size is rebuilt from those
                        // children.
                        final JunkCleanInfo item = new JunkCleanInfo();
                        item.setType(IJunkType.CACHE);
                        item.setIsSystem(true);
                        item.setName(context.getResources().getString(R.string.junk_clean_system_cache));
                        item.setIcon(R.drawable.junk_clean_system_cache);
                        item.setIsChoosed(true);
                        itemList.add(item);
                        secondItemMap.put(item, paths);
                        // Sent at once with no child, so the UI can show the system-cache row
                        // before any size is known.
                        notifyItemScanned(IJunkType.CACHE, item, null);

                        // 第三方应用程序的缓存
                        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> appsCaches = loadJunkFromDatabase(IJunkType.CACHE);
                        // loadJunkFromDatabase returns null only when the query gives no cursor.
                        // An empty map keeps the later steps uniform.
                        if (appsCaches == null)
                            appsCaches = new HashMap<>();
                        ArrayList<AppInfoBean> apps = appManagerModel.getInstallApps();
                        Set<JunkCleanInfo> junks = appsCaches.keySet();
                        // Keeps only database cache entries whose package is installed. This is a
                        // linear search over the installed apps for each entry.
                        for (Iterator<JunkCleanInfo> iter = junks.iterator(); iter.hasNext();) {
                            JunkCleanInfo junkInfo = iter.next();
                            boolean isApp = false;
                            for (AppInfoBean app : apps) {
                                String packageName = app.getPackageName();
                                if (junkInfo.getPackageName().equals(packageName)) {
                                    isApp = true;
                                    break;
                                }
                            }
                            if (!isApp) {
                                iter.remove();
                            }
                        }
                        // removeChildren true: entries without children, and children or entries
                        // that now measure zero bytes, are removed. Sizes are refreshed from disk.
                        filterJunkItems(appsCaches, true);

                        // Only third-party cache entries with a positive size become top-level
                        // items. The rest are removed from the map too, so itemList and the map
                        // keys stay the same.
                        for (Iterator<JunkCleanInfo> iter = appsCaches.keySet().iterator(); iter.hasNext();) {
                            JunkCleanInfo appCache = iter.next();
                            if (appCache.getFileSize() > 0L) {
                                itemList.add(appCache);
                            } else {
                                iter.remove();
                            }
                        }

                        secondItemMap.putAll(appsCaches);

                        // Computed once when the scan starts. Per-app system cache is listed only
                        // if more than 60000 ms have passed since the last system clean, or always
                        // below SDK 23.
                        final boolean reachMinute = System.currentTimeMillis() - lastSystemCacheCleanTime > 60 * 1000L
                                || Build.VERSION.SDK_INT < 23;
                        AppCacheLoader.getAppsCache(context, new AppCacheLoader.AppCacheCallback() {
                            @Override
                            public void onGetAppCacheCompleted(AppSizeInfo appSizeInfo, boolean last) {
                                // Each app with a non-zero cache becomes a child of the
                                // system-cache parent. The app name is left null for a package
                                // that appManagerModel does not know.
                                if (appSizeInfo.cacheSize > 0L && reachMinute) {
                                    JunkCleanInfo path = new JunkCleanInfo();
                                    path.setPackageName(appSizeInfo.packageName);
                                    AppInfoBean app = appManagerModel.getAppInfoByPkgName(appSizeInfo.packageName);
                                    if (app != null) {
                                        path.setName(app.getAppName());
                                    } else {
                                        path.setName(null);
                                    }
                                    path.setIsChoosed(true);
                                    path.setType(IJunkType.CACHE);
                                    path.setFileSize(appSizeInfo.cacheSize);
                                    path.setIsSystem(true);

                                    ArrayList<JunkCleanInfo> children = secondItemMap.get(item);
                                    children.add(path);

                                    // The parent's size is recomputed over all children after each
                                    // addition. For example, children of 3 MB and 5 MB give 8 MB,
                                    // and the updated parent goes out with the new child.
                                    long size = 0;
                                    for (JunkCleanInfo p : children) {
                                        size += p.getFileSize();
                                    }
                                    item.setFileSize(size);

                                    notifyItemScanned(IJunkType.CACHE, item, path);
                                }

                                // The callback's last report ends the CACHE scan. Only then is the
                                // result stored and completion signalled.
                                if (last) {
                                    ArrayList<JunkCleanInfo> subItems = secondItemMap.get(item);
                                    // With no system cache found, the parent leaves the visible
                                    // list but stays a key in secondItemMap with an empty child
                                    // list.
                                    if (subItems.size() == 0) {
                                        itemList.remove(item);
                                    }

                                    JunkScanResult result = new JunkScanResult();
                                    result.setScanTime(System.currentTimeMillis());
                                    result.setJunkType(IJunkType.CACHE);
                                    result.setItemList(itemList);
                                    result.setSecondItemList(secondItemMap);

                                    scanResults.put(IJunkType.CACHE, result);

                                    // Sleeping raises InterruptedException if the current thread's
                                    // interrupt flag is set. An interrupted scan therefore returns
                                    // after storing its result but before sending anything or
                                    // leaving scanThreads.
                                    try {
                                        Thread.currentThread().sleep(1L);
                                    } catch (InterruptedException e) {
                                        return;
                                    }

                                    notifyItemsScanned(IJunkType.CACHE, itemList, secondItemMap);

                                    scanThreads.remove(IJunkType.CACHE);

                                    notifyScanFinished();
                                }
                            }

                            @Override
                            public void onCleanAppCacheCompleted() {

                            }
                        });
                    }
                };
                break;
            case BIG_FILE:
                t = new Thread("scanBigFileThread") {
                    @Override
                    public void run() {
                        // The previous big-file result is dropped even by a silent run, so the
                        // stored result always comes from the latest scan.
                        clearScanResult(IJunkType.BIG_FILE);

                        // On the first entry to the main activity, an untracked scan runs silently:
                        // results are stored, but no item or batch message is sent.
                        boolean toCache = SettingsUtils.isFirstEnterMainActivity(context)
                                && !scanThreads.containsKey(IJunkType.BIG_FILE);

                        final ArrayList<JunkCleanInfo> itemList = new ArrayList<>();
                        final HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemMap = new HashMap<>();
                        final boolean cache = toCache;
                        // Reports every file of at least 100 * 1024 * 1024 = 104857600 bytes (100
                        // MiB) through getFile.
                        FileScanUtils.scanFileListBySize(100 * 1024 * 1024L, new FileScanUtils.FileScanCallback() {
                            @Override
                            public void getFile(String path, long size) {
                                // The name is the last path segment. For example
                                // "/sdcard/Movies/a.mp4" gives "a.mp4".
                                String[] pathParts = path.split(File.separator);

                                JunkCleanInfo item = new JunkCleanInfo();
                                if (pathParts.length > 0) {
                                    item.setName(pathParts[pathParts.length - 1]);
                                }
                                item.setPath(path);
                                item.setFileSize(size);
                                item.setIcon(R.drawable.junk_clean_big_files);
                                item.setType(IJunkType.BIG_FILE);
                                // Big files start unselected, so they are deleted only when the
                                // user picks them.
                                item.setIsChoosed(false);
                                itemList.add(item);
                                secondItemMap.put(item, null);

                                if (!cache) {
                                    notifyItemScanned(IJunkType.BIG_FILE, item, null);
                                }
                            }
                        });

                        JunkScanResult result = new JunkScanResult();
                        result.setScanTime(System.currentTimeMillis());
                        result.setJunkType(IJunkType.BIG_FILE);
                        result.setItemList(itemList);
                        result.setSecondItemList(secondItemMap);

                        scanResults.put(IJunkType.BIG_FILE, result);

                        // A silent run stops here: it neither leaves scanThreads nor calls
                        // notifyScanFinished, since it was never counted as a pending task.
                        if (cache) {
                            return;
                        }

                        try {
                            Thread.currentThread().sleep(1L);
                        } catch (InterruptedException e) {
                            return;
                        }

                        notifyItemsScanned(IJunkType.BIG_FILE, itemList, secondItemMap);

                        scanThreads.remove(IJunkType.BIG_FILE);

                        notifyScanFinished();
                    }
                };
                break;
            case RESIDUAL_FILE:
                t = new Thread("scanResidualFileThread") {
                    @Override
                    public void run() {
                        // Residual files are the base-path entries of packages that are no longer
                        // installed. The entries come from the clean_app_basepath table with null
                        // children.
                        ArrayList<JunkCleanInfo> itemList = new ArrayList<>();
                        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> junkMap = loadAppBasePaths(null, null);
                        Set<JunkCleanInfo> junks = junkMap.keySet();
                        ArrayList<AppInfoBean> apps = appManagerModel.getInstallApps();
                        // Removing through the key-set iterator also removes the entry from
                        // junkMap, so only uninstalled packages are left.
                        for (Iterator<JunkCleanInfo> iter = junks.iterator(); iter.hasNext(); ) {
                            JunkCleanInfo j = iter.next();
                            for (AppInfoBean app : apps) {
                                if (app.getPackageName().equals(j.getPackageName())) {
                                    iter.remove();
                                    break;
                                }
                            }
                        }

                        // Each leftover entry is selected and then measured from disk.
                        // updateItemSize unselects entries of zero size, and those are removed
                        // outright here.
                        for (Iterator<JunkCleanInfo> iter = junks.iterator(); iter.hasNext(); ) {
                            JunkCleanInfo junk = iter.next();
                            junk.setIsChoosed(true);
                            junk.setType(IJunkType.RESIDUAL_FILE);
                            updateItemSize(junk);
                            if (junk.getFileSize() > 0L) {
                                notifyItemScanned(IJunkType.RESIDUAL_FILE, junk, null);
                                itemList.add(junk);
                            } else {
                                iter.remove();
                            }
                        }

                        JunkScanResult result = new JunkScanResult();
                        result.setScanTime(System.currentTimeMillis());
                        result.setJunkType(IJunkType.RESIDUAL_FILE);
                        result.setItemList(itemList);
                        result.setSecondItemList(junkMap);

                        scanResults.put(IJunkType.RESIDUAL_FILE, result);

                        try {
                            Thread.currentThread().sleep(1L);
                        } catch (InterruptedException e) {
                            return;
                        }

                        notifyItemsScanned(IJunkType.RESIDUAL_FILE, itemList, junkMap);

                        scanThreads.remove(IJunkType.RESIDUAL_FILE);

                        notifyScanFinished();
                    }
                };
                break;
            case AD_JUNK:
                t = new Thread("scanAdJunkThread") {
                    @Override
                    public void run() {
                        // Ad junk is read from the database with one item per package and its
                        // folders as children.
                        ArrayList<JunkCleanInfo> itemList = new ArrayList<>();
                        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemMap = loadJunkFromDatabase(IJunkType.AD_JUNK);
                        if (secondItemMap == null)
                            secondItemMap = new HashMap<>();
                        // itemList is copied from the keys before filtering. Entries that
                        // filterJunkItems later removes from the map stay in itemList.
                        Set<JunkCleanInfo> infos = secondItemMap.keySet();
                        for (JunkCleanInfo info : infos) {
                            itemList.add(info);
                        }

                        // removeChildren false: entries are kept even when their children measure
                        // zero. Such entries are only unselected, after their sizes are refreshed.
                        filterJunkItems(secondItemMap, false);

                        JunkScanResult result = new JunkScanResult();
                        result.setScanTime(System.currentTimeMillis());
                        result.setJunkType(IJunkType.AD_JUNK);
                        result.setItemList(itemList);
                        result.setSecondItemList(secondItemMap);

                        scanResults.put(IJunkType.AD_JUNK, result);

                        try {
                            Thread.currentThread().sleep(1L);
                        } catch (InterruptedException e) {
                            return;
                        }

                        notifyItemsScanned(IJunkType.AD_JUNK, itemList, secondItemMap);

                        scanThreads.remove(IJunkType.AD_JUNK);

                        notifyScanFinished();
                    }
                };
                break;
            case APK_FILE:
                // Resets the shared flag for this APK request, since an earlier stop, pause or
                // finished APK scan may have left it set.
                cancelled = false;

                clearScanResult(IJunkType.APK_FILE);

                ApkManager apkManager = ApkManager.getInstance(context);
                // The internal handler listens for the APK list. Its APK branch unregisters itself
                // once the list arrives.
                apkManager.addCallBackHandler(AppManagerConstants.MessageWhat.WHAT_LOAD_APKFILE_SUCCESS, handler);

                //开始加载安装包
                apkManager.loadAPKFiles(false);

                // If no list has arrived 2000 ms later, onApkScanTimeout publishes an empty APK
                // result so the scan can still finish.
                handler.postDelayed(() -> onApkScanTimeout(), 2000L);
                break;
            case MEMORY:
                // MEMORY has no thread. The result is built in the handler once BoostManager
                // reports the running apps.
                clearScanResult(IJunkType.MEMORY);

                // 获取可以被加速的进程
                BoostManager boostManager = BoostManager.getInstance(context);
                // Listens for both the finish and batch-finish messages. Only
                // WHAT_LOAD_RUNNING_APP_FINISH builds a result; a batch-finish message falls into
                // the handler's empty else branch.
                boostManager.addCallBackHandler(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH, handler);
                boostManager.addCallBackHandler(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_BATCH_FINISH, handler);
                boostManager.loadRunningAppInfos();
                break;
        }
        return t;
    }

    /**
     * Skips when the result has already arrived or the scan was stopped. Otherwise it stops
     * listening, so a late 20401 can no longer overwrite the empty result. It sends 10001 and then
     * tries 10002.
     */
    private void onApkScanTimeout() {
        if (cancelled) {
            return;
        }

        ApkManager.getInstance(context).removeCallBackHandler(AppManagerConstants.MessageWhat.WHAT_LOAD_APKFILE_SUCCESS, handler);

        ArrayList<JunkCleanInfo> itemList = new ArrayList<>();
        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemMap = new HashMap<>();

        JunkScanResult result = new JunkScanResult();
        result.setJunkType(IJunkType.APK_FILE);
        result.setItemList(itemList);
        result.setSecondItemList(secondItemMap);

        scanResults.put(IJunkType.APK_FILE, result);

        notifyItemsScanned(IJunkType.APK_FILE, itemList, secondItemMap);

        scanThreads.remove(IJunkType.APK_FILE);

        notifyScanFinished();
    }

    /**
     * Sends one type's full lists as SCAN_FILE_COMPLETE under the keys "fileType", "itemList" and
     * "secondItemList" to every handler registered for that message.
     */
    private void notifyItemsScanned(IJunkType junkType, ArrayList<JunkCleanInfo> itemList,
                                    HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemMap) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putSerializable("fileType", junkType);
        data.putSerializable("itemList", itemList);
        data.putSerializable("secondItemList", secondItemMap);
        msg.what = JunkCleanConstants.SCAN_FILE_COMPLETE;
        msg.setData(data);
        notifyCallBackHandler(msg);
    }

    /**
     * Each finishing job calls this after removing its own type, so only the job that empties
     * scanThreads sends SCAN_TASKS_COMPLETE.
     */
    private void notifyScanFinished() {
        if(scanThreads.size() <= 0) {
            Message msg = new Message();
            msg.what = JunkCleanConstants.SCAN_TASKS_COMPLETE;
            notifyCallBackHandler(msg);
        }
    }

    /**
     * Sends CLEAN_JUNK_FILE_COMPLETE, with no data. cleanJunkFileTask calls it once it has gone
     * through every stored result.
     */
    private void notifyScanCancelled() {
        Message msg = new Message();
        msg.what = JunkCleanConstants.CLEAN_JUNK_FILE_COMPLETE;
        notifyCallBackHandler(msg);
    }

    /**
     * Sends a single item, and optionally one of its children, as GAIN_SCAN_FILE under the keys
     * "fileType", "result_ItemInfo" and "result_secondItemInfo".
     */
    private void notifyItemScanned(IJunkType junkType, JunkCleanInfo item, JunkCleanInfo secondItem) {
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putSerializable("fileType", junkType);
        data.putSerializable("result_ItemInfo", item);
        data.putSerializable("result_secondItemInfo", secondItem);
        msg.what = JunkCleanConstants.GAIN_SCAN_FILE;
        msg.setData(data);
        notifyCallBackHandler(msg);
    }

    /**
     * Ends a scan for the given handler: it unregisters all five message kinds, forgets pending
     * tasks, and detaches both the caller and the internal handler from BoostManager. Does nothing
     * for a null handler.
     */
    public void stopScanFileTask(Handler delegateHandler){
        if(delegateHandler == null)
            return;

        // Makes a pending APK timeout a no-op.
        cancelled = true;

        //删除监听回调
        removeCallBackHandler(JunkCleanConstants.GAIN_SCAN_FILE,delegateHandler);
        removeCallBackHandler(JunkCleanConstants.SCAN_FILE_COMPLETE,delegateHandler);
        removeCallBackHandler(JunkCleanConstants.SCAN_TASKS_COMPLETE,delegateHandler);
        removeCallBackHandler(JunkCleanConstants.CLEAN_JUNK_FILE_COMPLETE,delegateHandler);
        removeCallBackHandler(BoostConstants.MessageWhat.WHAT_JUNK_CLIEAN_ANIMATE_EXIT, delegateHandler);

        // Every type is removed from scanThreads even if its job is still running, so the map is
        // empty when the next scan starts.
        for (IJunkType type : IJunkType.values()) {
            Thread t = scanThreads.remove(type);
            if(t != null && t.isAlive()){
                t.interrupt();
            }
        }

        ApkManager.getInstance(context).removeCallBackHandler(AppManagerConstants.MessageWhat.WHAT_LOAD_APKFILE_SUCCESS, delegateHandler);

        BoostManager boostManager = BoostManager.getInstance(context);
        boostManager.removeCallBackHandler(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH, delegateHandler);
        boostManager.removeCallBackHandler(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_BATCH_FINISH, delegateHandler);
        // The internal handler is detached from running-app results as well, so a late list after
        // a stop is no longer turned into a MEMORY result.
        boostManager.removeCallBackHandler(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH, handler);
        boostManager.removeCallBackHandler(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_BATCH_FINISH, handler);
    }

    /**
     * Like stopScanFileTask, but the CLEAN_JUNK_FILE_COMPLETE and animate-exit registrations stay.
     * The internal handler also stays attached to BoostManager, so a pending running-app list is
     * still stored.
     */
    public void pauseScanFileTask(Handler delegateHandler) {
        if (delegateHandler == null) {
            return;
        }

        cancelled = true;

        removeCallBackHandler(JunkCleanConstants.GAIN_SCAN_FILE, delegateHandler);
        removeCallBackHandler(JunkCleanConstants.SCAN_FILE_COMPLETE, delegateHandler);
        removeCallBackHandler(JunkCleanConstants.SCAN_TASKS_COMPLETE, delegateHandler);

        for (IJunkType type : IJunkType.values()) {
            Thread t = scanThreads.remove(type);
            if(t != null && t.isAlive()){
                t.interrupt();
            }
        }

        ApkManager.getInstance(context).removeCallBackHandler(AppManagerConstants.MessageWhat.WHAT_LOAD_APKFILE_SUCCESS, delegateHandler);

        BoostManager boostManager = BoostManager.getInstance(context);
        boostManager.removeCallBackHandler(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH, delegateHandler);
        boostManager.removeCallBackHandler(BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_BATCH_FINISH, delegateHandler);
    }

    /**
     * Drops the pending APK timeout and any queued messages on the internal handler. It does not
     * unregister the handler from the other managers.
     */
    public void removeHandlerCallbacksAndMessages() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 清除指定扫描结果并回收内存
     */
    private void clearScanResult(IJunkType junkType) {
        // Removes the stored result and also empties its lists in place. Any other holder of those
        // same list objects therefore sees them empty too.
        JunkScanResult result = scanResults.remove(junkType);
        if (result != null) {
            ArrayList<JunkCleanInfo> items = result.getItemList();
            if (items != null) {
                items.clear();
            }
            HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> subItems = result.getSecondItemList();
            if (subItems != null) {
                subItems.clear();
            }
        }
    }

    /**
     * 保存此次垃圾扫描清理的文件大小，和清理时间
     *
     * @param totalSize 此次清理的文件总大小
     */
    public void saveLastCleanData(long totalSize) {
        // The clean counts as complete when the cleaned size equals the size of all top-level
        // scanned items. For example, 120 MB scanned and 120 MB cleaned stores true, while 80 MB
        // cleaned stores false.
        long scanTotalSize = sumScanResultSize();
        long clean = System.currentTimeMillis();
        JunkCleanRecord.saveLastCleanTime(clean);
        JunkCleanRecord.saveLastCleanFileSize(totalSize);
        JunkCleanRecord.saveIsCleanAllFile(scanTotalSize == totalSize);
    }

    /**
     * Cleans on a pool thread. Each stored type is handled by its rule, the cleaned types' results
     * are cleared, and CLEAN_JUNK_FILE_COMPLETE is sent.
     */
    public void cleanJunkFileTask() {
        Thread t = new Thread("cleanJunkFileThread") {
            @Override
            public void run() {
                List<IJunkType> cleanedType = new ArrayList<>();

                // Iterating a ConcurrentHashMap key set does not throw if scans store or clear
                // results at the same time, but such changes may or may not be seen.
                for (IJunkType junkType : scanResults.keySet()) {
                    JunkScanResult result = scanResults.get(junkType);
                    if (result != null) {
                        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList = result.getSecondItemList();

                        switch (result.getJunkType()) {
                            // The system-cache parent is handled and taken out of the map first,
                            // so deleteJunkFiles then deletes only the selected third-party cache
                            // folders.
                            case CACHE:
                                // 清理系统缓存
                                cleanSystemCacheEntry(secondItemList);
                                // 清理被选中的第三方软件缓存
                                deleteJunkFiles(secondItemList);
                                cleanedType.add(IJunkType.CACHE);
                                break;
                            case BIG_FILE:
                                deleteJunkFiles(secondItemList);
                                cleanedType.add(IJunkType.BIG_FILE);
                                break;
                            case RESIDUAL_FILE:
                                deleteJunkFiles(secondItemList);
                                cleanedType.add(IJunkType.RESIDUAL_FILE);
                                break;
                            case AD_JUNK:
                                deleteJunkFiles(secondItemList);
                                cleanedType.add(IJunkType.AD_JUNK);
                                break;
                            case APK_FILE:
                                deleteJunkFiles(secondItemList);
                                cleanedType.add(IJunkType.APK_FILE);
                                break;
                            // Memory is freed by stopping every selected package that has a name,
                            // not by deleting files. Nothing happens when isCleanMemory is false.
                            case MEMORY:
                                if (isCleanMemory) {
                                    if (secondItemList != null && secondItemList.size() > 0) {
                                        Set<JunkCleanInfo> infos = secondItemList.keySet();
                                        ArrayList<String> packageNames = new ArrayList<>();
                                        for (JunkCleanInfo info : infos) {
                                            if (info.isChoosed() && info.getPackageName() != null) {
                                                packageNames.add(info.getPackageName());
                                            }
                                        }
                                        BoostManager.getInstance(context).stopAppsByPkgname(packageNames, BoostConstants.MessageWhat.WHAT_JUNK_CLEAN_STOP_APP_MEMORY);
                                    }
                                }
                                break;
                        }
                    }
                }

                // MEMORY is never added to cleanedType, so its result stays in scanResults after a
                // clean. The other cleaned types are removed and emptied.
                for (IJunkType type : cleanedType) {
                    if (type == IJunkType.MEMORY) {
                        if (isCleanMemory) {
                            clearScanResult(type);
                        }
                    } else {
                        clearScanResult(type);
                    }
                }

                notifyScanCancelled();
            }
        };
        executor.execute(t);
    }

    /**
     * 清理系统缓存
     */
    private void cleanSystemCacheEntry(HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> map) {
        // Only the first CACHE entry marked as system is acted on, and it is removed from the map
        // whether or not it was selected.
        if (map != null) {
            for (Iterator<JunkCleanInfo> iter = map.keySet().iterator(); iter.hasNext(); ) {
                JunkCleanInfo info = iter.next();
                if (info.getType() == IJunkType.CACHE
                        && info.isSystem()) {
                    if (info.isChoosed()) {
                        AppCacheLoader.cleanSystemCache(context, new AppCacheLoader.AppCacheCallback() {
                            @Override
                            public void onGetAppCacheCompleted(AppSizeInfo appSizeInfo, boolean last) {

                            }

                            @Override
                            public void onCleanAppCacheCompleted() {
                            }
                        });

                        // Starts the 60-second window in which a CACHE scan on SDK 23 or later
                        // lists no system cache.
                        lastSystemCacheCleanTime = System.currentTimeMillis();
                    }
                    // The entry is removed even when unselected, so deleteJunkFiles never treats
                    // it as a path-bearing item.
                    iter.remove();
                    // 只处理第一个系统缓存项
                    break;
                }
            }
        }
    }

    /**
     * 删除map中被选中项的文件
     */
    private void deleteJunkFiles(HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> map) {
        // Deletes the paths of selected top-level entries. An entry with children deletes every
        // child's paths, whether or not that child is selected, and an entry without children
        // deletes its own path.
        if (map != null) {//遍历所有被选中的项进行删除
            Set<JunkCleanInfo> infos = map.keySet();
            for (JunkCleanInfo info : infos) {
                if (info.isChoosed()) {
                    ArrayList<JunkCleanInfo> subItems = map.get(info);
                    if (subItems != null && subItems.size() > 0) {
                        for (JunkCleanInfo item : subItems) {
                            String pathList = item.getPath();
                            if (pathList != null) {
                                // A path value may hold several comma-separated paths. For
                                // example, "/sd/a,/sd/b" deletes /sd/a and /sd/b.
                                String[] pathArray = pathList.split(",");
                                for (String path : pathArray) {
                                    FileSizeUtils.deleteFileOrDirectory(path);
                                }
                            }
                        }
                    } else {
                        String pathList = info.getPath();
                        if (pathList != null) {
                            String[] pathArray = pathList.split(",");
                            for (String path : pathArray) {
                                FileSizeUtils.deleteFileOrDirectory(path);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取被选中的缓存和内存垃圾所属的应用的包名
     */
    public ArrayList<String> getCleanAppPackageList() {
        // Collects distinct package names of selected junk. Cache and memory results are the only
        // types read.
        ArrayList<String> packageNames = new ArrayList<>();
        for (IJunkType junkType : scanResults.keySet()) {
            JunkScanResult result = scanResults.get(junkType);
            if (result != null) {
                HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondItemList = result.getSecondItemList();

                switch (result.getJunkType()) {
                    // A selected system-cache parent gives the packages of all its children. A
                    // selected third-party cache entry gives its own package.
                    case CACHE:
                        for (JunkCleanInfo info : secondItemList.keySet()) {
                            if (info.isChoosed()) {
                                if (info.isSystem()) {
                                    for (JunkCleanInfo item : secondItemList.get(info)) {
                                        if (item.getPackageName() != null
                                                && !packageNames.contains(item.getPackageName())) {
                                            packageNames.add(item.getPackageName());
                                        }
                                    }
                                } else if (info.getPackageName() != null
                                        && !packageNames.contains(info.getPackageName())) {
                                    packageNames.add(info.getPackageName());
                                }
                            }
                        }
                        break;
                    case MEMORY:
                        for (JunkCleanInfo info : secondItemList.keySet()) {
                            if (info.isChoosed()) {
                                if (info.getPackageName() != null
                                        && !packageNames.contains(info.getPackageName())) {
                                    packageNames.add(info.getPackageName());
                                }
                            }
                        }
                        break;
                }
            }
        }
        return packageNames;
    }

    /**
     * 从数据库读取指定类型的垃圾信息
     */
    private HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> loadJunkFromDatabase(IJunkType junkType) {
        // Returns null if the query yields no cursor. Otherwise it returns one selected entry per
        // row: the package's junk folders that exist on disk become its children, and its size is
        // their sum.
        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> map = null;
        // The selection is built by string concatenation with the type's integer index, for
        // example "junktype=3", so no selection arguments are passed.
        Cursor cursor = database.queryInfo("clean_app_junk", "junktype=" + junkType.getIndex(), null);
        if (cursor != null) {
            try {
                map = new HashMap<>();
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex("packagename");
                    String packageName = cursor.getString(index);
                    index = cursor.getColumnIndex("appname");
                    String appName = cursor.getString(index);
                    index = cursor.getColumnIndex("content");
                    String content = cursor.getString(index);

                    JunkCleanInfo appInfo = new JunkCleanInfo();
                    appInfo.setName(appName);
                    appInfo.setPackageName(packageName);
                    appInfo.setType(junkType);
                    appInfo.setIsChoosed(true);
                    try {
                        JSONArray contents = new JSONArray(content);
                        int size = contents.length();
                        // A row whose JSON array is empty gets null children. A non-empty array
                        // whose paths are all missing gets an empty list instead.
                        ArrayList<JunkCleanInfo> children = size > 0 ? new ArrayList<JunkCleanInfo>() : null;
                        long totalSize = 0L;
                        for (int i = 0; i < size; i++) {
                            JSONObject item = (JSONObject) contents.get(i);

                            String description = (String) item.get("description");

                            StringBuffer s = new StringBuffer();
                            long descriptionSize = 0L;
                            JSONArray paths = item.getJSONArray("paths");
                            if (paths != null) {
                                for (int j = 0, len = paths.length(); j < len; j++) {
                                    String path = (String) paths.get(j);
                                    if (null == path) continue;
                                    // Stored paths are relative and are resolved under
                                    // CleanerConfig.PATH_SDCARD. Only paths that exist are kept
                                    // and measured.
                                    path = CleanerConfig.PATH_SDCARD + File.separator + path;
                                    File filePath = new File(path);

                                    if (filePath.exists()) {
                                        s.append(path);
                                        s.append(",");
                                        descriptionSize += FileScanUtils.getPathFileSize(path);
                                    }
                                }
                                // Removes the trailing comma. For example, "A,B," becomes "A,B".
                                if (s.length() > 0) {
                                    s = s.delete(s.length() - 1, s.length());
                                }
                            }

                            // A description with no existing path adds no child, and its size of
                            // zero leaves the total unchanged.
                            if (s.length() > 0) {
                                JunkCleanInfo subItem = new JunkCleanInfo();
                                subItem.setName(description);
                                subItem.setPackageName(packageName);
                                subItem.setPath(s.toString());
                                subItem.setIcon(R.drawable.junk_clean_folder);
                                subItem.setType(junkType);
                                subItem.setFileSize(descriptionSize);
                                children.add(subItem);
                            }

                            totalSize += descriptionSize;
                        }
                        appInfo.setFileSize(totalSize);
                        // Any row reaching this point is added even when its total is zero.
                        // Filtering out zero-size entries is left to filterJunkItems and the
                        // callers.
                        map.put(appInfo, children);
                    } catch (JSONException e) {
                        // A row with bad JSON is skipped and reading goes on with the next row.
                        // Other exceptions end the loop, and the rows read so far are returned.
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return map;
    }

    /**
     * 过滤垃圾项：更新各项大小，取消忽略名单中应用的选中，移除白名单应用的项
     */
    private HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> filterJunkItems(HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> map,
                                                                             boolean removeChildren) {
        // Works in place on the given map and returns that same map. Entries are removed only
        // through the key-set iterator, and each entry that survives is sent as a GAIN_SCAN_FILE
        // item.
        Set<JunkCleanInfo> infos = map.keySet();
        boolean hasIgnoreList = ignoreList != null && ignoreList.size() > 0;
        for (Iterator<JunkCleanInfo> it = infos.iterator(); it.hasNext(); ) {
            JunkCleanInfo invalidApp = it.next();
            String packageName = invalidApp.getPackageName();

            // Ignore-list apps stay in the results but are unselected. The keys are compared one
            // by one, with no map lookup.
            if (packageName != null && hasIgnoreList) {//检查是否在忽略名单中
                for (String key : ignoreList.keySet()) {
                    if (key != null && key.equals(packageName)) {
                        invalidApp.setIsChoosed(false);
                        break;
                    }
                }
            }

            // This step requires every key to have a package name, since startsWith is called on
            // it. Packages starting with "android." or containing "player" are removed entirely.
            if (packageName.startsWith("android.")
                    || packageName.contains("player")) {//移除白名单中的安装包垃圾文件
                it.remove();
                continue;
            }

            ArrayList<JunkCleanInfo> subInfos = map.get(invalidApp);
            // removeChildren true: an entry without a child list, or whose children measure zero
            // in total, is removed, as are its zero-size children.
            if (removeChildren) {
                if (subInfos == null) {
                    it.remove();
                    continue;
                }

                if (subInfos != null && subInfos.size() > 0) {
                    // 更新每一个子项的size
                    long size = 0L;
                    for (Iterator<JunkCleanInfo> iter = subInfos.iterator(); iter.hasNext(); ) {
                        JunkCleanInfo sub = iter.next();
                        updateItemSize(sub);
                        if (sub.getFileSize() <= 0L) {
                            iter.remove();
                        } else {
                            size += sub.getFileSize();
                        }
                    }
                    if (size == 0L) {
                        it.remove();
                        continue;
                    }
                }
            } else {
                // removeChildren false: entries stay even at zero size. A zero-size entry is only
                // unselected.
                if (subInfos != null && subInfos.size() > 0) {
                    long size = 0L;
                    for (JunkCleanInfo sub : subInfos) {
                        updateItemSize(sub);
                        size += sub.getFileSize();
                    }
                    invalidApp.setFileSize(size);
                    if (size == 0L) {
                        invalidApp.setIsChoosed(false);
                    }
                }
            }

            // Recomputes the parent's size from its children for both modes. For example, children
            // of 2 MB and 0 MB give 2 MB; a total of zero unselects the parent.
            if (subInfos != null && subInfos.size() > 0) {
                long size = 0;
                for (JunkCleanInfo sub : subInfos) {
                    updateItemSize(sub);
                    size += sub.getFileSize();
                }
                invalidApp.setFileSize(size);
                if (size == 0) {
                    invalidApp.setIsChoosed(false);
                }
            }
            // Only entries that survive filtering are reported, under their own junk type.
            notifyItemScanned(invalidApp.getType(), invalidApp, null);
        }
        return map;
    }

    /**
     * 第一次获取扫描列表时，加载忽略名单
     *
     */
    private void loadIgnoreList(){
        // Loaded only once per manager. Later calls keep the first list, including the input
        // method and launcher found then.
        if(ignoreList == null){
            ignoreList = new HashMap<>();
            String[] contents = FileSizeUtils.readTextFromAssert(context, "package_ignore_clean_list.txt").split("\n");
            for(String content : contents){
                String[] item = content.split(",");
                // Each asset line is split on commas. The second field becomes the key matched
                // against package names, and the first field becomes the value. Each line needs at
                // least two fields.
                ignoreList.put(item[1], item[0]);
            }

            // 增加当前输入法应用和launcher
            String inputApp = SystemAppUtils.getCurrentInputMethodApp(context);
            String launcher = SystemAppUtils.getCurrentHomeLauncher(context);
            // The current input method and home launcher are always ignored. Their keys carry null
            // values, and only keys are read.
            ignoreList.put(inputApp, null);
            ignoreList.put(launcher, null);
        }
    }

    /**
     * 获取所有扫描结果的文件垃圾总大小
     */
    public long getAllJunkSize() {
        // Same sum as sumScanResultSize, the sizes of top-level items of every type whether
        // selected or not, but it does not check for a missing result.
        long totalSize = 0;
        for (IJunkType junkType : scanResults.keySet()) {
            JunkScanResult result = scanResults.get(junkType);
            ArrayList<JunkCleanInfo> itemList = result.getItemList();
            if (itemList != null && itemList.size() > 0) {
                for (JunkCleanInfo item : itemList) {
                    totalSize += item.getFileSize();
                }
            }
        }
        return totalSize;
    }

    /**
     * 收集已安装应用信息和SD卡的根目录列表
     * */
    public void uploadSdCardPath() {
        // On a pool thread, it builds a JSON array of the installed apps through AppJsonParser and
        // a JSON array of the SD card root paths. An app that fails to convert is skipped.
        Thread t = new Thread("uploadSdCardPath") {
            @Override
            public void run() {
                JSONArray packages = new JSONArray();
                ArrayList<AppInfoBean> infoBeans = appManagerModel.getInstallApps();
                for (AppInfoBean bean : infoBeans) {
                    try {
                        packages.put(AppJsonParser.parseAppInfoBean(bean));
                    } catch (JSONException e) {

                    }
                }
                List<String> paths = FileScanUtils.getSdCardPathList();
                JSONArray sdcardPaths = new JSONArray();
                for (String path : paths) {
                    sdcardPaths.put(path);
                }
            }
        };
        executor.execute(t);
    }

    /**
     * 收集SD卡的根目录列表
     * */
    public void gainAppRootFolder() {
        // On a pool thread, it builds a JSON array of the SD card root paths from FileScanUtils.
        Thread t = new Thread("gainAppRootFolder") {
            @Override
            public void run() {
                List<String> paths = FileScanUtils.getSdCardPathList();
                JSONArray sdcardPaths = new JSONArray();
                for (String path : paths) {
                    sdcardPaths.put(path);
                }
            }
        };
        executor.execute(t);
    }

    public void uploadAppsFolderContent() {
        // For each base-path row, it builds JSON of the package and the folder details
        // FileScanUtils reports for each resolved path. It sleeps one second after each row that
        // produced any folder.
        Thread t = new Thread("uploadAppsFolderContent") {
            @Override
            public void run() {
                Cursor cursor = database.queryInfo("clean_app_basepath", null, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            JSONObject json = new JSONObject();
                            JSONObject app = new JSONObject();
                            String packageName = cursor.getString(cursor.getColumnIndex("packagename"));
                            String content = cursor.getString(cursor.getColumnIndex("basepath"));
                            JSONArray basePathArray = new JSONArray(content);
                            StringBuffer bf = new StringBuffer();
                            for (int i = 0, len = basePathArray.length(); i < len; i++) {
                                String path = (String) basePathArray.get(i);
                                bf.append(CleanerConfig.PATH_SDCARD + File.separator +path);
                                bf.append(",");
                            }
                            if (bf.length() > 0) {
                                bf = bf.delete(bf.length() - 1, bf.length());
                            }
                            boolean hasData = false;
                            try {
                                app.put("packageName", packageName);
                                JSONArray paths = new JSONArray();
                                for (String path : bf.toString().split(",")) {
                                    JSONObject folder = FileScanUtils.getFolderPath(path);
                                    if (folder.length() > 0) {
                                        paths.put(folder);
                                    }
                                }
                                json.put("app", app);
                                json.put("path", paths);
                                hasData = paths.length() > 0;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The one-second pause is skipped for rows without folder data. Any
                            // exception, including an interrupt during the sleep, ends the loop,
                            // and the cursor is still closed.
                            if (hasData) Thread.currentThread().sleep(1000);
                        }
                    } catch (Exception e) {
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        };
        executor.execute(t);
    }

    /**
     * 收集数据库中记录的应用包名
     *
     */
    public void gainAppFolderJunkContent() {
        // On a pool thread, it builds a JSON array holding one packageName object per row of
        // clean_app_basepath.
        Thread t = new Thread("gainAppFolderJunkContent") {
            @Override
            public void run() {
                JSONArray apps = new JSONArray();
                Cursor cursor = database.queryInfo("clean_app_basepath", null, null);
                if (cursor != null) {
                    try {
                        while (cursor.moveToNext()) {
                            String packageName = cursor.getString(cursor.getColumnIndex("packagename"));
                            String basePaths = cursor.getString(cursor.getColumnIndex("basepath"));
                            String appName = cursor.getString(cursor.getColumnIndex("appname"));
                            JSONObject app = new JSONObject();
                            app.put("packageName", packageName);
                            apps.put(app);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
            }
        };
        executor.execute(t);
    }

    /**
     * 获取指定包名对应路径的文件大小
     */
    public long getFilePathSizeByPackageName(String[] packageName) {
        // Builds an OR selection with one placeholder per package. For example, {"p1","p2"} gives
        // "packagename=? or packagename=?" with the array as arguments. The sizes of all matching
        // base paths are summed, and an exception returns the sum so far.
        long totalSize = 0L;
        StringBuffer selection = new StringBuffer();
        for (int i = 0; i < packageName.length; i++) {
            selection.append("packagename");
            selection.append("=?");
            if (i < packageName.length - 1) {
                selection.append(" or ");
            }
        }
        Cursor cursor = database.queryInfo("clean_app_basepath",
                selection.toString(), packageName);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex("basepath");
                    String path = cursor.getString(index);
                    index = cursor.getColumnIndex("appname");
                    String appname = cursor.getString(index);
                    if (path != null) {
                        JSONArray basePathArray = new JSONArray(path);
                        for (int i = 0, len = basePathArray.length(); i < len; i++) {
                            path = (String) basePathArray.get(i);
                            path = CleanerConfig.PATH_SDCARD + File.separator + path;
                            long size = FileScanUtils.getPathFileSize(path);
                            totalSize += size;
                        }
                    }
                }
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return totalSize;
    }

    /**
     * 删除指定包名对应路径的文件
     */
    public boolean deleteFilePathByPackageName(String[] packageName) {
        // Returns true once every matching row has been processed, even when none matched. It
        // returns false when the query gives no cursor or an exception stops the loop part way.
        boolean success = false;
        StringBuffer selection = new StringBuffer();
        for (int i = 0; i < packageName.length; i++) {
            selection.append("packagename");
            selection.append("=?");
            if (i < packageName.length - 1) {
                selection.append(" or ");
            }
        }
        Cursor cursor = database.queryInfo("clean_app_basepath",
                selection.toString(), packageName);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex("basepath");
                    String path = cursor.getString(index);
                    if (path != null) {
                        JSONArray basePathArray = new JSONArray(path);
                        for (int i = 0, len = basePathArray.length(); i < len; i++) {
                            path = (String) basePathArray.get(i);
                            path = CleanerConfig.PATH_SDCARD + File.separator + path;
                            // Each stored path is made absolute under PATH_SDCARD before deletion,
                            // as in the size query above.
                            FileSizeUtils.deleteFileOrDirectory(path);
                        }
                    }
                }
                success = true;
            } catch (Exception e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return success;
    }

    /**
     * Builds one entry per base-path row, keyed in a map with null children. Its path value is all
     * the row's base paths made absolute and joined with commas.
     */
    private HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> loadAppBasePaths(String selection, String[] selectionArgs) {
        Cursor cursor = database.queryInfo("clean_app_basepath", selection, selectionArgs);
        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> map = new HashMap<>();
        // Rows are read only when the cursor has at least one. An exception stops reading, and the
        // entries built so far are returned.
        if (cursor != null && cursor.getCount() > 0) {
            try {
                while (cursor.moveToNext()) {
                    int index = cursor.getColumnIndex("packagename");
                    String packageName = cursor.getString(index);
                    index = cursor.getColumnIndex("basepath");
                    String path = cursor.getString(index);
                    index = cursor.getColumnIndex("appname");
                    String appname = cursor.getString(index);
                    index = cursor.getColumnIndex("appicon");
                    String appicon = cursor.getString(index);
                    JSONArray basePathArray = new JSONArray(path);
                    StringBuffer bf = new StringBuffer();
                    for (int i = 0, len = basePathArray.length(); i < len; i++) {
                        path = (String) basePathArray.get(i);
                        bf.append(CleanerConfig.PATH_SDCARD + File.separator + path);
                        bf.append(",");
                    }
                    if (bf.length() > 0) {
                        bf = bf.delete(bf.length() - 1, bf.length());
                    }

                    JunkCleanInfo junk = new JunkCleanInfo();
                    junk.setPackageName(packageName);
                    junk.setPath(bf.toString());
                    if (appname == null || appname.isEmpty()) {
                        // With no stored app name, the last dot-separated part of the package name
                        // is used. For example, "a.b.notes" becomes "notes".
                        String[] parts = packageName.split("\\.");
                        if (parts.length > 0) {
                            appname = parts[parts.length - 1];
                        }
                    }
                    junk.setName(appname);
                    junk.setNetIcon(appicon);

                    map.put(junk, null);
                }

            } catch (Exception e) {
            }finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return map;
    }

    /**
     * 更新Item的Size
     */
    private void updateItemSize(JunkCleanInfo info) {
        // Measures every comma-separated path and stores the sum. An item without a path keeps its
        // size and selection, and a measured size of zero unselects it.
        long size = 0;
        String path = info.getPath();
        if (path != null) {
            String[] paths = path.split(",");
            for (String p : paths) {
                size += FileScanUtils.getPathFileSize(p);
            }

            info.setFileSize(size);
            if (size == 0L) {
                info.setIsChoosed(false);
            }
        }
    }

    /**
     * 根据上次扫描结果的情况，将父项和子项的默认选择情况应用
     */
    private void applyDefaultSelection(IJunkType junkType) {
        // Re-applies the default selection to a reused result before it is sent again. It expects
        // a stored result for the type and changes the stored items in place.
        JunkScanResult result = scanResults.get(junkType);
        ArrayList<JunkCleanInfo> mainList = result.getItemList();
        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> secondList = result.getSecondItemList();

        HashMap<JunkCleanInfo, ArrayList<JunkCleanInfo>> junkMap;
        switch (junkType) {
            // The system-cache parent is selected exactly when it has children. Third-party
            // entries are copied into a new map and filtered there, so their sizes and ignore-list
            // choices are refreshed and re-announced.
            case CACHE:
                junkMap = new HashMap<>();
                for (JunkCleanInfo info : mainList) {
                    if(info.isSystem()){
                        ArrayList<JunkCleanInfo> subInfos = secondList.get(info);
                        if(subInfos.size() == 0){
                            info.setIsChoosed(false);
                        } else {
                            info.setIsChoosed(true);
                        }
                    } else {
                        junkMap.put(info, secondList.get(info));
                    }
                }

                // Removals made by the filter affect only the copy. Whitelisted or zero-size
                // entries stay in the stored CACHE result.
                junkMap = filterJunkItems(junkMap, false);
                break;
            case BIG_FILE:
                for (JunkCleanInfo info : mainList) {
                    info.setIsChoosed(false);
                }
                break;
            case RESIDUAL_FILE:
                for (JunkCleanInfo info : mainList) {
                    info.setIsChoosed(true);
                }
                break;
            case AD_JUNK:
                // AD_JUNK is filtered on the stored map itself, so whitelisted packages are
                // removed from the result's map, though not from its item list.
                secondList = filterJunkItems(secondList, false);
                break;
            case APK_FILE:
                break;
            case MEMORY:
                break;
        }
    }

    /**
     * Read by cleanJunkFileTask when it handles the MEMORY result, and again when it clears the
     * cleaned results.
     */
    public void setIsCleanMemory(boolean isCleanMemory) {
        this.isCleanMemory = isCleanMemory;
    }

}
