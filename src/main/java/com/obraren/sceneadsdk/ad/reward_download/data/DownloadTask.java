package com.obraren.sceneadsdk.ad.reward_download.data;

/**
 * One reward download: the app being downloaded and how far it is.
 */
public class DownloadTask {
    private String taskId;
    private String appName;
    private int progress;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
