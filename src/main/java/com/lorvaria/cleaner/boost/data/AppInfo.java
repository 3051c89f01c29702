/*
 * Holds one app's row in the boost list: its display name, system flag, selection and recWhite
 * flags, the memory it uses, and the processes that make it up. Setting the memory size also
 * refreshes two cached text forms through FileSizeUtils. The byte count and its strings stay in
 * step only while changes go through setMemorySize.
 */
package com.lorvaria.cleaner.boost.data;

import android.content.pm.PackageInfo;

import com.lorvaria.cleaner.utils.FileSizeUtils;

import java.util.ArrayList;

public class AppInfo {
    private String appName;
    private boolean systemApp;
    private String memorySizeString;
    private String[] memorySizeStrings;
    private long memorySize;
    private PackageInfo packageInfo;

    private boolean recWhite;
    private boolean select;

    /**
     * Stays null until set; BoostInfoFactory sets it to a one-element list.
     */
    private ArrayList<BoostProcessInfo> boostProcessInfos;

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
        // The array form is produced with the extra argument 1, separately from the single string,
        // so a view can show number and unit apart.
        this.memorySizeStrings = FileSizeUtils.computeFileSizeAndUnit(memorySize, 1);
    }

    public String[] getMemorySizeStrings() {
        return memorySizeStrings;
    }

    public String getMemorySizeString() {
        return memorySizeString;
    }

    /**
     * Replaces only the single string; memorySize and memorySizeStrings keep their old values and
     * can then disagree with it.
     */
    public void setMemorySizeString(String memorySizeString) {
        this.memorySizeString = memorySizeString;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    /**
     * Returns "" rather than null when packageInfo or its packageName is missing, so callers can
     * compare or load icons without null checks.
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

    public ArrayList<BoostProcessInfo> getBoostProcessInfos() {
        return boostProcessInfos;
    }

    public void setBoostProcessInfos(ArrayList<BoostProcessInfo> boostProcessInfos) {
        this.boostProcessInfos = boostProcessInfos;
    }

    public boolean isRecWhite() {
        return recWhite;
    }

    public void setRecWhite(boolean recWhite) {
        this.recWhite = recWhite;
    }
}
