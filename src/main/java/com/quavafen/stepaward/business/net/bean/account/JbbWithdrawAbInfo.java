package com.quavafen.stepaward.business.net.bean.account;

/**
 * The guided-withdrawal A/B settings: coins earned toward it of the total needed, the amount, the group, the button and its countdown.
 */
public class JbbWithdrawAbInfo {

    private int num;
    private int total;
    private float money;
    private String group;
    private String buttonText;
    private long countDownSecs;
    private boolean canWithdraw;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public long getCountDownSecs() {
        return countDownSecs;
    }

    public void setCountDownSecs(long countDownSecs) {
        this.countDownSecs = countDownSecs;
    }

    public boolean isCanWithdraw() {
        return canWithdraw;
    }

    public void setCanWithdraw(boolean canWithdraw) {
        this.canWithdraw = canWithdraw;
    }
}
