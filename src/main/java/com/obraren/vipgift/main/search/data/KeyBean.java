package com.obraren.vipgift.main.search.data;

/**
 * A hot search keyword.
 */
public class KeyBean {

    private String keyword;
    private String action;

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
