package com.veltatro.lock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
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

    /**
     * PasswordView measures only its dot row and lays its keys out at the size their layout params
     * ask; each child it leaves unmeasured is measured here at that size, so it reports the size it
     * shows.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ViewGroup)) {
                continue;
            }
            ViewGroup input = (ViewGroup) getChildAt(i);
            int width = MeasureSpec.makeMeasureSpec(input.getMeasuredWidth(), MeasureSpec.EXACTLY);
            int height = MeasureSpec.makeMeasureSpec(input.getMeasuredHeight(), MeasureSpec.EXACTLY);
            for (int j = 0; j < input.getChildCount(); j++) {
                View key = input.getChildAt(j);
                if (key.getMeasuredWidth() == 0) {
                    ViewGroup.LayoutParams lp = key.getLayoutParams();
                    key.measure(getChildMeasureSpec(width, 0, lp.width), getChildMeasureSpec(height, 0, lp.height));
                }
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isForShow || super.onInterceptTouchEvent(ev);
    }
}
