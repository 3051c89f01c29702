package com.obraren.vipgift.base.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Text in two sizes and two colours.
 */
public class SpanUtils {

    /**
     * The first text in the first size (px) followed by the second in the second size.
     */
    public static SpannableStringBuilder toSizeFormat(String first, int firstSize, String second, int secondSize) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(first);
        builder.setSpan(new AbsoluteSizeSpan(firstSize), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int start = builder.length();
        builder.append(second);
        builder.setSpan(new AbsoluteSizeSpan(secondSize), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * Colours the text before index with the first colour and from index on with the second.
     */
    public static CharSequence toColorFormat(SpannableStringBuilder text, int index, int firstColor, int secondColor) {
        int split = Math.max(0, Math.min(index, text.length()));
        if (split > 0) {
            text.setSpan(new ForegroundColorSpan(firstColor), 0, split, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (split < text.length()) {
            text.setSpan(new ForegroundColorSpan(secondColor), split, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
