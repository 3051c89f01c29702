package com.obraren.vipgift.main.search.view;

import android.content.Context;

import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.view.CommonTipDialog;


/**
 * The product found for the text the user copied; OK opens the product.
 */
public class SearchRecommendDialog extends CommonTipDialog {

    private ProductInfo productInfo;

    public SearchRecommendDialog(Context context) {
        super(context, "为你找到商品", "", "去看看");
    }

    public void setData(String searchContent, ProductInfo productInfo) {
        this.productInfo = productInfo;
        setDesc(productInfo != null ? productInfo.getTitle() : searchContent);
    }

    @Override
    protected void onOk() {
        if (productInfo != null) {
            NavigationUtils.navigation(productInfo.getAction(), getContext());
        }
    }
}
