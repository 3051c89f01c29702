package com.quavafen.stepaward.business.net.bean.guide;

/**
 * The new-user guide reward: the coins offered and what they are worth.
 */
public class GuideRewardInfo {

    private int coin;
    private float money;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public float getMoney() {
        return money;
    }

    public void setMoney(float money) {
        this.money = money;
    }
}
