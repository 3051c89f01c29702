/*
 * Shared base for the boost strategies. It keeps the application context and merges per-process
 * records into per-app entries. A subclass scan builds BoostProcessInfo objects and passes each
 * one to addProcessInfoToList. That method groups them by package name into the list the scan
 * returns.
 */
package com.lorvaria.cleaner.boost.strategy;

import android.content.Context;

import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.boost.data.BoostInfoFactory;
import com.lorvaria.cleaner.boost.data.BoostProcessInfo;

import java.util.ArrayList;

public abstract class BaseBoostStrategy implements BoostStrategy {

    protected Context context = null;

    public BaseBoostStrategy(Context context) {
        // Keeps the application context rather than the caller's, so a strategy does not hold on
        // to an activity. A null context throws here.
        this.context = context.getApplicationContext();
    }

    /**
     * If an entry with the same package already exists, the process is appended to that entry's
     * list and its memory is added to the entry's size. For example, an entry at 10 plus a process
     * of 5 becomes 15. Otherwise a new entry is built from the process and appended.
     */
    protected void addProcessInfoToList(BoostProcessInfo boostProcessInfo, ArrayList<AppInfo> appInfoList) {
        if (boostProcessInfo == null || appInfoList == null) {
            return;
        }

        String packageName = null;

        boolean appInfoListContainsAppInfo = false;
        for (AppInfo appInfo : appInfoList) {
            packageName = appInfo.getPackageName();
            String processPackageName = boostProcessInfo.getPackageName();
            if (packageName != null && packageName.equals(processPackageName)) {
                ArrayList<BoostProcessInfo> boostProcessInfoList = appInfo.getBoostProcessInfos();
                if (boostProcessInfoList == null) {
                    boostProcessInfoList = new ArrayList<>();
                }
                boostProcessInfoList.add(boostProcessInfo);
                appInfo.setBoostProcessInfos(boostProcessInfoList);
                appInfo.setMemorySize(appInfo.getMemorySize() + boostProcessInfo.getMemorySize());
                appInfoListContainsAppInfo = true;
                break;
            }
        }

        // 如果现有列表里面没有这个app，则新建app添加到列表
        if (!appInfoListContainsAppInfo) {
            // A null result from the factory drops the process without adding anything.
            AppInfo appInfo = BoostInfoFactory.createBoostAppInfoByBoostProcessInfo(boostProcessInfo);
            if (appInfo == null) {
                return;
            }
            //过滤掉自己的应用
            String appPackageName = appInfo.getPackageName();
            String myPackageName = context.getPackageName();
            // Only new entries are compared with this app's own package, which keeps it out of the
            // list. appPackageName must be non-null here, or equals throws.
            if(appPackageName.equals(myPackageName)){
                return;
            }

            appInfoList.add(appInfo);
        }

    }

}
