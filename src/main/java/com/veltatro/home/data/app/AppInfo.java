/*
 * Mutable record for one lockable entry: either a launcher activity or a settings pseudo-entry.
 */
package com.veltatro.home.data.app;

public class AppInfo{

    /**
     * Match key for lock marking, recommendations and conflict detection; settings entries store a
     * state key here instead of a real package name.
     */
    private String appPkgName;
    private String appName;
    /**
     * Starts false; LockedStateAppLoader only ever sets it to true.
     */
    private boolean locked = false;
    private String appTip;
    private String activityName;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getAppTip() {
        return appTip;
    }

    public void setAppTip(String appTip) {
        this.appTip = appTip;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppPkgName() {
        return appPkgName;
    }

    public void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
    }
}
