package com.obraren.sceneadsdk.core;

import com.obraren.sceneadsdk.keeplive.KeepLiveNotification;

/**
 * Settings the app hands to the ad layer at start, built with {@link #builder()}.
 */
public class SdkConfig {
    private boolean isDebug;
    private Class<?> mainActivityClass;
    private int netMode;
    private String bQGameAppid;
    private String bQGameAppHost;
    private String channel;
    private String appVersion;
    private int appVersionCode;
    private String activityChannel;
    private String appName;
    private String tongWanAppKey;
    private boolean useLocalAndroid;
    private String userIdentify;
    private String wxAppId;
    private String gdtAppId;
    private String csjAppId;
    private String tuiaAppKey;
    private String prdid;
    private String ymNovelAppId;
    private AppContextHolder.GotoLoginHandler gotoLoginHandler;
    private RequestHeaderHandler requestHeaderHandler;
    private boolean canShowNotification;
    private String kuaiShouAppId;
    private String adTalkAppKey;
    private String oneWayAppId;
    private String hongYiAppId;
    private String sigmobAppId;
    private String sigmobAppKey;
    private String vloveplayerAppId;
    private String vloveplayerApiKey;
    private String mercuryMediaId;
    private String mercuryMediaKey;
    private boolean useTTCustomImei;
    private String notificationContent;
    private KeepLiveNotification.OnNotificationEventListener onNotificationEventListener;

    public static Builder builder() {
        return new Builder();
    }

    public boolean isDebug() {
        return isDebug;
    }

    public Class<?> getMainActivityClass() {
        return mainActivityClass;
    }

    public String getPrdid() {
        return prdid;
    }

    public void setActivityChannel(String activityChannel) {
        this.activityChannel = activityChannel;
    }

    public String getUserIdentify() {
        return userIdentify;
    }

    public RequestHeaderHandler getRequestHeaderHandler() {
        return requestHeaderHandler;
    }

    public String getCsjAppId() {
        return csjAppId;
    }

    public String getGdtAppId() {
        return gdtAppId;
    }

    public String getKuaiShouAppId() {
        return kuaiShouAppId;
    }

    public String getOneWayAppId() {
        return oneWayAppId;
    }

    public String getHongYiAppId() {
        return hongYiAppId;
    }

    public String getMercuryMediaId() {
        return mercuryMediaId;
    }

    public String getMercuryMediaKey() {
        return mercuryMediaKey;
    }

    public boolean isCanShowNotification() {
        return canShowNotification;
    }

    public String getNotificationContent() {
        return notificationContent;
    }

    public KeepLiveNotification.OnNotificationEventListener getOnNotificationEventListener() {
        return onNotificationEventListener;
    }

    void setUserIdentify(String userIdentify) {
        this.userIdentify = userIdentify;
    }

    public static class Builder {
        private final SdkConfig config = new SdkConfig();

        public Builder isDebug(boolean isDebug) {
            config.isDebug = isDebug;
            return this;
        }

        public Builder mainActivityClass(Class<?> mainActivityClass) {
            config.mainActivityClass = mainActivityClass;
            return this;
        }

        public Builder netMode(int netMode) {
            config.netMode = netMode;
            return this;
        }

        public Builder bQGameAppid(String bQGameAppid) {
            config.bQGameAppid = bQGameAppid;
            return this;
        }

        public Builder bQGameAppHost(String bQGameAppHost) {
            config.bQGameAppHost = bQGameAppHost;
            return this;
        }

        public Builder channel(String channel) {
            config.channel = channel;
            return this;
        }

        public Builder appVersion(String appVersion) {
            config.appVersion = appVersion;
            return this;
        }

        public Builder appVersionCode(int appVersionCode) {
            config.appVersionCode = appVersionCode;
            return this;
        }

        public Builder activityChannel(String activityChannel) {
            config.activityChannel = activityChannel;
            return this;
        }

        public Builder appName(String appName) {
            config.appName = appName;
            return this;
        }

        public Builder tongWanAppKey(String tongWanAppKey) {
            config.tongWanAppKey = tongWanAppKey;
            return this;
        }

        public Builder useLocalAndroid(boolean useLocalAndroid) {
            config.useLocalAndroid = useLocalAndroid;
            return this;
        }

        public Builder userIdentify(String userIdentify) {
            config.userIdentify = userIdentify;
            return this;
        }

        public Builder wxAppId(String wxAppId) {
            config.wxAppId = wxAppId;
            return this;
        }

        public Builder gdtAppId(String gdtAppId) {
            config.gdtAppId = gdtAppId;
            return this;
        }

        public Builder csjAppId(String csjAppId) {
            config.csjAppId = csjAppId;
            return this;
        }

        public Builder tuiaAppKey(String tuiaAppKey) {
            config.tuiaAppKey = tuiaAppKey;
            return this;
        }

        public Builder prdid(String prdid) {
            config.prdid = prdid;
            return this;
        }

        public Builder ymNovelAppId(String ymNovelAppId) {
            config.ymNovelAppId = ymNovelAppId;
            return this;
        }

        public Builder gotoLoginHandler(AppContextHolder.GotoLoginHandler gotoLoginHandler) {
            config.gotoLoginHandler = gotoLoginHandler;
            return this;
        }

        public Builder requestHeaderHandler(RequestHeaderHandler requestHeaderHandler) {
            config.requestHeaderHandler = requestHeaderHandler;
            return this;
        }

        public Builder canShowNotification(boolean canShowNotification) {
            config.canShowNotification = canShowNotification;
            return this;
        }

        public Builder kuaiShouAppId(String kuaiShouAppId) {
            config.kuaiShouAppId = kuaiShouAppId;
            return this;
        }

        public Builder adTalkAppKey(String adTalkAppKey) {
            config.adTalkAppKey = adTalkAppKey;
            return this;
        }

        public Builder oneWayAppId(String oneWayAppId) {
            config.oneWayAppId = oneWayAppId;
            return this;
        }

        public Builder hongYiAppId(String hongYiAppId) {
            config.hongYiAppId = hongYiAppId;
            return this;
        }

        public Builder sigmobAppId(String sigmobAppId) {
            config.sigmobAppId = sigmobAppId;
            return this;
        }

        public Builder sigmobAppKey(String sigmobAppKey) {
            config.sigmobAppKey = sigmobAppKey;
            return this;
        }

        public Builder vloveplayerAppId(String vloveplayerAppId) {
            config.vloveplayerAppId = vloveplayerAppId;
            return this;
        }

        public Builder vloveplayerApiKey(String vloveplayerApiKey) {
            config.vloveplayerApiKey = vloveplayerApiKey;
            return this;
        }

        public Builder mercuryMediaId(String mercuryMediaId) {
            config.mercuryMediaId = mercuryMediaId;
            return this;
        }

        public Builder mercuryMediaKey(String mercuryMediaKey) {
            config.mercuryMediaKey = mercuryMediaKey;
            return this;
        }

        public Builder useTTCustomImei(boolean useTTCustomImei) {
            config.useTTCustomImei = useTTCustomImei;
            return this;
        }

        public Builder notificationContent(String notificationContent) {
            config.notificationContent = notificationContent;
            return this;
        }

        public Builder onNotificationEventListener(KeepLiveNotification.OnNotificationEventListener onNotificationEventListener) {
            config.onNotificationEventListener = onNotificationEventListener;
            return this;
        }

        public SdkConfig build() {
            return config;
        }
    }
}
