/*
 * Shows the cart's coming-expired page: once the base class has been created, it sets pageType to
 * TYPE and sets pageName. Its presenter subclass overrides the cart-load hook so that the source
 * ids from each loaded cart response are saved in preferences as the coming-expired unread count.
 */
package com.obraren.vipgift.main.mycarts.savemoneyshopping;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.obraren.vipgift.business.utils.sp.SpPreferenceManager;
import com.obraren.vipgift.main.mycarts.presenter.SaveMoneyCartHelper;

import org.json.JSONObject;

public class ComingExpiredSaveMoneyShoppingCarFragment extends BaseSaveMoneyShoppingCarFragment {

    public static final int TYPE = 1;

    public static ComingExpiredSaveMoneyShoppingCarFragment newInstance() {
        return new ComingExpiredSaveMoneyShoppingCarFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageType = TYPE;
        pageName = "购物车-即将过期";
    }

    @Override
    protected void createPresenter() {
        // 修改角标状态
        presenter = new SaveMoneyShoppingCartPresenter(getActivity(), this){
            @Override
            protected void onCartLoaded(JSONObject jsonObject) {
                // getCouponList calls this hook for every successful page, not only page 1, so the
                // ids from each loaded page's response are passed in.
                SpPreferenceManager.getInstance().putMoneyComingExpiredUnreadCount(SaveMoneyCartHelper.getSourceIdsForSet(jsonObject));
            }
        };
    }
}
