package com.obraren.vipgift.main.search.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.R;


/**
 * The product found for the text the user copied; OK opens the product.
 */
public class SearchRecommendDialog extends Dialog {

    private ProductInfo productInfo;

    public SearchRecommendDialog(Context context) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.main_dialog_common);
        ((TextView) findViewById(R.id.tv_title)).setText("为你找到商品");
        ((TextView) findViewById(R.id.tv_desc)).setText("");
        ((TextView) findViewById(R.id.btn_ok)).setText("去看看");
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (productInfo != null) {
                    NavigationUtils.navigation(productInfo.getAction(), getContext());
                }
            }
        });
    }

    public void setData(String searchContent, ProductInfo productInfo) {
        this.productInfo = productInfo;
        ((TextView) findViewById(R.id.tv_desc)).setText(productInfo != null ? productInfo.getTitle() : searchContent);
    }
}
