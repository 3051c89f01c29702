/*
 * Describes one process found by the boost scan: its pid, the owning app's label and system flag,
 * its package info, and its private memory in bytes. setMemorySize also caches a readable size
 * string from FileSizeUtils, while setMemorySizeString overwrites only that string.
 */
package com.lorvaria.cleaner.boost.data;

import android.content.pm.PackageInfo;

import com.lorvaria.cleaner.utils.FileSizeUtils;

public class BoostProcessInfo {
    private int pid;
    private String appName;
    private long memorySize;
    private String memorySizeString;
    private boolean systemApp;
    private PackageInfo packageInfo;

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public void setSystemApp(boolean systemApp) {
        this.systemApp = systemApp;
    }

    public long getMemorySize() {
        return memorySize;
    }

    public void setMemorySize(long memorySize) {
        this.memorySize = memorySize;
        this.memorySizeString = FileSizeUtils.computeFileSize(memorySize);
    }

    public String getMemorySizeString() {
        return memorySizeString;
    }

    public void setMemorySizeString(String memorySizeString) {
        this.memorySizeString = memorySizeString;
    }

    /**
     * Yields "" when no package info is set, as happens when BoostInfoFactory's package lookup
     * failed.
     */
    public String getPackageName() {
        String packageName = packageInfo != null ? packageInfo.packageName : null;
        return packageName != null ? packageName : "";
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }

    public void setPackageInfo(PackageInfo packageInfo) {
        this.packageInfo = packageInfo;
    }
}
