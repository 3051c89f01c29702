package com.veltatro.disguiser.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Empty-list placeholder: a picture with a line of text under it, pushed down from the top by a
 * dimension.
 */
public class ListEmtpyImageView extends TextView {

    public ListEmtpyImageView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void initRes(int drawableRes, int marginTopDimenRes, int textRes) {
        setCompoundDrawablesWithIntrinsicBounds(0, drawableRes, 0, 0);
        setText(textRes);
        setPadding(0, getResources().getDimensionPixelSize(marginTopDimenRes), 0, 0);
    }
}
