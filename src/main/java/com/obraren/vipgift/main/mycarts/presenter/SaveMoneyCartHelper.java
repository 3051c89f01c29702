package com.obraren.vipgift.main.mycarts.presenter;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.business.utils.sp.SpPreferenceManager;
import com.obraren.vipgift.main.mycarts.bean.SaveMoneyProductInfo;
import com.obraren.vipgift.main.mycarts.iview.SaveMoneyCartView;
import com.obraren.vipgift.main.mycarts.savemoneyshopping.ComingExpiredSaveMoneyShoppingCarFragment;
import com.obraren.vipgift.main.network.ShoppingCartApi;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Counts the products with expiring coupons the user has not seen on the "coming expired" page.
 */
public class SaveMoneyCartHelper {

    private static final int PAGE_SIZE = 100;

    private final SaveMoneyCartView view;
    private final ShoppingCartApi api;

    public SaveMoneyCartHelper(SaveMoneyCartView view) {
        this.view = view;
        this.api = new ShoppingCartApi(ContextHolder.getApplicationContext());
    }

    public void checkComingExpiredUnreadCount() {
        try {
            api.checkShoppingCartList(ComingExpiredSaveMoneyShoppingCarFragment.TYPE, 1, PAGE_SIZE, response -> {
                // An answer that comes after the page's views are gone has nothing to show on.
                if (view instanceof Fragment && ((Fragment) view).getView() == null) {
                    return;
                }
                Set<String> ids = getSourceIdsForSet(response);
                Set<String> unread = new HashSet<>(ids);
                unread.removeAll(SpPreferenceManager.getInstance().getMoneyComingExpiredUnreadCount());
                view.showUnreadCount(ids, unread.size());
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The source ids of the products of a cart answer.
     */
    public static Set<String> getSourceIdsForSet(JSONObject response) {
        Set<String> ids = new HashSet<>();
        List<SaveMoneyProductInfo> products = JSON.parseArray(response.optString("productInfoList"),
                SaveMoneyProductInfo.class);
        if (products != null) {
            for (SaveMoneyProductInfo product : products) {
                ids.add(product.getSourceId());
            }
        }
        return ids;
    }
}
