package com.lorvaria.cleaner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Tab bar above a ViewPager: custom tab views in a strip that draws the selected-tab indicator,
 * the dividers between tabs and a bottom border. Tapping a tab selects its page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final SlidingTabStrip mTabStrip;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mViewPagerPageChangeListener;
    private final InternalViewPagerListener mInternalListener = new InternalViewPagerListener();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new SlidingTabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabViews(List<View> tabViews) {
        mTabStrip.removeAllViews();
        for (int i = 0; i < tabViews.size(); i++) {
            final int position = i;
            View tab = tabViews.get(i);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.setCurrentItem(position);
                    }
                }
            });
            mTabStrip.addView(tab);
        }
        mTabStrip.updateSelection(mViewPager != null ? mViewPager.getCurrentItem() : 0, 0f);
    }

    /**
     * With true every tab gets the same share of the width.
     */
    public void setDivideEquale(boolean divideEqual) {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            View tab = mTabStrip.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            }
            if (divideEqual) {
                lp.width = 0;
                lp.weight = 1;
            } else {
                lp.weight = 0;
            }
            tab.setLayoutParams(lp);
        }
    }

    public void setSelectedIndicatorHeight(int height) {
        mTabStrip.mIndicatorHeight = height;
        mTabStrip.invalidate();
    }

    public void setBottomBorderHeight(int height) {
        mTabStrip.mBottomBorderHeight = height;
        mTabStrip.invalidate();
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabStrip.mColorizer = tabColorizer;
        mTabStrip.invalidate();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mViewPagerPageChangeListener = listener;
    }

    public void setViewPager(ViewPager viewPager) {
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mInternalListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mInternalListener);
            mTabStrip.updateSelection(viewPager.getCurrentItem(), 0f);
        }
    }

    public LinearLayout getSlidingTabStrip() {
        return mTabStrip;
    }

    private class InternalViewPagerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            mTabStrip.updateSelection(position, positionOffset);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            mTabStrip.updateSelection(position, 0f);
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (mViewPagerPageChangeListener != null) {
                mViewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    private static class SlidingTabStrip extends LinearLayout {

        private static final int DEFAULT_COLOR = Color.parseColor("#64caff");

        private int mIndicatorHeight;
        private int mBottomBorderHeight;
        private TabColorizer mColorizer;
        private int mSelectedPosition;
        private float mSelectionOffset;
        private final Paint mPaint = new Paint();

        SlidingTabStrip(Context context) {
            super(context);
            setWillNotDraw(false);
            float density = getResources().getDisplayMetrics().density;
            mIndicatorHeight = (int) (3 * density);
            mBottomBorderHeight = (int) density;
        }

        void updateSelection(int position, float offset) {
            mSelectedPosition = position;
            mSelectionOffset = offset;
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int height = getHeight();
            int count = getChildCount();
            if (count > 0 && mSelectedPosition < count) {
                View tab = getChildAt(mSelectedPosition);
                int left = tab.getLeft();
                int right = tab.getRight();
                if (mSelectionOffset > 0f && mSelectedPosition < count - 1) {
                    View next = getChildAt(mSelectedPosition + 1);
                    left = (int) (mSelectionOffset * next.getLeft() + (1f - mSelectionOffset) * left);
                    right = (int) (mSelectionOffset * next.getRight() + (1f - mSelectionOffset) * right);
                }
                mPaint.setColor(mColorizer != null ? mColorizer.getIndicatorColor(mSelectedPosition) : DEFAULT_COLOR);
                canvas.drawRect(left, height - mIndicatorHeight, right, height, mPaint);
            }
            if (mBottomBorderHeight > 0) {
                mPaint.setColor(mColorizer != null ? mColorizer.getDividerColor(0) : Color.LTGRAY);
                canvas.drawRect(0, height - mBottomBorderHeight, getWidth(), height, mPaint);
            }
        }
    }
}
