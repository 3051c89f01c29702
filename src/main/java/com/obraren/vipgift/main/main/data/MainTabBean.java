package com.obraren.vipgift.main.main.data;

import android.text.TextUtils;

/**
 * A bottom tab as the server sends it. Two tabs are equal when all their fields are, so an
 * unchanged tab list is not rebuilt.
 */
public class MainTabBean {

    private int id;
    private int tabType;
    private String tabName;
    private String redirectUrl;
    private String searchBarBgImg;
    private String icon;
    private String selectedIcon;
    private boolean tabDefaultSelected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTabType() {
        return tabType;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getSearchBarBgImg() {
        return searchBarBgImg;
    }

    public void setSearchBarBgImg(String searchBarBgImg) {
        this.searchBarBgImg = searchBarBgImg;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public boolean isTabDefaultSelected() {
        return tabDefaultSelected;
    }

    public void setTabDefaultSelected(boolean tabDefaultSelected) {
        this.tabDefaultSelected = tabDefaultSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MainTabBean)) {
            return false;
        }
        MainTabBean other = (MainTabBean) o;
        return id == other.id && tabType == other.tabType && tabDefaultSelected == other.tabDefaultSelected
                && TextUtils.equals(tabName, other.tabName) && TextUtils.equals(redirectUrl, other.redirectUrl)
                && TextUtils.equals(searchBarBgImg, other.searchBarBgImg) && TextUtils.equals(icon, other.icon)
                && TextUtils.equals(selectedIcon, other.selectedIcon);
    }

    @Override
    public int hashCode() {
        return id * 31 + tabType;
    }
}
