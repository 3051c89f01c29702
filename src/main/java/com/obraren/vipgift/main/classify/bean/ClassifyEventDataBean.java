package com.obraren.vipgift.main.classify.bean;

import java.util.List;

/**
 * The list a classify event is about: category, tab, sort and the products loaded.
 */
public class ClassifyEventDataBean {

    private int id;
    private int tabId;
    private int sortedId;
    private List<ClassifyInfosBean> infosBeanList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public int getSortedId() {
        return sortedId;
    }

    public void setSortedId(int sortedId) {
        this.sortedId = sortedId;
    }

    public List<ClassifyInfosBean> getInfosBeanList() {
        return infosBeanList;
    }

    public void setInfosBeanList(List<ClassifyInfosBean> infosBeanList) {
        this.infosBeanList = infosBeanList;
    }
}
