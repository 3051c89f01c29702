package com.obraren.vipgift.main.mycarts.event;

/**
 * Opens a page of the save-money cart: 0 all, 1 coupons about to expire, 2 expired.
 */
public class ShoppingCartEvent {

    public int index;

    public ShoppingCartEvent(int index) {
        this.index = index;
    }
}
