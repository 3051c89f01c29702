/*
 * Adapts the platform's package-data removal callback to a plain listener: each onRemoveCompleted
 * call passes the package name and success flag to the RemoveListener given at construction, and
 * does nothing when that listener is null.
 */
package com.lorvaria.cleaner.observer;

import android.content.pm.IPackageDataObserver;
import android.os.RemoteException;

/**
 * 清除缓存的观察器
 *
 */
public class RemoveObserver extends IPackageDataObserver.Stub{
    private RemoveListener listener;

    public RemoveObserver(RemoveListener listener){
        this.listener = listener;
    }
    @Override
    public void onRemoveCompleted(String pkgName, boolean isSucceeded) throws RemoteException {
        if(listener != null){
            listener.onRemoveCompleted(pkgName, isSucceeded);
        }
    }

    public interface RemoveListener {
        public void onRemoveCompleted(String pkgName, boolean isSucceeded);
    }
}
