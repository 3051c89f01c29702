package com.lorvaria.cleaner.boost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of app icon cells in the CPU cooler list; each cell is a group whose first child is the
 * icon.
 */
public class CPUCoolerListItem extends LinearLayout {

    public CPUCoolerListItem(Context context) {
        super(context);
    }

    public CPUCoolerListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Clears the icons of a recycled row before it is bound again.
     */
    public void cleanup() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) ((ViewGroup) getChildAt(i)).getChildAt(0)).setImageDrawable(null);
        }
    }
}
