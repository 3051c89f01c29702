package com.obraren.vipgift.main.home.bean;

/**
 * A module of a page (its type from HomeConsts.BannerType) with its items and place on the page;
 * the home holders bind it as the HomeModuleBean it is.
 */
public class ShowPositionModuleBean extends HomeModuleBean {

    public long showPosition;
    private int type;
    private int moduleId;
    private int tabId;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getModuleId() {
        return moduleId;
    }

    public void setModuleId(int moduleId) {
        this.moduleId = moduleId;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
