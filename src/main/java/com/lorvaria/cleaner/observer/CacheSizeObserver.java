package com.lorvaria.cleaner.observer;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;
import android.os.RemoteException;

/**
 * 缓存大小变化监听器
 */
public class CacheSizeObserver extends IPackageStatsObserver.Stub {
    private int callCount;
    private AppCacheSizeListener listener;
    private int expectedCount;

    public CacheSizeObserver(AppCacheSizeListener listener, int expectedCount){
        this.listener = listener;
        this.expectedCount = expectedCount;

    }
    @Override
    public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
        callCount++;
        if(!succeeded){
            if(listener != null && callCount == expectedCount){
                listener.onGetAppCacheSizeCompleted(pStats, true);
            }
            return;
        }
        // Failed lookups are counted too, so isFinished still becomes true when the last expected
        // package fails.
        if(listener != null){
            // isFinished is true only on the call that brings the count to expectedCount; with 3
            // expected, the third callback.
            listener.onGetAppCacheSizeCompleted(pStats, callCount == expectedCount);
        }
    }


    public interface AppCacheSizeListener{
        public void onGetAppCacheSizeCompleted(PackageStats pStats, boolean isFinished);
    }

}
