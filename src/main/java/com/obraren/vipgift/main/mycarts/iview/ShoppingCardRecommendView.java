package com.obraren.vipgift.main.mycarts.iview;

import com.obraren.vipgift.business.iview.BaseListView;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.mycarts.adapter.ShoppingCardRecommendAdapter;

/**
 * The list of products similar to a cart product.
 */
public abstract class ShoppingCardRecommendView
        extends BaseListView<ClassifyInfosBean, ShoppingCardRecommendAdapter.Holder, ShoppingCardRecommendAdapter> {
}
