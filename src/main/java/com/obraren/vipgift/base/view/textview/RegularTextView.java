package com.obraren.vipgift.base.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.obraren.vipgift.base.utils.TextStyleUtils;

/**
 * A TextView in the regular font.
 */
public class RegularTextView extends AppCompatTextView {

    public RegularTextView(Context context) {
        this(context, null);
    }

    public RegularTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TextStyleUtils.setTextRegular(this);
    }
}
