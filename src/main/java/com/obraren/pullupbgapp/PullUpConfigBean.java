package com.obraren.pullupbgapp;

/**
 * The server's pull-up settings: whether the app is brought back after leaving, after how many minutes, and at
 * most how many times a day.
 */
public class PullUpConfigBean {

    private boolean openPopUps;
    private int intervalTime;
    private int maxNum;

    public boolean isOpenPopUps() {
        return openPopUps;
    }

    public void setOpenPopUps(boolean openPopUps) {
        this.openPopUps = openPopUps;
    }

    public int getIntervalTime() {
        return intervalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }
}
