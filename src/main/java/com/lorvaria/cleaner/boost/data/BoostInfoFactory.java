/*
 * Builds boost data objects from three sources: a running app process, a running service, or an
 * app bean with no known process. All three entry points funnel into createBoostProcessInfo. It
 * asks ActivityManager for the process's private dirty memory and PackageManager for the app label
 * and system flags. createBoostAppInfoByBoostProcessInfo then wraps a single process into an
 * AppInfo. A null context or null source yields null instead of an exception.
 */
package com.lorvaria.cleaner.boost.data;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Debug;

import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import java.util.ArrayList;

public class BoostInfoFactory {

    public static BoostProcessInfo createBoostProcessInfoFromAndroidAppProcess(Context context, AndroidAppProcess appProcess) {
        if(context == null || appProcess == null) {
            return null;
        }
        return createBoostProcessInfo(context, appProcess.pid, appProcess.getPackageName());
    }

    public static BoostProcessInfo createBoostProcessInfoFromRunningServiceInfo(Context context, ActivityManager.RunningServiceInfo serviceInfo) {
        if(context == null || serviceInfo == null) {
            return null;
        }
        // A service record without a component gives a null package name, which makes
        // createBoostProcessInfo return null.
        String packageName = serviceInfo.service != null ? serviceInfo.service.getPackageName() : null;
        return createBoostProcessInfo(context, serviceInfo.pid, packageName);
    }

    public static BoostProcessInfo createBoostProcessInfoFromAppInfoBean(Context context, AppInfoBean appInfoBean) {
        if(context == null || appInfoBean == null) {
            return null;
        }
        // -1 marks that no process id is known; the memory query below still runs with it.
        return createBoostProcessInfo(context, -1, appInfoBean.getPackageName());
    }

    public static BoostProcessInfo createBoostProcessInfo(Context context, int pid, String packageName) {
        if(context == null || packageName == null) {
            return null;
        }
        BoostProcessInfo boostProcessInfo = new BoostProcessInfo();

        boostProcessInfo.setPid(pid);

        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);

        // The result holds one entry per requested pid in the same order, so index 0 belongs to
        // this pid.
        Debug.MemoryInfo[] infos = am.getProcessMemoryInfo(new int[]{boostProcessInfo.getPid()});
        if(infos != null && infos.length > 0) {
            // getTotalPrivateDirty is in kilobytes; multiplying by the long 1024 converts to bytes
            // in long arithmetic, for example 2048 KB becomes 2097152 bytes.
            boostProcessInfo.setMemorySize(infos[0].getTotalPrivateDirty() * 1024l);
        }

        PackageInfo packageInfo = null;
        // If the package is not installed, the lookup throws and is only printed. The object is
        // still returned with pid and memory, no name, a false system flag and a null packageInfo,
        // so getPackageName then yields "".
        try {
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if(applicationInfo != null) {
                String appString = packageManager.getApplicationLabel(applicationInfo).toString();
                boostProcessInfo.setAppName(appString != null ? appString.toString() : null);
                // Both preinstalled system apps and updated system apps count as system.
                boostProcessInfo.setSystemApp((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                        || (applicationInfo.flags&ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)!=0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boostProcessInfo.setPackageInfo(packageInfo);

        return boostProcessInfo;
    }

    public static AppInfo createBoostAppInfoByBoostProcessInfo(BoostProcessInfo boostProcessInfo) {
        if(boostProcessInfo == null) {
            return null;
        }

        AppInfo appInfo = new AppInfo();
        appInfo.setAppName(boostProcessInfo.getAppName());
        appInfo.setSystemApp(boostProcessInfo.isSystemApp());
        appInfo.setMemorySize(boostProcessInfo.getMemorySize());
        appInfo.setPackageInfo(boostProcessInfo.getPackageInfo());

        // The list holds exactly this one process; code that merges several processes of one app
        // must add the others itself.
        ArrayList<BoostProcessInfo> boostProcessInfos = new ArrayList<>();
        boostProcessInfos.add(boostProcessInfo);
        appInfo.setBoostProcessInfos(boostProcessInfos);
        return appInfo;
    }
}
