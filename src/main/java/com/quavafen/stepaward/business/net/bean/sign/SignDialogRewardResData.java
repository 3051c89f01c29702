package com.quavafen.stepaward.business.net.bean.sign;

/**
 * The answer to a sign-in from the sign dialog: the coins awarded and how many times watching a video multiplies them.
 */
public class SignDialogRewardResData {

    private int coin;
    private int multiple;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public int getMultiple() {
        return multiple;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }
}
