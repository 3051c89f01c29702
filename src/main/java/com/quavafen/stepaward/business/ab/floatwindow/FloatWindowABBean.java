package com.quavafen.stepaward.business.ab.floatwindow;

/**
 * The floating money button's A/B setting: the group and how many times the button may show.
 */
public class FloatWindowABBean {

    private String group;
    private int times;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
}
