package com.quavafen.stepaward.module.main.bean;

import java.util.List;

/**
 * A newer version of the app: whether it is forced (0 no), the download url, version name and code, and the release notes.
 */
public class UpgradeApp {

    private int forceUpdate;
    private String url;
    private String version;
    private int appVersionCode;
    private List<String> docList;

    public int getForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(int forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public List<String> getDocList() {
        return docList;
    }

    public void setDocList(List<String> docList) {
        this.docList = docList;
    }
}
