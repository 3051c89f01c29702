package com.lorvaria.cleaner.utils;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.storage.StorageManager;

import com.lorvaria.cleaner.bean.AppSizeInfo;
import com.lorvaria.cleaner.observer.RemoveObserver;

import java.io.File;
import java.util.List;

/**
 * Reads the code, data and cache sizes of installed apps and clears the system cache.
 */
public class AppCacheLoader {

    public interface AppCacheCallback {
        /**
         * @param isSucc for one app: whether the sizes were read; for all apps: whether this
         *               was the last app
         */
        void onGetAppCacheCompleted(AppSizeInfo appSizeInfo, boolean isSucc);

        void onCleanAppCacheCompleted();
    }

    /**
     * Calls back once, on the calling thread. When the storage stats can't be read, codeSize is
     * the APK's size and isSucc is false.
     */
    public static void getAppCacheByPackageName(Context context, String packageName, AppCacheCallback callback) {
        AppSizeInfo info = new AppSizeInfo();
        boolean succ = readSizes(context, packageName, info);
        callback.onGetAppCacheCompleted(info, succ);
    }

    /**
     * Calls back once per installed app; the flag is true for the last one.
     */
    public static void getAppsCache(Context context, AppCacheCallback callback) {
        List<ApplicationInfo> apps = context.getPackageManager().getInstalledApplications(0);
        for (int i = 0; i < apps.size(); i++) {
            AppSizeInfo info = new AppSizeInfo();
            readSizes(context, apps.get(i).packageName, info);
            callback.onGetAppCacheCompleted(info, i == apps.size() - 1);
        }
    }

    /**
     * Asks the system to free all app caches; calls back when it is done or refused.
     */
    public static void cleanSystemCache(Context context, final AppCacheCallback callback) {
        try {
            context.getPackageManager().freeStorageAndNotify(Long.MAX_VALUE,
                    new RemoveObserver(new RemoveObserver.RemoveListener() {
                        @Override
                        public void onRemoveCompleted(String pkgName, boolean isSucceeded) {
                            callback.onCleanAppCacheCompleted();
                        }
                    }));
        } catch (Throwable e) {
            // the system refuses the hidden call (permission or API level)
            callback.onCleanAppCacheCompleted();
        }
    }

    private static boolean readSizes(Context context, String packageName, AppSizeInfo info) {
        info.packageName = packageName;
        try {
            StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageStats stats = ssm.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageName, Process.myUserHandle());
            info.codeSize = stats.getAppBytes();
            info.cacheSize = stats.getCacheBytes();
            info.dataSize = Math.max(0, stats.getDataBytes() - stats.getCacheBytes());
            return true;
        } catch (Exception e) {
            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
                info.codeSize = appInfo.sourceDir == null ? 0 : new File(appInfo.sourceDir).length();
            } catch (PackageManager.NameNotFoundException ignored) {
                info.codeSize = 0;
            }
            return false;
        }
    }
}
