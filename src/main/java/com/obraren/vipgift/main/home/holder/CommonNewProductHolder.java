package com.obraren.vipgift.main.home.holder;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.view.AProductView;

/**
 * A holder whose item view is a product view.
 */
public class CommonNewProductHolder<V extends AProductView> extends RecyclerView.ViewHolder {

    protected V commonProductRowView;

    public CommonNewProductHolder(V view) {
        super(view);
        commonProductRowView = view;
    }

    public void renderProductView(ProductInfo productInfo) {
        commonProductRowView.renderProductView(productInfo);
    }

    public void renderProductView(ClassifyInfosBean infosBean) {
        commonProductRowView.renderProductView(infosBean);
    }
}
