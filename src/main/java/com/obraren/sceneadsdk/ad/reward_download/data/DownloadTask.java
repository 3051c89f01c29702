package com.obraren.sceneadsdk.ad.reward_download.data;

/**
 * One reward download: the app being downloaded, how far it is and the downloaded file.
 */
public class DownloadTask {
    private String appName;
    private int progress;
    private String packageName;
    private String filePath;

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

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
