/*
 * Plain data holder for a file path, an app name and an integer file type, with getters and
 * setters only. It adds no validation, and unset fields keep Java's null and zero defaults.
 */
package com.obraren.sceneadsdk.guideAdInstalledAppReward.event;

public class AppInfoEvent {

    /**
     * 文件路径
     */
    private String filePath;

    /**
     * app名字
     */
    private String appName;

    /**
     * 文件类型
     */
    private int type;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
