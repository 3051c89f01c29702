/*
 * Keeps a cached list of APK files found under the shared storage root and reports changes to it
 * through the CallBackModel message callbacks. All list work runs on one private HandlerThread:
 * loadAPKFiles scans and parses files, cleanAPKFiles deletes them, and the package broadcast
 * receiver refreshes install state for matching entries. A file observer on every directory, all
 * feeding one shared handler, keeps the list in step with APK files that are written, moved or
 * deleted. The singleton is built by getInstance and torn down by release, which stops the
 * observers, drops the list and quits the thread.
 */
package com.lorvaria.cleaner.appmanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.FileObserver;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lorvaria.cleaner.appmanager.consts.AppManagerConstants;
import com.lorvaria.cleaner.appmanager.data.AppInfoConverter;
import com.lorvaria.cleaner.appmanager.data.ApkFileInfo;
import com.lorvaria.cleaner.appmanager.fileobserver.ChainedFileObserver;
import com.lorvaria.cleaner.base.model.CallBackModel;
import com.lorvaria.cleaner.global.CleanerConfig;
import com.veltatro.test.DebugConfig;
import com.lorvaria.cleaner.utils.AppIconUtils;
import com.lorvaria.cleaner.utils.FileScanner;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends START, SUCCESS, FINISH and CHANGE message codes from AppManagerConstants to listeners
 * through notifyCallBackHandler.
 */
public class ApkManager extends CallBackModel {

    private final boolean enabled = false;
    private final boolean debug = DebugConfig.isDebug();
    private final String logTag = "APKManager";
    private final String timeKey = logTag + "_time";

    /**
     * Null until the first scan or first observer event on a loaded list; an empty list means a
     * scan ran and found nothing. Tasks run through workHandler read and change it.
     */
    private ArrayList<ApkFileInfo> apkList;
    /**
     * The one handler that every per-directory observer in fileObservers forwards its events to.
     */
    private ChainedFileObserver fileObserver;
    private ArrayList<ChainedFileObserver> fileObservers;
    private Context context;
    private BroadcastReceiver packageReceiver;

    private HandlerThread workThread;
    private Handler workHandler;

    public static ApkManager sSelf;

    /**
     * Synchronized so concurrent first calls build one instance; the context of the first caller
     * is the one kept, and later arguments are ignored.
     */
    public static synchronized ApkManager getInstance(Context context) {
        if (sSelf == null) {
            sSelf = new ApkManager(context);
        }
        return sSelf;
    }

    private ApkManager(Context context) {
        // Keeping the application context stops the singleton from holding on to whatever
        // component first asked for it.
        this.context = context.getApplicationContext();
        workThread = new HandlerThread("com.lorvaria.cleaner.appmanager.APKManager.APKWorkThread");
        workThread.start();
        // The handler must exist before initFileObservers, because postTask drops tasks while
        // workHandler is null.
        workHandler = new Handler(workThread.getLooper());
        // Called on the constructing thread, whose looper is not the work looper, so the observer
        // setup is queued rather than run inline.
        initFileObservers();
        registerPackageReceiver();
    }

    private void registerPackageReceiver() {
        // onReceive runs on the main thread; handleAppBroadcast moves the work to the work thread.
        packageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                handleAppBroadcast(intent);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a package: data URI, so without this scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(packageReceiver, filter);
    }

    public void handleAppBroadcast(final Intent intent) {
        // Passing true queues the task even when already on the work thread, so it runs after any
        // tasks queued before it.
        postTask(new Runnable() {
            @Override
            public void run() {
                if (intent == null || context == null) {
                    return;
                }
                String action = intent.getAction();
                if (action == null || TextUtils.isEmpty(action)) {
                    return;
                }
                String pkgName = null;
                String dataString = intent.getDataString();
                if (dataString != null) {
                    // A data string such as "package:com.example.app" splits into "package" and
                    // "com.example.app", and the second part is the package name.
                    String[] temp = dataString.split(":");
                    if (temp != null && temp.length >= 2) {
                        pkgName = temp[1];
                    }
                }
                if (pkgName == null || TextUtils.isEmpty(pkgName)) {
                    return;
                }
                if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
                    // Install, removal and replacement are all handled the same way: the matching
                    // entries get the current install state and version code, and listeners get
                    // only those entries.
                    ArrayList<ApkFileInfo> temp = refreshInstallStatus(pkgName);
                    if (temp != null && !temp.isEmpty()) {
                        Message msg = new Message();
                        msg.what = AppManagerConstants.MessageWhat.WHAT_APKFILE_IFNO_CHANGE;
                        msg.obj = temp;
                        notifyCallBackHandler(msg);
                    }
                } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                    ArrayList<ApkFileInfo> temp = refreshInstallStatus(pkgName);
                    if (temp != null && !temp.isEmpty()) {
                        Message msg = new Message();
                        msg.what = AppManagerConstants.MessageWhat.WHAT_APKFILE_IFNO_CHANGE;
                        msg.obj = temp;
                        notifyCallBackHandler(msg);
                    }
                } else if (action.equals(Intent.ACTION_PACKAGE_REPLACED)) {
                    ArrayList<ApkFileInfo> temp = refreshInstallStatus(pkgName);
                    if (temp != null && !temp.isEmpty()) {
                        Message msg = new Message();
                        msg.what = AppManagerConstants.MessageWhat.WHAT_APKFILE_IFNO_CHANGE;
                        msg.obj = temp;
                        notifyCallBackHandler(msg);
                    }
                }
            }
        }, true);
    }

    /**
     * The flag forces a fresh scan and is also echoed back in arg1 of the success message.
     */
    public void loadAPKFiles(final boolean dispatchInWorkThread) {

        // Sent on the caller's thread before the work is queued, so listeners see START before
        // SUCCESS or ERROR.
        notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_LOAD_APKFILE_START);

            postTask(new Runnable() {
                @Override
                public void run() {
                    if (context == null) {
                        notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_LOAD_APKFILE_ERROR);
                        return;
                    }
                    // An existing list is reused unless a refresh is forced; for example, a second
                    // call with false returns the cached entries without touching storage.
                    boolean doRefresh = apkList == null || dispatchInWorkThread;
                    if (doRefresh) {

                        // The old list is replaced rather than cleared, and entries are added to
                        // the new one as results are parsed.
                        apkList = new ArrayList<ApkFileInfo>();

                        FileScanner scanner = new FileScanner();
                        scanner.scanFile(CleanerConfig.PATH_SDCARD, "apk", new FileScanner.ScanListener() {

                            @Override
                            public void onScan(File path) {

                            }

                            @Override
                            public void onResult(ConcurrentHashMap<String, HashMap<String, Long>> results) {

                                if ((results != null) && (results.get("apk") != null)) {
                                    // Copying the path map means later changes to the scanner's
                                    // results cannot affect the loop below.
                                    HashMap<String, Long> filter = new HashMap<>(results.get("apk"));
                                    PackageManager pm = context.getPackageManager();

                                    for (String apkPath : filter.keySet()) {
                                        ApkFileInfo info = AppInfoConverter.createAPKFileInfoFromPath(pm, apkPath);
                                        if (info != null) {
                                            String pkgName = info.getPackageName();
                                            // Entries whose package is not installed keep the
                                            // install flag and version code that the converter
                                            // gave them.
                                            if (AppIconUtils.isAppInstall(context, pkgName)) {
                                                info.setInstall(true);
                                                info.setInstallVersionCode(AppIconUtils.getAppVersionCode(context,
                                                        pkgName));
                                            }
                                            apkList.add(info);
                                        }
                                    }
                                }
                            }
                        });
                    }

                    // Listeners get a copy of the list, so removing items from it does not change
                    // the cache, although the entries themselves are shared.
                    ArrayList<ApkFileInfo> resultList = new ArrayList<ApkFileInfo>();
                    if (apkList != null && !apkList.isEmpty()) {
                        resultList.addAll(apkList);
                    }
                    Message msg = new Message();
                    msg.what = AppManagerConstants.MessageWhat.WHAT_LOAD_APKFILE_SUCCESS;
                    msg.arg1 = dispatchInWorkThread ? 1 : 0;
                    msg.obj = resultList;
                    notifyCallBackHandler(msg);
                }
            });

    }

    /**
     * The FINISH message carries null when cleanList is null, or the sublist whose files are now
     * gone.
     */
    public void cleanAPKFiles(final ArrayList<ApkFileInfo> cleanList) {

        notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_CLEAN_APKFILE_START);

        postTask(new Runnable() {
            @Override
            public void run() {
                ArrayList<ApkFileInfo> cleaned = null;
                if (cleanList != null) {
                    cleaned = new ArrayList<ApkFileInfo>();
                    for (ApkFileInfo fileInfo : cleanList) {
                        String filePath = fileInfo.getPath();
                        if (filePath == null || TextUtils.isEmpty(filePath)) {
                            continue;
                        }
                        File toBeRemove = new File(filePath);
                        // A file that is already missing counts as cleaned; only a failed delete
                        // leaves the entry out of the result and in the cache.
                        if (toBeRemove.exists() && !toBeRemove.delete()) {
                            continue;
                        }
                        cleaned.add(fileInfo);
                        if (apkList != null) {
                            // Walking backwards means a removal does not shift the entries still
                            // to be checked; every cached entry with this path is dropped, not
                            // just the first.
                            for (int index = apkList.size() - 1; index >= 0; index--) {
                                ApkFileInfo temp = apkList.get(index);
                                if (filePath.equals(temp.getPath())) {
                                    apkList.remove(temp);
                                }
                            }
                        }
                    }
                }
                Message msg = new Message();
                msg.what = AppManagerConstants.MessageWhat.WHAT_CLEAN_APKFILE_FINISH;
                msg.obj = cleaned;
                notifyCallBackHandler(msg);
            }
        });
    }

    /**
     * Returns null when the name or the cache is missing, and an empty list when nothing matches,
     * so callers must check for both.
     */
    private ArrayList<ApkFileInfo> getApksByPackage(String pkgName) {
        ArrayList<ApkFileInfo> result = null;
        if (pkgName != null && apkList != null) {
            result = new ArrayList<ApkFileInfo>();
            for (ApkFileInfo info : apkList) {
                if (info == null) {
                    continue;
                }
                if (pkgName.equals(info.getPackageName())) {
                    result.add(info);
                }
            }
        }
        return result;
    }

    private ArrayList<ApkFileInfo> refreshInstallStatus(String pkgName) {
        ArrayList<ApkFileInfo> apks = getApksByPackage(pkgName);
        if (apks != null && !apks.isEmpty()) {
            // The install state is looked up once and applied to every matching entry. The
            // returned entries are the cached objects themselves, so the change is seen through
            // the cache as well.
            boolean isPkgInstall = AppIconUtils.isAppInstall(context, pkgName);
            int installVersionCode = AppIconUtils.getAppVersionCode(context, pkgName);
            for (ApkFileInfo info : apks) {
                if (info != null) {
                    info.setInstall(isPkgInstall);
                    info.setInstallVersionCode(installVersionCode);
                }
            }
        }
        return apks;
    }

    private void initFileObservers() {

        postTask(new Runnable() {
            @Override
            public void run() {
                // Must be assigned before addObserversRecursively, which hands this instance to
                // each directory observer.
                fileObserver = new ChainedFileObserver() {
                    @Override
                    public void onEvent(int event, String path, String fullPath) {
                        if (path == null) {
                            return;
                        }

                        // Only names ending in .apk go on; other files in watched directories are
                        // ignored.
                        if (!path.endsWith(".apk")) {
                            return;
                        }

                        if (fullPath == null) {
                            return;
                        }

                        // These four events cover a file being finished, moved in or out, or
                        // deleted; other event codes are ignored.
                        if (event == FileObserver.MOVED_FROM || event == FileObserver.MOVED_TO
                                || event == FileObserver.CLOSE_WRITE || event == FileObserver.DELETE) {

                            // The list update is posted to the work thread so it does not race
                            // with scans and cleans that change apkList there.
                            Runnable postTask = new Runnable() {
                                @Override
                                public void run() {
                                    if (apkList == null) {
                                        return;
                                    }

                                    // drop entries whose file is gone or that match the changed path
                                    for (int index = apkList.size() - 1; index >= 0; index--) {
                                        ApkFileInfo info = apkList.get(index);
                                        String temp = info.getPath();
                                        // An entry stays only if its file still exists and it is
                                        // not the changed path; the changed path is removed so it
                                        // can be parsed again below.
                                        if((new File(temp)).exists()
                                                && !fullPath.equals(temp)) {
                                            continue;
                                        }
                                        apkList.remove(info);
                                    }

                                    // After a CLOSE_WRITE or MOVED_TO on /sdcard/a.apk the file
                                    // exists, so its old entry is replaced with a freshly parsed
                                    // one; after DELETE or MOVED_FROM it is simply gone.
                                    if ((new File(fullPath).exists())) {
                                        ApkFileInfo info = AppInfoConverter.createAPKFileInfoFromPath(context,
                                                fullPath);
                                        if (info != null) {
                                            apkList.add(info);
                                        }
                                    }
                                    notifyCallBackHandler(AppManagerConstants.MessageWhat.WHAT_APKFILE_CHANGE);

                                }
                            };
                            postTask(postTask);
                        }

                    }
                };

                // Watching starts only after the whole tree has been walked, so the list holds one
                // observer for each directory that existed at that moment.
                fileObservers = new ArrayList<ChainedFileObserver>();

                File sdCard = new File(CleanerConfig.PATH_SDCARD);
                addObserversRecursively(sdCard);

                if (fileObservers != null && !fileObservers.isEmpty()) {
                    for (ChainedFileObserver observe : fileObservers) {
                        observe.startWatching();
                    }
                }

            }
        });
    }

    /**
     * Adds one observer for the directory itself and then for each subdirectory in turn; files are
     * skipped. A directory that cannot be listed still gets its own observer, but nothing below it
     * is visited.
     */
    private void addObserversRecursively(File dir) {
        if (dir == null || !dir.exists() || !dir.isDirectory()) {
            return;
        }
        ChainedFileObserver observe = new ChainedFileObserver(dir.getAbsolutePath());
        observe.setFileObserver(fileObserver);
        fileObservers.add(observe);

        File[] subDirs = dir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
        });

        if (subDirs != null && subDirs.length > 0) {
            for (File subDir : subDirs) {
                addObserversRecursively(subDir);
            }
        }
    }

    /**
     * With the default false, work already on the work thread runs inline at once.
     */
    private void postTask(Runnable task) {
        postTask(task, false);
    }

    private void postTask(Runnable task, boolean postToWorkThreadIfNeeded) {
        // After destroy has cleared workHandler, new tasks are dropped without running.
        if (workHandler == null || task == null) {
            return;
        }
        // Running inline on the work thread keeps nested calls in order; any other thread, or a
        // true flag, queues the task.
        if (Looper.myLooper() == workHandler.getLooper() && !postToWorkThreadIfNeeded) {
            task.run();
        } else {
            workHandler.post(task);
        }

    }

    @Override
    public void destroy() {
        super.destroy();
        // The handler and thread are held in locals and the fields cleared first, so later
        // postTask calls become no-ops while the cleanup below can still be queued.
        final Handler handler = workHandler;
        final HandlerThread thread = workThread;
        workHandler = null;
        workThread = null;
        if (handler != null) {
            // Putting it at the front of the queue makes the teardown run before any pending task;
            // quit then throws away the rest of the queue.
            handler.postAtFrontOfQueue(new Runnable() {
                @Override
                public void run() {
                    if (fileObservers != null) {
                        for (ChainedFileObserver observe : fileObservers) {
                            observe.stopWatching();
                        }
                    }
                    if (apkList != null) {
                        apkList.clear();
                        apkList = null;
                    }
                    if (thread != null) {
                        thread.quit();
                    }
                }
            });
        }

        if (packageReceiver != null && context != null) {
            try {
                // Unregistering a receiver that is not registered throws IllegalArgumentException,
                // which is ignored here.
                context.unregisterReceiver(packageReceiver);
            } catch (IllegalArgumentException e) {
                // Already gone with the context it was registered on.
            }
            packageReceiver = null;
        }

        // Clearing the context makes any queued broadcast or load task that checks it return
        // early.
        context = null;
    }

    /**
     * Clearing sSelf after destroy means the next getInstance call builds a new manager with a new
     * thread and new observers.
     */
    public static synchronized void release() {
        if (sSelf != null) {
            sSelf.destroy();
            sSelf = null;
        }
    }
}
