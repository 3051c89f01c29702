package com.obraren.vipgift.main.mycarts.savemoneyshopping;

import com.obraren.vipgift.business.ad.bean.AdInfo;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.bean.HomeDataBean;
import com.obraren.vipgift.main.mycarts.bean.SaveMoneyProductInfo;
import com.obraren.vipgift.main.mycarts.view.SaveMoneyShoppingCartTopView;

import java.util.List;

/**
 * What SaveMoneyShoppingCartPresenter asks a cart page to show: its products with their totals,
 * and below them the recommended topic with its ads and products.
 */
public interface SaveMoneyShoppingCartView {

    void reloadCouponListView(SaveMoneyShoppingCartTopView.CouponSummary summary, List<SaveMoneyProductInfo> products);

    void updateCouponListView(int page, SaveMoneyShoppingCartTopView.CouponSummary summary, List<SaveMoneyProductInfo> products);

    void updateTopicIdModule(HomeDataBean data);

    void clearAdData();

    void updateAdData(List<AdInfo> ads);

    void showErrorView();

    void updateProductList(List<ClassifyInfosBean> products);
}
