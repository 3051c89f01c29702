package com.obraren.vipgift.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.utils.HomeUtils;
import com.obraren.vipgift.main.utils.PresaleUtils;

/**
 * A product in one row: picture, title and the price to pay.
 */
public class CommonProductSingleRowView extends AProductView {

    protected ImageView ivImg;
    protected TextView tvTitle;
    protected PriceTextView tvPrice;

    public CommonProductSingleRowView(Context context) {
        this(context, null);
    }

    public CommonProductSingleRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_common_product_single_row, this, true);
        ivImg = findViewById(R.id.iv_img);
        tvTitle = findViewById(R.id.tv_title);
        tvPrice = findViewById(R.id.tv_price);
    }

    @Override
    public void renderProductView(ProductInfo productInfo) {
        HomeUtils.updateImgSingle(ivImg, productInfo.getImg(), productInfo.getSourceId());
        tvTitle.setText(productInfo.getTitle());
        tvPrice.setCommonTitlePrice(PresaleUtils.formatPrice(productInfo)[0]);
    }

    @Override
    public void renderProductView(ClassifyInfosBean infosBean) {
        HomeUtils.updateImgSingle(ivImg, infosBean.getImg(), infosBean.getSourceId());
        tvTitle.setText(infosBean.getTitle());
        tvPrice.setCommonTitlePrice(PresaleUtils.formatPrice(infosBean)[0]);
    }
}
