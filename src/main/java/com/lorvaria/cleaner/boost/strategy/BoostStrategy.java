/*
 * Contract for listing running apps, with an optional callback for partial results while loading,
 * and for checking whether an app is still running.
 */
package com.lorvaria.cleaner.boost.strategy;

import com.lorvaria.cleaner.boost.data.AppInfo;

import java.util.ArrayList;

public interface BoostStrategy {

    ArrayList<AppInfo> loadRunningAppInfos(int batchSize, OnBatchLoadListener batchLoadListener);

    boolean checkAppRunning(AppInfo appInfo);

    /**
     * In the shown implementations each call receives the same growing list, not just the new
     * items.
     */
    interface OnBatchLoadListener{
        void onBatchLoad(ArrayList<AppInfo> appInfoList);
    }

}
