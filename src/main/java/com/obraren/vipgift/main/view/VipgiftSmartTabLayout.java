package com.obraren.vipgift.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs for the pages of a ViewPager, titled by the pager's adapter; a tap shows its page and the
 * shown page's tab is highlighted.
 */
public class VipgiftSmartTabLayout extends LinearLayout {

    private final List<TextView> tabs = new ArrayList<>();
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager boundPager;
    private ViewPager.OnPageChangeListener internalListener;

    public VipgiftSmartTabLayout(Context context) {
        this(context, null);
    }

    public VipgiftSmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager viewPager) {
        removeAllViews();
        tabs.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(adapter.getPageTitle(i));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(index);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs.add(tab);
        }
        select(viewPager.getCurrentItem());
        if (boundPager != null && internalListener != null) {
            boundPager.removeOnPageChangeListener(internalListener);
        }
        internalListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }
        };
        viewPager.addOnPageChangeListener(internalListener);
        boundPager = viewPager;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    private void select(int position) {
        for (int i = 0; i < tabs.size(); i++) {
            tabs.get(i).setSelected(i == position);
            tabs.get(i).setTextColor(i == position ? Color.RED : Color.DKGRAY);
        }
    }
}
