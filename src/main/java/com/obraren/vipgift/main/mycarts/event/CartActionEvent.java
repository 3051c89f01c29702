package com.obraren.vipgift.main.mycarts.event;

import com.obraren.vipgift.main.mycarts.view.SaveMoneyShoppingCartTopView;

/**
 * The cart's totals changed; the cart head shows them.
 */
public class CartActionEvent {

    private final SaveMoneyShoppingCartTopView.PriceInfo data;

    public CartActionEvent(SaveMoneyShoppingCartTopView.PriceInfo data) {
        this.data = data;
    }

    public SaveMoneyShoppingCartTopView.PriceInfo getData() {
        return data;
    }
}
