package com.obraren.vipgift.main.collectCenter;

import android.content.Context;

import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.view.CommonTipDialog;


/**
 * Tells the user a product went to the collection; OK opens the product.
 */
public class CollectTipsDialog extends CommonTipDialog {

    private ProductInfo productInfo;

    public CollectTipsDialog(Context context) {
        super(context, "已加入收藏", "", "去看看");
    }

    public void setData(ProductInfo productInfo) {
        this.productInfo = productInfo;
        setDesc(productInfo.getTitle());
    }

    @Override
    protected void onOk() {
        if (productInfo != null) {
            NavigationUtils.navigation(productInfo.getAction(), getContext());
        }
    }
}
