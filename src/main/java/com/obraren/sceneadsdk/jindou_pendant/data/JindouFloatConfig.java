package com.obraren.sceneadsdk.jindou_pendant.data;

/**
 * The server's answer to a gold-bean reward: the coins added.
 */
public class JindouFloatConfig {
    private int coin;

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }
}
