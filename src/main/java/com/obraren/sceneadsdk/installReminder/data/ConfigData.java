package com.obraren.sceneadsdk.installReminder.data;

/**
 * Install reminder settings: whether the floating tip shows, its message and how many seconds.
 */
public class ConfigData {
    private boolean floatingSwitch;
    private String floatingMsg;
    private int floatingTime;

    public boolean isFloatingSwitch() {
        return floatingSwitch;
    }

    public void setFloatingSwitch(boolean floatingSwitch) {
        this.floatingSwitch = floatingSwitch;
    }

    public String getFloatingMsg() {
        return floatingMsg;
    }

    public void setFloatingMsg(String floatingMsg) {
        this.floatingMsg = floatingMsg;
    }

    public int getFloatingTime() {
        return floatingTime;
    }

    public void setFloatingTime(int floatingTime) {
        this.floatingTime = floatingTime;
    }
}
