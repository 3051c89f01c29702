/*
 * Marks entries of the given categories as locked when their package name matches any entry in
 * LockAppManager's list. It edits the AppInfo objects in place and returns the same list.
 */
package com.veltatro.home.data.app;

import android.content.Context;

import com.veltatro.home.data.lock.LockAppManager;

import java.util.List;

public class LockedStateAppLoader implements AppLoader<AppCategory> {
    private List<AppCategory> categories;
    public LockedStateAppLoader(List<AppCategory> categories) {
        this.categories = categories;
    }

    @Override
    public List<AppCategory> getApps(Context context) {
        LockAppManager lockAppManager = LockAppManager.getInstance(context);
        List<AppInfo> appInfos = lockAppManager.getDatas();

        for (int i = 0;i < this.categories.size();i++){
            AppCategory appCategory = categories.get(i);
            int childCount = appCategory.getItemCount();
            for(int t = 0;t < childCount;t++){
                AppInfo appInfo = appCategory.getDataItem(t);
                for(int index = 0;index < appInfos.size();index++){
                    if(index < appInfos.size()){
                        AppInfo temp = appInfos.get(index);
                        // Entries are only ever set to locked, never cleared. The recommendation
                        // and letter categories share AppInfo objects, so one match marks both.
                        // Every item needs a non-null package name.
                        if(appInfo.getAppPkgName().equals(temp.getAppPkgName())){
                            appInfo.setLocked(true);
                        }
                    }
                }
            }
        }
        return categories;
    }
}
