package com.veltatro.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tab label with an icon above its title.
 */
public class TabLayoutItemView extends TextView {

    public TabLayoutItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIconTitle(int iconRes, int titleRes) {
        setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        setText(titleRes);
    }

    public void setIconTitleColor(int iconRes, int colorRes) {
        setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        setTextColor(getResources().getColor(colorRes));
    }
}
