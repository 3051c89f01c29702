package com.obraren.vipgift.main.mycarts;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obraren.vipgift.business.fragment.BaseFragment;
import com.obraren.vipgift.business.fragment.LayoutBaseFragment;
import com.obraren.vipgift.main.R;

/**
 * The cart tab (2012): the save-money cart and the Taobao cart, one shown at a time. Back goes to
 * the shown cart first.
 */
public class ShoppingCartFragment extends LayoutBaseFragment {

    private static final String TAG_SAVE_MONEY = "save_money_cart";
    private static final String TAG_TAOBAO = "taobao_cart";

    private TextView saveMoneyTab;
    private TextView taobaoTab;

    @Override
    protected int layoutResID() {
        return R.layout.main_fragment_shopping_cart;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        saveMoneyTab = view.findViewById(R.id.tv_save_money_cart);
        taobaoTab = view.findViewById(R.id.tv_taobao_cart);
        saveMoneyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCart(TAG_SAVE_MONEY);
            }
        });
        taobaoTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCart(TAG_TAOBAO);
            }
        });
        if (savedInstanceState == null) {
            showCart(TAG_SAVE_MONEY);
        }
    }

    private void showCart(String tag) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            if (TAG_SAVE_MONEY.equals(tag)) {
                Bundle args = getArguments();
                fragment = SaveMoneyShoppingCartFragment.newInstance(args == null ? 0 : args.getInt("key_tab_value"),
                        args == null ? "" : args.getString("title"));
            } else {
                fragment = TaobaoShoppingCartFragment.newInstance();
            }
        }
        getChildFragmentManager().beginTransaction().replace(R.id.cart_container, fragment, tag).commitNow();
        boolean saveMoney = TAG_SAVE_MONEY.equals(tag);
        saveMoneyTab.setTextColor(getResources().getColor(saveMoney ? R.color.color_333333 : R.color.color_999999));
        taobaoTab.setTextColor(getResources().getColor(saveMoney ? R.color.color_999999 : R.color.color_333333));
    }

    /**
     * Coming back to the cart tab checks the save-money cart for changes and new expiring coupons.
     */
    @Override
    public void onResume() {
        super.onResume();
        Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG_SAVE_MONEY);
        if (fragment instanceof SaveMoneyShoppingCartFragment && fragment.isVisible()) {
            ((SaveMoneyShoppingCartFragment) fragment).checkReloadLoad();
        }
    }

    private BaseFragment getShownCart() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.cart_container);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    @Override
    public boolean onBackPressed() {
        BaseFragment cart = getShownCart();
        return cart != null && cart.onBackPressed();
    }

    @Override
    public boolean isCanFinish() {
        BaseFragment cart = getShownCart();
        return cart == null || cart.isCanFinish();
    }
}
