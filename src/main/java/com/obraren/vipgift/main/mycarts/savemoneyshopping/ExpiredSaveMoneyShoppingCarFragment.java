package com.obraren.vipgift.main.mycarts.savemoneyshopping;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The "expired" page of the save-money cart.
 */
public class ExpiredSaveMoneyShoppingCarFragment extends BaseSaveMoneyShoppingCarFragment {

    public static final int TYPE = 2;

    public static ExpiredSaveMoneyShoppingCarFragment newInstance() {
        return new ExpiredSaveMoneyShoppingCarFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = TYPE;
        pageName = "购物车-已过期";
    }

    @Override
    protected void createPresenter() {
        presenter = new SaveMoneyShoppingCartPresenter(getActivity(), this);
    }
}
