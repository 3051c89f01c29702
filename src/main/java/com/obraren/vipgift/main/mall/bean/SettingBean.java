package com.obraren.vipgift.main.mall.bean;

/**
 * Settings of the new-user browse task: products per day, seconds per product (in ms) and the money of each day.
 */
public class SettingBean {

    private int productNum;
    private long viewTime;
    private String moneyFirstDay;
    private String moneySecondDay;
    private String moneyThirdDay;

    public int getProductNum() {
        return productNum;
    }

    public void setProductNum(int productNum) {
        this.productNum = productNum;
    }

    public long getViewTime() {
        return viewTime;
    }

    public void setViewTime(long viewTime) {
        this.viewTime = viewTime;
    }

    public String getMoneyFirstDay() {
        return moneyFirstDay;
    }

    public void setMoneyFirstDay(String moneyFirstDay) {
        this.moneyFirstDay = moneyFirstDay;
    }

    public String getMoneySecondDay() {
        return moneySecondDay;
    }

    public void setMoneySecondDay(String moneySecondDay) {
        this.moneySecondDay = moneySecondDay;
    }

    public String getMoneyThirdDay() {
        return moneyThirdDay;
    }

    public void setMoneyThirdDay(String moneyThirdDay) {
        this.moneyThirdDay = moneyThirdDay;
    }
}
