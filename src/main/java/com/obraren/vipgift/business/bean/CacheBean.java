package com.obraren.vipgift.business.bean;

/**
 * What CacheStore decided for one cached list: whether to show loading, call the network, use the
 * cached data, and that data.
 */
public class CacheBean {

    private boolean showLoading;
    private boolean loadNetworkData;
    private boolean useCacheData;
    private String data;

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isLoadNetworkData() {
        return loadNetworkData;
    }

    public void setLoadNetworkData(boolean loadNetworkData) {
        this.loadNetworkData = loadNetworkData;
    }

    public boolean isUseCacheData() {
        return useCacheData;
    }

    public void setUseCacheData(boolean useCacheData) {
        this.useCacheData = useCacheData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
