package com.obraren.vipgift.main.mall.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The coupon label of a product: "N元券" when it has a coupon, or another text (hidden when none).
 */
public class CommonCouponView extends AppCompatTextView {

    public CommonCouponView(Context context) {
        super(context);
    }

    public CommonCouponView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showHasCoupon(String couponPrice) {
        setText(couponPrice + "元券");
        setVisibility(View.VISIBLE);
    }

    public void showCommonContent(String content, String color) {
        if (TextUtils.isEmpty(content)) {
            setVisibility(View.GONE);
            return;
        }
        setText(content);
        if (!TextUtils.isEmpty(color)) {
            setTextColor(android.graphics.Color.parseColor(color));
        }
        setVisibility(View.VISIBLE);
    }
}
