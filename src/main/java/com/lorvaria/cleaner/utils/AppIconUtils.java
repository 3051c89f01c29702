package com.lorvaria.cleaner.utils;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import com.lorvaria.cleaner.appmanager.data.AppInfoBean;

import java.io.File;
import java.util.Iterator;
import java.util.List;

/**
 * Installed apps and APK files: icons, versions, install and uninstall, usage access.
 */
public class AppIconUtils {

    /**
     * The app's icon, or null when the package is not installed.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        if (context == null || packageName == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            return pm.getApplicationInfo(packageName, 0).loadIcon(pm);
        } catch (Exception e) {
            return null;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * The icon inside an APK file, or null when the file is no readable APK.
     */
    public static Drawable getAPKFileIcon(Context context, String path) {
        if (context == null || path == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;
        try {
            return appInfo.loadIcon(pm);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * Returns false when no activity handles the intent.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            return false;
        }
    }

    /**
     * The installed version code, or -1 when the package is not installed.
     */
    public static int getAppVersionCode(Context context, String packageName) {
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            return -1;
        }
    }

    public static void installAPK(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // From Android 7 a file:// address may not leave the app, so the installer reads the file
        // through the app's FileProvider.
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path))
                : Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivitySafely(context, intent);
    }

    /**
     * Opens the system uninstall prompt for the package.
     */
    public static void unInstallApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }

    public static boolean isAppInstall(Context context, String packageName) {
        if (context == null || packageName == null) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Removes the system apps from the list.
     */
    public static void filterSystemApps(List<AppInfoBean> appInfos) {
        if (appInfos == null) {
            return;
        }
        for (Iterator<AppInfoBean> it = appInfos.iterator(); it.hasNext(); ) {
            AppInfoBean bean = it.next();
            if (bean == null || bean.isSystemApp()) {
                it.remove();
            }
        }
    }

    /**
     * Whether this app has usage access (Settings > Usage access).
     */
    public static boolean isOpenUsageState(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static void gotoUsageSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);
    }
}
