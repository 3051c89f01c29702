package com.veltatro.services.floatview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A view FloatViewService shows in its own overlay window. getID returns the FloatViewConstants
 * type the view was created for.
 */
public abstract class FloatView extends FrameLayout {

    public FloatView(Context context) {
        super(context);
    }

    public FloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract int getID();

    /**
     * Releases what the view holds; called when the service goes away.
     */
    public void destroy() {
    }
}
