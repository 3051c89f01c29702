package com.obraren.vipgift.base.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager the finger cannot swipe; pages change only through setCurrentItem, without the
 * scroll animation once setIsCloseScrollAnim(true).
 */
public class NoSlideViewPager extends ViewPager {

    private boolean closeScrollAnim;

    public NoSlideViewPager(Context context) {
        super(context);
    }

    public NoSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsCloseScrollAnim(boolean closeScrollAnim) {
        this.closeScrollAnim = closeScrollAnim;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, !closeScrollAnim);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
