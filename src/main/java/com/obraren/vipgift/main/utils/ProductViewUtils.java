package com.obraren.vipgift.main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.TextView;

import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;

/**
 * Product titles with the zero-buy tag in front.
 */
public class ProductViewUtils {

    public static Bitmap getZeroBuyTagBitmap(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.main_zero_buy_tag);
    }

    public static void renderProductViewTitleTag(ClassifyInfosBean bean, TextView titleView, int style,
                                                 boolean isZeroBuy, Bitmap zeroBuyTag) {
        renderTitle(bean.getTitle(), titleView, style, isZeroBuy, zeroBuyTag);
    }

    public static void renderProductViewTitleTag(ProductInfo info, TextView titleView, int style,
                                                 boolean isZeroBuy, Bitmap zeroBuyTag) {
        renderTitle(info.getTitle(), titleView, style, isZeroBuy, zeroBuyTag);
    }

    /**
     * One line in single-column style (1), two lines otherwise; a zero-buy product's title starts
     * with the tag picture.
     */
    private static void renderTitle(String title, TextView titleView, int style, boolean isZeroBuy, Bitmap zeroBuyTag) {
        if (titleView == null) {
            return;
        }
        titleView.setMaxLines(style == 1 ? 1 : 2);
        if (!isZeroBuy || zeroBuyTag == null) {
            titleView.setText(title);
            return;
        }
        SpannableString text = new SpannableString("  " + (title == null ? "" : title));
        text.setSpan(new ImageSpan(titleView.getContext(), zeroBuyTag), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(text);
    }
}
