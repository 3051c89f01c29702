package com.obraren.vipgift.main.home.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obraren.vipgift.base.utils.DoubleFormat;

/**
 * A price label: "¥" and the price with at most two decimals.
 */
public class PriceTextView extends AppCompatTextView {

    public PriceTextView(Context context) {
        super(context);
    }

    public PriceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCommonTitlePrice(double price) {
        setText("¥" + DoubleFormat.tranDoubleToString(price));
    }
}
