package com.obraren.vipgift.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * An ad layer over the activity's content (found there by the tag of its class name); Back closes
 * it.
 */
public class AdDialogView extends FrameLayout {

    public AdDialogView(Context context) {
        this(context, null);
    }

    public AdDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTag(AdDialogView.class.getName());
    }

    /**
     * Closes the layer; true when it was shown.
     */
    public boolean onBackPressed() {
        if (!isShown()) {
            return false;
        }
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        return true;
    }
}
