/*
 * Translates app data between the appinfo table, the package manager and the module's beans. Rows
 * are written with parseAppInfoBeanToContentValues and read back with parseAppInfoBeanFromCursor,
 * which rebuilds a bare PackageInfo from stored columns. Installed packages and APK files on disk
 * become beans through the create methods, which ask the PackageManager for labels. Each method
 * returns null when its required argument is null instead of throwing.
 */
package com.lorvaria.cleaner.appmanager.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.text.TextUtils;

import java.io.File;

public class AppInfoConverter {
    public static ContentValues parseAppInfoBeanToContentValues(AppInfoBean appInfoBean) {
        if (appInfoBean == null) {
            return null;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("app_name", appInfoBean.getAppName());
        contentValues.put("pkg_name", appInfoBean.getPackageName());
        contentValues.put("version_code", appInfoBean.getVersionCode());
        contentValues.put("version_name", appInfoBean.getVersionName());
        // Flags are written as 1 or 0 because the cursor side reads them back with == 1.
        contentValues.put("in_white_list", appInfoBean.isInWhiteList() ? 1 : 0);
        contentValues.put("is_system_app", appInfoBean.isSystemApp() ? 1 : 0);
        // Neither id nor in_white_list_updatetime is put, so an insert lets SQLite assign the id
        // and an update leaves the stored update time unchanged.
        contentValues.put("first_install_time", appInfoBean.getFirstInstallTime());
        contentValues.put("last_update_time", appInfoBean.getLastUpdateTime());
        contentValues.put("need_listen_notification", appInfoBean.isNeedListenNotification());
        return contentValues;
    }

    public static AppInfoBean parseAppInfoBeanFromCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        AppInfoBean appInfoBean = new AppInfoBean();
        // The cursor must be positioned on a row and include every column read here;
        // getColumnIndex returns -1 for a column that is absent from the query.
        appInfoBean.setId(cursor.getLong(cursor.getColumnIndex("id")));
        appInfoBean.setAppName(cursor.getString(cursor.getColumnIndex("app_name")));
        // Only the exact value 1 reads as true; 0 or any other number gives false.
        appInfoBean.setInWhiteList(cursor.getInt(cursor.getColumnIndex("in_white_list")) == 1);
        appInfoBean.setInWhiteListUpdateTime(cursor.getLong(cursor.getColumnIndex("in_white_list_updatetime")));
        appInfoBean.setSystemApp(cursor.getInt(cursor.getColumnIndex("is_system_app")) == 1);
        appInfoBean.setNeedListenNotification(cursor.getInt(cursor.getColumnIndex("need_listen_notification")) == 1);
        // The rebuilt PackageInfo carries just these five fields; its applicationInfo stays null.
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = cursor.getString(cursor.getColumnIndex("pkg_name"));
        packageInfo.versionCode = cursor.getInt(cursor.getColumnIndex("version_code"));
        packageInfo.versionName = cursor.getString(cursor.getColumnIndex("version_name"));
        packageInfo.firstInstallTime = cursor.getLong(cursor.getColumnIndex("first_install_time"));
        packageInfo.lastUpdateTime = cursor.getLong(cursor.getColumnIndex("last_update_time"));
        appInfoBean.setPackageInfo(packageInfo);
        return appInfoBean;
    }

    public static AppInfoBean createAppInfoBeanFromPackageInfo(PackageManager packageManager, PackageInfo packageInfo) {
        if (packageManager == null || packageInfo == null) {
            return null;
        }
        AppInfoBean appInfoBean = new AppInfoBean();
        ApplicationInfo applicationInfo = packageInfo.applicationInfo;
        // Without an ApplicationInfo the bean keeps a null name and systemApp stays false.
        if (applicationInfo != null) {
            CharSequence appNameCs = packageManager.getApplicationLabel(applicationInfo).toString();
            String appName = appNameCs != null ? appNameCs.toString() : null;
            appInfoBean.setAppName(appName);
            // An app counts as system when either flag bit is set, so a preinstalled app that has
            // received an update, with only FLAG_UPDATED_SYSTEM_APP set, still yields true.
            appInfoBean.setSystemApp((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) !=0 || (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) !=0);
        }
        appInfoBean.setPackageInfo(packageInfo);
        return appInfoBean;
    }

    public static ApkFileInfo createAPKFileInfoFromPath(Context context, String apkPath) {
        if (context == null) {
            return null;
        }
        PackageManager packageManager = context.getPackageManager();
        return createAPKFileInfoFromPath(packageManager, apkPath);
    }

    public static ApkFileInfo createAPKFileInfoFromPath(PackageManager packageManager, String apkPath) {
        // The suffix test is case-sensitive: "a.apk" passes, while "a.APK" returns null.
        if (packageManager == null
                || apkPath == null
                || TextUtils.isEmpty(apkPath)
                || !apkPath.endsWith(".apk")) {
            return null;
        }
        File file = new File(apkPath);
        // A path that does not exist returns null, before any bean is built.
        if (!file.exists()) {
            return null;
        }

        ApkFileInfo apkFileInfo = new ApkFileInfo();
        apkFileInfo.setPath(apkPath);
        // Path, size and modification time are set before parsing, so an archive the package
        // manager cannot read still yields a bean, just without name or PackageInfo.
        apkFileInfo.setSize(file.length());
        apkFileInfo.setLastModifiedTime(file.lastModified());

        // Flags 0 request only the basic package fields, with no component lists.
        PackageInfo packageInfo = packageManager.getPackageArchiveInfo(apkPath, 0);
        if (packageInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (applicationInfo != null) {
                /* 给 applicationInfo 设置 apk 文件路径，用于读取应用名 */
                applicationInfo.sourceDir = apkPath;
                applicationInfo.publicSourceDir = apkPath;
                CharSequence appNameCs = packageManager.getApplicationLabel(applicationInfo).toString();
                String appName = appNameCs != null ? appNameCs.toString() : null;
                apkFileInfo.setAppName(appName);
            }
            // The PackageInfo is kept even when it lacks an ApplicationInfo, leaving the app name
            // null.
            apkFileInfo.setPackageInfo(packageInfo);
        }
        return apkFileInfo;
    }
}
