package com.obraren.vipgift.main.home.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.main.R;

/**
 * The single-row product with a line under the title that tells when the coupon expires.
 */
public class CommonProductSingleRowView2 extends CommonProductSingleRowView {

    private TextView tvCouponExpired;

    public CommonProductSingleRowView2(Context context) {
        this(context, null);
    }

    public CommonProductSingleRowView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        tvCouponExpired = findViewById(R.id.tv_coupon_expired);
    }

    /**
     * Shows "券已过期" for a product whose coupon is no longer valid; hides the line otherwise.
     */
    public void setCouponExpiredStr(ProductInfo productInfo) {
        if (productInfo.isHasCoupon() && !productInfo.isValid() && !TextUtils.isEmpty(productInfo.getCouponPrice())) {
            tvCouponExpired.setText("券已过期");
            tvCouponExpired.setVisibility(View.VISIBLE);
        } else {
            tvCouponExpired.setVisibility(View.GONE);
        }
    }
}
