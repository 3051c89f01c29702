package com.quavafen.stepaward.module.dialog.sign;

/**
 * The user's sign-in state: days signed, the red packets taken, the sign-ins left today and the user's app version.
 */
public class SignInBean {

    private int signCount;
    private int receiveTwoCoupon;
    private int receiveThreeCoupon;
    private int signRemainCount;
    private int userVersionCode;

    public int getSignCount() {
        return signCount;
    }

    public void setSignCount(int signCount) {
        this.signCount = signCount;
    }

    public int getReceiveTwoCoupon() {
        return receiveTwoCoupon;
    }

    public void setReceiveTwoCoupon(int receiveTwoCoupon) {
        this.receiveTwoCoupon = receiveTwoCoupon;
    }

    public int getReceiveThreeCoupon() {
        return receiveThreeCoupon;
    }

    public void setReceiveThreeCoupon(int receiveThreeCoupon) {
        this.receiveThreeCoupon = receiveThreeCoupon;
    }

    public int getSignRemainCount() {
        return signRemainCount;
    }

    public void setSignRemainCount(int signRemainCount) {
        this.signRemainCount = signRemainCount;
    }

    public int getUserVersionCode() {
        return userVersionCode;
    }

    public void setUserVersionCode(int userVersionCode) {
        this.userVersionCode = userVersionCode;
    }
}
