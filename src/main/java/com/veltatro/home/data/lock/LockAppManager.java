/*
 * Keeps an in-memory list of locked apps in step with LockAppDao and notifies listeners when it
 * changes. A lazily created singleton loads the list from the database and starts its own
 * HandlerThread, and add and delete work goes through runOnHandler onto that thread, so those list
 * and table changes run one after another. Packages that AppCategoryManager reports as conflicting
 * can match several AppInfo entries with one package name, so they are locked or unlocked as a
 * group. After each change a fixed notification goes through AppLockCallBackManager, and category
 * data is refreshed only when the caller asks.
 */
package com.veltatro.home.data.lock;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.home.controller.AppCategoryManager;
import com.veltatro.home.data.app.AppInfo;
import com.veltatro.utils.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LockAppManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile LockAppManager instance;
    private LockAppDao dao;
    /**
     * The synchronized list from the DAO, newest first; getDatas hands out this same object.
     */
    private List<AppInfo> lockedApps;
    private Handler handler;
    private Context appContext;

    private LockAppManager(Context context) {
        appContext = context.getApplicationContext();
        dao = new LockAppDao(context);
        HandlerThread thread = new HandlerThread(getClass().getName());
        thread.start();
        handler = new Handler(thread.getLooper());
        // The first load runs on whichever thread first calls getInstance.
        lockedApps = dao.getAllLockApps();
    }

    public static LockAppManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LockAppManager.class) {
                if (instance == null) {
                    instance = new LockAppManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the list with a fresh database read instead of merging into it.
     */
    public void reLoadData() {
        lockedApps = dao.getAllLockApps();
    }

    /**
     * Any locked entry whose package matches an incoming one is removed from memory and the table
     * first, then the incoming list is put at the front and inserted, so re-locking moves an app
     * to the top without a duplicate. Example: locked [B, A], add [A] gives [B] after removal,
     * then [A, B].
     */
    public void addLockApps(List<AppInfo> appList, boolean isRefreshController) {
        if (lockedApps == null) {
            return;
        }
        if (appList == null) {
            return;
        }

        // The caller's list is used as is, not copied, so changes made to it before the task runs
        // are seen by the task.
        final List<AppInfo> finalAppList = appList;

        final boolean finalIsRefresh = isRefreshController;
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                Log.i("zhiping", "begin:");
                long startTime = System.currentTimeMillis();
                Iterator<AppInfo> iterator = lockedApps.iterator();
                while (iterator.hasNext()) {
                    AppInfo lockedInfo = iterator.next();
                    for (AppInfo info : finalAppList) {
                        if (lockedInfo.getAppPkgName().equals(info.getAppPkgName())) {
                            iterator.remove();
                            dao.delLockApp(lockedInfo);
                            break;
                        }
                    }
                }
                Log.i("zhiping", "delLockApp:"+(System.currentTimeMillis()-startTime));
                // Inserting at index 0 matches the DAO's newest-first order by descending id.
                lockedApps.addAll(0, finalAppList);
                dao.addLockApps(finalAppList);
                Log.i("zhiping", "addLockApps:"+(System.currentTimeMillis()-startTime));
                notifyLockChanged();
                if (finalIsRefresh) {
                    refreshController();
                }
                for (AppInfo app : finalAppList) {
                }

                LogUtil.logi("xliang", "addlock time = " + (System.currentTimeMillis() - startTime));
            }
        });
    }

    public void addLockApp(AppInfo info, boolean isRefresh) {
        List<AppInfo> datas = new ArrayList<AppInfo>();
        if (info == null) {
            return;
        }
        //  冲突处理
        if (AppCategoryManager.getInstance(appContext).isConlictPackage(info.getAppPkgName())) {
            List<AppInfo> appList = AppCategoryManager.getInstance(appContext).getAppResolveInfos();
            for (int i = 0; i < appList.size(); i++) {
                AppInfo tempInfo = appList.get(i);
                if (tempInfo != null && tempInfo.getAppPkgName() != null
                        && tempInfo.getAppPkgName().equals(info.getAppPkgName())) {
                    tempInfo.setLocked(true);
                    datas.add(tempInfo);
                }
            }
        } else {
            info.setLocked(true);
            datas.add(info);
        }
        addLockApps(datas, isRefresh);
    }

    public void addLockApp(AppInfo info) {
        addLockApp(info, false);
    }

    private void refreshController() {
        AppCategoryManager.getInstance(appContext).refreshData();
    }

    private void notifyLockChanged() {
        AppLockCallBackManager.getInstance().notifyMainCallBack(10000, 10021);
    }

    /**
     * Clears the flag on the given object, then unlocks by package without a category refresh.
     */
    public void delLockApp(AppInfo info) {
        info.setLocked(false);
        delLockApp(info.getAppPkgName());
    }

    public void delLockApp(String pkg) {
        delLockApp(pkg, false);
    }

    public void delLockApp(final String pkg, final boolean isRefresh) {
        // For conflicting packages the locked flag is cleared on every matching category entry
        // right away, before the list and table change on the handler thread.
        if (AppCategoryManager.getInstance(appContext).isConlictPackage(pkg)) {
            List<AppInfo> appList = AppCategoryManager.getInstance(appContext).getAppResolveInfos();
            for (int i = 0; i < appList.size(); i++) {
                AppInfo tempInfo = appList.get(i);
                if (tempInfo.getAppPkgName().equals(pkg)) {
                    tempInfo.setLocked(false);
                }
            }
        }
        runOnHandler(new Runnable() {
            @Override
            public void run() {
                Iterator<AppInfo> iterator = lockedApps.iterator();
                while (iterator.hasNext()) {
                    AppInfo info = iterator.next();
                    // A non-conflicting package stops at its first match, while a conflicting one
                    // keeps scanning to drop every entry with that name; the table loses all its
                    // rows for the package on the first delete.
                    if (info.getAppPkgName().equals(pkg)) {
                        iterator.remove();
                        dao.delLockApp(info);
                        if (!AppCategoryManager.getInstance(appContext).isConlictPackage(pkg)) {
                            break;
                        }
                    }
                }
                notifyLockChanged();
                if (isRefresh) {
                    refreshController();
                }
            }
        });

    }


    public List<AppInfo> getDatas() {
        return lockedApps;
    }

    /**
     * Runs inline when already on the handler's thread, so a task that calls back into the manager
     * is not queued behind itself; otherwise the task is posted.
     */
    private void runOnHandler(Runnable task) {
        if (handler.getLooper() == Looper.myLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
