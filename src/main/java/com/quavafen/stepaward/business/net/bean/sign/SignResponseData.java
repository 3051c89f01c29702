package com.quavafen.stepaward.business.net.bean.sign;

/**
 * The sign page's data: the days signed in a row.
 */
public class SignResponseData {

    private int signCount;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }
}
