/*
 * Process-wide holder of the app-lock list, created lazily as a singleton. On its own background
 * thread it loads launcher apps and groups them alphabetically. It then puts the settings and
 * recommendation categories in front, marks locked entries and records package names that occur
 * more than once. Readers poll getState and the getters, and AppLockCallBackManager tells them a
 * load has finished through APP_DATA_CHANGE. destroy drops the instance, so the next getInstance
 * builds and loads a fresh one.
 */
package com.veltatro.home.controller;

import android.content.Context;
import android.os.Build;
import android.util.ArraySet;

import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.home.EventCodes;
import com.veltatro.home.data.app.AlphabetAppGrouper;
import com.veltatro.home.data.app.AppCategory;
import com.veltatro.home.data.app.AppInfo;
import com.veltatro.home.data.app.AppListLoader;
import com.veltatro.home.data.app.InstalledAppLoader;
import com.veltatro.home.data.app.LockedStateAppLoader;
import com.veltatro.home.data.app.RecommendAppLoader;
import com.veltatro.home.data.app.SettingAppLoader;
import com.lorvaria.cleaner.AppContextHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppCategoryManager {
    public static final int STATE_UNSTART = -1;
    public static final int STATE_LOADING = 1;
    public static final int STATE_IDLE = 0;
    /**
     * Starts at STATE_UNSTART and becomes STATE_LOADING only once a refresh actually runs; it is
     * volatile so that UI threads see the worker's writes.
     */
    private volatile int state = STATE_UNSTART;
    /**
     * One worker thread, so refreshes queued back to back run one after another and never overlap.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    private Context context;
    private List<AppCategory> appCategories;
    private List<AppInfo> appInfos;
    private final Set<String> conflictPackages;
    private AppCategory recommendCategory;
    private static volatile AppCategoryManager instance;

    private AppCategoryManager(Context context) {
        // The context comes from AppContextHolder, not from the argument.
        this.context = AppContextHolder.getContext();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            conflictPackages = new ArraySet<>();
        }else{
            conflictPackages = new HashSet<>();
        }
        // Loading starts here but runs asynchronously, so the first getInstance returns before the
        // data exists, and getAppcategories returns null until the first run has assigned it.
        refreshData();
    }

    /**
     * Double-checked locking on the volatile instance; the inner block shares the class lock with
     * destroy.
     */
    public static AppCategoryManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AppCategoryManager.class) {
                if (instance == null) {
                    instance = new AppCategoryManager(context);
                }
            }
        }
        return instance;
    }
    public void refreshData(){
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Context context = AppCategoryManager.this.context;
                // A released instance has a null context, so a run still queued after destroy
                // stops here without touching state.
                if(context == null) return;
                state = STATE_LOADING;
                //获取安装app列表
                InstalledAppLoader installedAppLoader = new InstalledAppLoader();
                appInfos = installedAppLoader.getApps(context);

                AppListLoader appListLoader = new AppListLoader(context);
                AlphabetAppGrouper appLoader =  new AlphabetAppGrouper(appInfos);

                List<AppCategory> categories = appLoader.getApps(context);
                List<AppCategory> settingCategorys = new SettingAppLoader().getApps(context);
                // Settings go in front of the alphabet groups, and the recommendation insert below
                // then goes ahead of settings. The final order is recommendation (if any),
                // settings, '#' (if any), then the letters.
                categories.addAll(0,settingCategorys);

                List<AppCategory> recomendCategorys = new RecommendAppLoader(context,appInfos).getApps(context);

                if(!recomendCategorys.isEmpty()){
                    AppCategoryManager.this.recommendCategory = recomendCategorys.get(0);
                    categories.add(0,recommendCategory);
                }else{
                    AppCategoryManager.this.recommendCategory = null;
                }

                //对加锁数据 锁状态更新
                appListLoader.setAppLoader(new LockedStateAppLoader(categories));
                appCategories = appListLoader.getApps();

                //计算有冲突的包名
                synchronized (conflictPackages) {
                // Collects every package name seen more than once, for example an app with two
                // launcher activities: names [a, b, a] give distinct [a, b] and conflict set {a}.
                // The lookup uses list indexOf, so its cost grows with the square of the app
                // count.
                conflictPackages.clear();
                List<String > distintApps = new ArrayList<String>();
                for (int i = 0;i< appInfos.size();i++){
                    int index = distintApps.indexOf(appInfos.get(i).getAppPkgName());
                    if(index == -1 ){
                        distintApps.add(appInfos.get(i).getAppPkgName());
                    }else {
                        conflictPackages.add(appInfos.get(i).getAppPkgName());
                    }
                }
                }

                // State becomes IDLE before the callback, so listeners that check getState see the
                // load as finished.
                state = STATE_IDLE;

                AppLockCallBackManager.getInstance().notifyMainCallBack(EventCodes.BASEID,EventCodes.AppEventCodes.APP_DATA_CHANGE);
            }
        });
    }

    /**
     * 当前包名，有名字冲突
     */
    public boolean isConlictPackage(String pkgName){
        // Locks the same set that the refresh clears and refills, so a lookup never sees it half
        // rebuilt.
        synchronized (conflictPackages) {
            return conflictPackages.contains(pkgName);
        }
    }

    public List<AppInfo> getAppResolveInfos() {
        return appInfos;
    }

    public AppCategory getRecomendCategory() {
        return recommendCategory;
    }

    public List<AppCategory> getAppcategories() {
        return appCategories;
    }


    public synchronized int getState() {
        return state;
    }

    private void release(){
        // Clearing context also turns later refreshes of this instance into no-ops. The cleared
        // categories list is the same list callers got from getAppcategories.
        context = null;
        if(appCategories != null){
            appCategories.clear();
        }
    }

    public static synchronized void destroy(){
        if(instance != null){
            instance.release();
            instance = null;
        }
    }
}
