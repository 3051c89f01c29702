/*
 * Result payload typed through ResultInfo, holding a tags string, an int adTest and the boolean
 * xmIsFirstDay, each read and written through a plain getter and setter.
 */
package com.lorvaria.cleaner.bean;

public class AdConfig extends ResultInfo<AdConfig> {
    private String tags;
    private int adTest;
    private boolean xmIsFirstDay;
    public int getAdTest() {
        return adTest;
    }

    public void setAdTest(int adTest) {
        this.adTest = adTest;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public boolean getXmIsFirstDay() {
        return xmIsFirstDay;
    }

    public void setXmIsFirstDay(boolean xmIsFirstDay) {
        this.xmIsFirstDay = xmIsFirstDay;
    }
}
