package com.obraren.sceneadsdk.offerwall.data;

import com.obraren.sceneadsdk.offerwallAd.data.OfferwallAppInfo;

import java.util.List;

/**
 * The offerwall home page: the apps offered.
 */
public class OfferwallHomeDataBean {
    private List<OfferwallAppInfo> appList;

    public List<OfferwallAppInfo> getAppList() {
        return appList;
    }

    public void setAppList(List<OfferwallAppInfo> appList) {
        this.appList = appList;
    }
}
