package com.obraren.sceneadsdk.offerwallAd.data;

/**
 * An app offered on the offerwall; its download task id is its download URL.
 */
public class OfferwallAppInfo {
    private String packageName;
    private String appName;
    private String sourceType;
    private String downloadUrl;
    private int reward;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public String getDownloadTaskId() {
        return downloadUrl;
    }
}
