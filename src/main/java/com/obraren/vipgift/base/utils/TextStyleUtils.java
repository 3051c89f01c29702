package com.obraren.vipgift.base.utils;

import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Switches text between the regular, bold and number fonts.
 */
public class TextStyleUtils {

    public static void setTextRegular(TextView textView) {
        if (textView != null) {
            textView.setTypeface(Typeface.DEFAULT);
        }
    }

    public static void clearBold(TextView textView) {
        if (textView != null) {
            textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
            textView.getPaint().setFakeBoldText(false);
        }
    }

    public static void setTextFont(TextView textView) {
        if (textView != null) {
            textView.setTypeface(Typeface.DEFAULT_BOLD);
        }
    }
}
