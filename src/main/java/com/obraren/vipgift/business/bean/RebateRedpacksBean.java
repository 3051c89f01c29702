package com.obraren.vipgift.business.bean;

/**
 * A rebate red packet of the user: its plan, received value and remaining time.
 */
public class RebateRedpacksBean {

    private int planId;
    private double receivedValue;
    private long remainTime;
    private String title;

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public double getReceivedValue() {
        return receivedValue;
    }

    public void setReceivedValue(double receivedValue) {
        this.receivedValue = receivedValue;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
