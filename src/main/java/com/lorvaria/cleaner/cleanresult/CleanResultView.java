/*
 * A LinearLayout that, whichever constructor is used, builds a CleanResultViewUtils and adds that
 * helper's inflated layout as its only child. getCleanResultViewUtils exposes the helper for
 * further setup.
 */
package com.lorvaria.cleaner.cleanresult;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class CleanResultView extends LinearLayout {
    private CleanResultViewUtils utils;

    public CleanResultView(Context context) {
        super(context);
        init(context);
    }

    public CleanResultView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CleanResultView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors funnel here, so the helper exists as soon as construction ends.
     */
    private void init(Context context) {
        utils = new CleanResultViewUtils(context);
        addView(utils.getRootView());
    }

    public CleanResultViewUtils getCleanResultViewUtils() {
        return utils;
    }
}
