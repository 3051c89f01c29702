/*
 * Turns launcher activities into AppInfo entries sorted by their displayed label, leaving out this
 * app's own activities.
 */
package com.veltatro.home.data.app;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class InstalledAppLoader implements AppLoader<AppInfo> {
    private final LauncherActivityLoader appLoader;

    public InstalledAppLoader() {
        appLoader = new LauncherActivityLoader();
    }

    @Override
    public List<AppInfo> getApps(Context context) {
        List<ResolveInfo> resolveInfos = appLoader.getApps(context);

        PackageManager packageManager = context.getPackageManager();
        // This sort is what lets AlphabetAppGrouper group by consecutive first letters; the list
        // returned by the launcher loader is sorted in place.
        Collections.sort(resolveInfos,new ResolveInfo.DisplayNameComparator(packageManager));

        List<AppInfo> appInfos = new ArrayList<>();
        for(int i = 0;i < resolveInfos.size();i++){
            ResolveInfo ri = resolveInfos.get(i);
            // A package with two launcher activities yields two entries with the same package
            // name, which AppCategoryManager then reports as a conflict.
            if(!ri.activityInfo.packageName.equals(context.getPackageName()))
            {
                AppInfo appInfo =  new AppInfo();
                appInfo.setAppName(ri.loadLabel(packageManager).toString());
                appInfo.setAppPkgName(ri.activityInfo.packageName);
                appInfo.setActivityName(ri.activityInfo.name);
                appInfos.add(appInfo);
            }
        }

        return appInfos;
    }
}
