package com.veltatro.lock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Holds the PIN pad or the pattern grid. A container made for show (a preview) keeps touches from
 * its input view.
 */
public class ModeViewContainer extends FrameLayout {
    private boolean isForShow;

    public ModeViewContainer(Context context) {
        super(context);
    }

    public ModeViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsForShow(boolean isForShow) {
        this.isForShow = isForShow;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isForShow || super.onInterceptTouchEvent(ev);
    }
}
