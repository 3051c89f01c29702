/*
 * Wraps one usage record: from UsageStats it keeps the last-used time, from a RecentTaskInfo it
 * keeps that task, in which case getLastTimeUsed returns 0.
 */
package com.lorvaria.cleaner.appmanager.data;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.content.Context;

public class AppUsageInfo {
    private AppInfoBean appInfoBean;

    private long lastTimeUsed;

    ActivityManager.RecentTaskInfo recentTaskInfo;

    /**
     * TargetApi only silences lint; UsageStats exists from API 21, so callers must check the SDK
     * level themselves.
     */
    @TargetApi(21)
    public AppUsageInfo(Context mContext, UsageStats pStats) {
        lastTimeUsed=pStats.getLastTimeUsed();
    }

    public AppUsageInfo(Context mContext, ActivityManager.RecentTaskInfo recentTaskInfo) {
        this.recentTaskInfo = recentTaskInfo;
    }

    public long getLastTimeUsed(){

        return lastTimeUsed;
    }

    public AppInfoBean getAppInfoBean(){

        return appInfoBean;
    }

}
