package com.lorvaria.cleaner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Vertical layout whose first child is a header that collapses while the content below is dragged
 * up, and expands again when the content, scrolled to its top, is dragged down. The content gives
 * up the gesture through StickyLayoutListener; an Activity that implements it is used by default.
 */
public class StickyLayout extends LinearLayout {

    public interface StickyLayoutListener {
        boolean giveUpTouchEvent(MotionEvent event);
    }

    public interface OnHeaderHeightListener {
        void onHeaderHeightChanged(int headerHeight);
    }

    private StickyLayoutListener mGiveUpTouchEventListener;
    private OnHeaderHeightListener mHeaderHeightListener;
    private boolean mIsSticky = true;
    private int mOriginalHeaderHeight = -1;
    private int mHeaderHeight;
    private float mLastY;
    private float mLastInterceptY;
    private final int mTouchSlop;

    public StickyLayout(Context context) {
        this(context, null);
    }

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (context instanceof StickyLayoutListener) {
            mGiveUpTouchEventListener = (StickyLayoutListener) context;
        }
    }

    public void setOnGiveUpTouchEventListener(StickyLayoutListener listener) {
        mGiveUpTouchEventListener = listener;
    }

    public void setOnHeaderHeightListener(OnHeaderHeightListener listener) {
        mHeaderHeightListener = listener;
    }

    public void setSticky(boolean isSticky) {
        mIsSticky = isSticky;
    }

    private View getHeader() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean ensureHeaderHeight() {
        View header = getHeader();
        if (header == null) {
            return false;
        }
        if (mOriginalHeaderHeight < 0 && header.getMeasuredHeight() > 0) {
            mOriginalHeaderHeight = header.getMeasuredHeight();
            mHeaderHeight = mOriginalHeaderHeight;
        }
        return mOriginalHeaderHeight > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mIsSticky || !ensureHeaderHeight()) {
            return false;
        }
        float y = event.getY();
        boolean intercept = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastInterceptY = y;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = y - mLastInterceptY;
                if (Math.abs(deltaY) <= mTouchSlop) {
                    break;
                }
                if (deltaY < 0 && mHeaderHeight > 0) {
                    // Dragging up while the header still shows collapses it first.
                    intercept = true;
                } else if (deltaY > 0 && mHeaderHeight < mOriginalHeaderHeight
                        && mGiveUpTouchEventListener != null
                        && mGiveUpTouchEventListener.giveUpTouchEvent(event)) {
                    intercept = true;
                }
                break;
            default:
                break;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mIsSticky || !ensureHeaderHeight()) {
            return super.onTouchEvent(event);
        }
        float y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            setHeaderHeight(mHeaderHeight + (int) (y - mLastY));
        }
        mLastY = y;
        return true;
    }

    private void setHeaderHeight(int height) {
        height = Math.max(0, Math.min(height, mOriginalHeaderHeight));
        if (height == mHeaderHeight) {
            return;
        }
        mHeaderHeight = height;
        View header = getHeader();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        lp.height = height;
        header.setLayoutParams(lp);
        if (mHeaderHeightListener != null) {
            mHeaderHeightListener.onHeaderHeightChanged(height);
        }
    }
}
