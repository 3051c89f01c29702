package com.obraren.vipgift.main.mall.bean;

/**
 * The user's sign-in record of the browse task: the number of days done.
 */
public class UserSignInfoBean {

    private int totalCount;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
