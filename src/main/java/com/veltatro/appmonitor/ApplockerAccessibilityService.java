/*
 * Feeds window-change accessibility events into the same LockDataHandler singleton that the
 * polling service uses. Only TYPE_WINDOW_STATE_CHANGED events with a package name count. A package
 * equal to the last one seen, or to this app's own package, is dropped, and every other change
 * goes to handleWindowPkgChange. onCreate obtains the handler and onDestroy destroys the
 * singleton.
 */
package com.veltatro.appmonitor;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.veltatro.utils.LogUtil;
import com.lorvaria.cleaner.AppContextHolder;

public class ApplockerAccessibilityService extends AccessibilityService {
    private final String logTag = "ApplockerAccessibilityService";

    /**
     * Not updated for this app's own package, so in the sequence com.a, own app, com.a, the second
     * com.a raises no new call.
     */
    private String lastPackage;

    @Override
    public void onCreate() {
        super.onCreate();
        LockDataHandler.getInstance(this);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent accessibilityEvent) {
        LogUtil.logv(logTag, "onAccessibilityEvent - accessibilityEvent:" + accessibilityEvent);
        if (accessibilityEvent == null)
            return;
        AccessibilityNodeInfo source = accessibilityEvent.getSource();
        LogUtil.logv(logTag, "onAccessibilityEvent - source:" + source);
        if (accessibilityEvent.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            if (accessibilityEvent.getPackageName() == null)
                return;
            String pkgName = accessibilityEvent.getPackageName().toString();
            LogUtil.logd(logTag,"top pkgname =" + pkgName);
            if (pkgName.equals(lastPackage) || pkgName.equals(AppContextHolder.getContext().getPackageName())) {
                return;
            }

            lastPackage = pkgName;
            LogUtil.logd(logTag,logTag + " pkg = " + pkgName);
            LockDataHandler.getInstance(this).handleWindowPkgChange(pkgName);
        }
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LockDataHandler.destroy();
    }
}
