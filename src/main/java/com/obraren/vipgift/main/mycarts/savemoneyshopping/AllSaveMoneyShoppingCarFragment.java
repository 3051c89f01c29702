package com.obraren.vipgift.main.mycarts.savemoneyshopping;

import android.os.Bundle;

import androidx.annotation.Nullable;

/**
 * The "all" page of the save-money cart.
 */
public class AllSaveMoneyShoppingCarFragment extends BaseSaveMoneyShoppingCarFragment {

    public static final int TYPE = 0;

    public static AllSaveMoneyShoppingCarFragment newInstance() {
        return new AllSaveMoneyShoppingCarFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = TYPE;
        pageName = "购物车-全部";
    }

    @Override
    protected void createPresenter() {
        presenter = new SaveMoneyShoppingCartPresenter(getActivity(), this);
    }
}
