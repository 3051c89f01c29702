package com.obraren.vipgift.main.home.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;

/**
 * A view that shows one product.
 */
public abstract class AProductView extends FrameLayout {

    public AProductView(Context context) {
        super(context);
    }

    public AProductView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void renderProductView(ProductInfo productInfo);

    public abstract void renderProductView(ClassifyInfosBean infosBean);
}
