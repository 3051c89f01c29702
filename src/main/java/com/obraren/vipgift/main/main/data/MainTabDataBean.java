package com.obraren.vipgift.main.main.data;

import java.util.List;

/**
 * The bottom tab data of the mall and the settings sent with it.
 */
public class MainTabDataBean {

    private int shopType;
    private String currentTime;
    private int authorizeInAdvance;
    private String zeroRoutUrl;
    private String zeroRouteUrlForMale;
    private String zeroRouteUrlForFeMale;
    private String authorizeImgWithTaobao;
    private String authorizeImgWithoutTaobao;
    private String tabFontColor;
    private String tabFontSelectedColor;
    private String tabThemeBgImg;
    private String afterAuthRoutUrl;
    private String afterAuthRoutUrlMale;
    private String afterAuthRoutUrlFemale;
    private int afterAuthAgainType;
    private String pedometerNotifyRouter;
    private int isWalkingModel;
    private List<MainTabBean> tabList;

    public int getShopType() {
        return shopType;
    }

    public void setShopType(int shopType) {
        this.shopType = shopType;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public int getAuthorizeInAdvance() {
        return authorizeInAdvance;
    }

    public void setAuthorizeInAdvance(int authorizeInAdvance) {
        this.authorizeInAdvance = authorizeInAdvance;
    }

    public String getZeroRoutUrl() {
        return zeroRoutUrl;
    }

    public void setZeroRoutUrl(String zeroRoutUrl) {
        this.zeroRoutUrl = zeroRoutUrl;
    }

    public String getZeroRouteUrlForMale() {
        return zeroRouteUrlForMale;
    }

    public void setZeroRouteUrlForMale(String zeroRouteUrlForMale) {
        this.zeroRouteUrlForMale = zeroRouteUrlForMale;
    }

    public String getZeroRouteUrlForFeMale() {
        return zeroRouteUrlForFeMale;
    }

    public void setZeroRouteUrlForFeMale(String zeroRouteUrlForFeMale) {
        this.zeroRouteUrlForFeMale = zeroRouteUrlForFeMale;
    }

    public String getAuthorizeImgWithTaobao() {
        return authorizeImgWithTaobao;
    }

    public void setAuthorizeImgWithTaobao(String authorizeImgWithTaobao) {
        this.authorizeImgWithTaobao = authorizeImgWithTaobao;
    }

    public String getAuthorizeImgWithoutTaobao() {
        return authorizeImgWithoutTaobao;
    }

    public void setAuthorizeImgWithoutTaobao(String authorizeImgWithoutTaobao) {
        this.authorizeImgWithoutTaobao = authorizeImgWithoutTaobao;
    }

    public String getTabFontColor() {
        return tabFontColor;
    }

    public void setTabFontColor(String tabFontColor) {
        this.tabFontColor = tabFontColor;
    }

    public String getTabFontSelectedColor() {
        return tabFontSelectedColor;
    }

    public void setTabFontSelectedColor(String tabFontSelectedColor) {
        this.tabFontSelectedColor = tabFontSelectedColor;
    }

    public String getTabThemeBgImg() {
        return tabThemeBgImg;
    }

    public void setTabThemeBgImg(String tabThemeBgImg) {
        this.tabThemeBgImg = tabThemeBgImg;
    }

    public String getAfterAuthRoutUrl() {
        return afterAuthRoutUrl;
    }

    public void setAfterAuthRoutUrl(String afterAuthRoutUrl) {
        this.afterAuthRoutUrl = afterAuthRoutUrl;
    }

    public String getAfterAuthRoutUrlMale() {
        return afterAuthRoutUrlMale;
    }

    public void setAfterAuthRoutUrlMale(String afterAuthRoutUrlMale) {
        this.afterAuthRoutUrlMale = afterAuthRoutUrlMale;
    }

    public String getAfterAuthRoutUrlFemale() {
        return afterAuthRoutUrlFemale;
    }

    public void setAfterAuthRoutUrlFemale(String afterAuthRoutUrlFemale) {
        this.afterAuthRoutUrlFemale = afterAuthRoutUrlFemale;
    }

    public int getAfterAuthAgainType() {
        return afterAuthAgainType;
    }

    public void setAfterAuthAgainType(int afterAuthAgainType) {
        this.afterAuthAgainType = afterAuthAgainType;
    }

    public String getPedometerNotifyRouter() {
        return pedometerNotifyRouter;
    }

    public void setPedometerNotifyRouter(String pedometerNotifyRouter) {
        this.pedometerNotifyRouter = pedometerNotifyRouter;
    }

    public int getIsWalkingModel() {
        return isWalkingModel;
    }

    public void setIsWalkingModel(int isWalkingModel) {
        this.isWalkingModel = isWalkingModel;
    }

    public List<MainTabBean> getTabList() {
        return tabList;
    }

    public void setTabList(List<MainTabBean> tabList) {
        this.tabList = tabList;
    }
}
