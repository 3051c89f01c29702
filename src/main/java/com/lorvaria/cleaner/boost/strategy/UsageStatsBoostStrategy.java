/*
 * From Android M on, walks the installed non-system apps and narrows them to packages that
 * UsageStatsManager reports as inactive, when any are found. The number of apps listed is capped
 * by a random amount that grows with the install count. Memory sizes are taken from
 * CleanRecordUtils random values rather than measured from processes. Below M it lists running
 * services instead. The running check matches the package name against running services.
 */
package com.lorvaria.cleaner.boost.strategy;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.boost.data.BoostInfoFactory;
import com.lorvaria.cleaner.boost.data.BoostProcessInfo;
import com.lorvaria.cleaner.utils.CleanRecordUtils;
import com.lorvaria.cleaner.utils.FloatWindowPermissionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class UsageStatsBoostStrategy extends BaseBoostStrategy{

    public UsageStatsBoostStrategy(Context context) {
        super(context);
    }

    @Override
    public ArrayList<AppInfo> loadRunningAppInfos(int loadCountOnStep, OnBatchLoadListener batchLoadListener) {
        ArrayList<AppInfo> appInfoList = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<AppInfoBean> installAppList = AppManager.getInstance(context).loadInstallAppInThread(false, false, false, true);
            // Returns null rather than an empty list, so callers must handle null.
            if (installAppList == null || installAppList.isEmpty()) {
                return null;
            }

            // Used as a set of package names, with the key and value the same. It stays empty
            // without usage permission.
            HashMap<String, String> canScanMap = new HashMap<>();
            if(FloatWindowPermissionUtils.checkUsagePermission(context)){

                UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);

                long endTime = System.currentTimeMillis();
                // Only the last 8000 ms is passed as the range. With INTERVAL_DAILY, the system
                // returns the daily buckets that overlap it.
                long beginTime = endTime - 8000;
                List<UsageStats> usageStatsList =  usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,beginTime, endTime);

                if(usageStatsList!=null){
                    for(UsageStats usageStats:usageStatsList){
                        // Only packages reported inactive are collected. If none qualify, the map
                        // stays empty and no package filtering happens below.
                        if(usageStatsManager.isAppInactive(usageStats.getPackageName())){
                            canScanMap.put(usageStats.getPackageName(), usageStats.getPackageName());
                        }
                    }
                }
            }


            int installSize = installAppList.size();
            int ramdomSize = 2;
            Random random = new Random();
            // Example: 50 installed apps give 4 + nextInt(8), that is 4 to 11. Under 30 apps gives
            // 2 to 5, and 100 or more gives 6 to 17.
            if (installSize < 30) {
                ramdomSize = 2 + random.nextInt(4);
            } else if (installSize < 100) {
                ramdomSize = 4 + random.nextInt(8);
            } else {
                ramdomSize = 6 + random.nextInt(12);
            }

            // Holds one size per allowed slot, read at tempRamdomIndex - 1.
            float[] ramdomCacheSize = CleanRecordUtils.getRamdomCleanSizeNoInit(ramdomSize);

            int tempRamdomIndex = 0;
            int count = 0;
            for (AppInfoBean appInfoBean : installAppList) {
                if (appInfoBean == null) {
                    continue;
                }

                if (appInfoBean.isSystemApp()) {
                    continue;
                }

                //有权限，但是应用没有打开过，直接返回的数据为空
                if(canScanMap.isEmpty()){
                }else{
                    // Reached only when at least one package was collected. Apps missing from the
                    // map are skipped without using a slot.
                    String packageName = appInfoBean.getPackageName();
                    if (!canScanMap.containsKey(packageName)) {
                        continue;
                    }
                }

                // The slot index advances before the factory call, so an app whose info is null or
                // throws still uses a slot. With ramdomSize 3, at most the first three qualifying
                // apps are tried.
                tempRamdomIndex++;
                if (tempRamdomIndex > ramdomSize) {
                    break;
                }

                try {
                    BoostProcessInfo boostProcessInfo = BoostInfoFactory.createBoostProcessInfoFromAppInfoBean(context, appInfoBean);
                    if (boostProcessInfo != null) {
                        // The random value replaces whatever size the factory set, and the cast to
                        // long drops any fraction.
                        long ramdomMemory = (long) ramdomCacheSize[tempRamdomIndex - 1];
                        boostProcessInfo.setMemorySize(ramdomMemory);
                        addProcessInfoToList(boostProcessInfo, appInfoList);
                        count++;
                    }

                    // The listener receives the whole list after every loadCountOnStep accepted
                    // apps. A value of 0 or less turns batching off.
                    if (loadCountOnStep > 0) {
                        if (count >= loadCountOnStep) {
                            if (batchLoadListener != null) {
                                batchLoadListener.onBatchLoad(appInfoList);
                            }
                            count = 0;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            // Each running service becomes a process record, and services from one package merge
            // into a single entry.
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningServiceInfo> runningServiceInfoList = activityManager.getRunningServices(Integer.MAX_VALUE);

            if (runningServiceInfoList == null || runningServiceInfoList.isEmpty()) {
                // Returns null, as with an empty install list.
                return null;
            }

            int count = 0;
            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfoList) {
                try {
                    BoostProcessInfo boostProcessInfo = BoostInfoFactory.createBoostProcessInfoFromRunningServiceInfo(context, runningServiceInfo);
                    if (boostProcessInfo != null) {
                        addProcessInfoToList(boostProcessInfo, appInfoList);
                        count++;
                    }

                    if (loadCountOnStep > 0) {
                        if (count >= loadCountOnStep) {
                            if (batchLoadListener != null) {
                                batchLoadListener.onBatchLoad(appInfoList);
                            }
                            count = 0;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return appInfoList;
    }

    /**
     * Ignores the recorded pids and reports running only if some running service belongs to the
     * app's package.
     */
    @Override
    public boolean checkAppRunning(AppInfo appInfo) {
        if (context == null) {
            return false;
        }

        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (runningServiceInfos == null || runningServiceInfos.isEmpty()) {
            return false;
        }

        boolean exsit = false;

        for (ActivityManager.RunningServiceInfo runningServiceInfo : runningServiceInfos) {
            if (runningServiceInfo.service == null || runningServiceInfo.service.getPackageName() == null) {
                continue;
            }
            if (runningServiceInfo.service.getPackageName().equals(appInfo.getPackageName())) {
                exsit = true;
                break;
            }
        }

        return exsit;
    }
}
