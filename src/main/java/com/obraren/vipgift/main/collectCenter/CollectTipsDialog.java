package com.obraren.vipgift.main.collectCenter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.R;


/**
 * Tells the user a product went to the collection; OK opens the product.
 */
public class CollectTipsDialog extends Dialog {

    private ProductInfo productInfo;

    public CollectTipsDialog(Context context) {
        super(context, R.style.common_dialog);
        setContentView(R.layout.main_dialog_common);
        ((TextView) findViewById(R.id.tv_title)).setText("已加入收藏");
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

    public void setData(ProductInfo productInfo) {
        this.productInfo = productInfo;
        ((TextView) findViewById(R.id.tv_desc)).setText(productInfo.getTitle());
    }
}
