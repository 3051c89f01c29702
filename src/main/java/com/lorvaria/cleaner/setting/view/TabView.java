/*
 * Builds a horizontal tab strip from a list of titles, with equal-width ripple buttons and a bar
 * under the selected tab that slides to it. setTabList must run first: it creates the container
 * and the indicator that setCurrentTab and animateIndicator use, then selects tab 0. Tapping a tab
 * calls setCurrentTab, which notifies the selected listener, recolors every button and posts the
 * indicator animation. The click listener is told after that.
 */
package com.lorvaria.cleaner.setting.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.veltatro.utils.DensityUtil;
import com.lorvaria.cleaner.utils.LogUtils;
import com.lorvaria.cleaner.view.RippleButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class TabView extends RelativeLayout {

    private static final String TAG = TabView.class.getSimpleName();

    private int indicatorColor;
    private int selectedColor;
    private int unselectedColor;
    private float tabTextSize;
    private int currentTab = 0;

    private List<String> tabs;
    private View indicator;
    private LinearLayout tabContainer;
    private int indicatorHeight;
    private int indicatorWidth;

    /**
     * Each listener type holds one listener, so the add methods replace the previous one rather
     * than append to it.
     */
    private OnTabSelectedListener tabSelectedListener;
    private OnTabClickListener tabClickListener;

    public TabView(Context context) {
        this(context, null);
    }

    public TabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDefaults();
    }

    private void initDefaults() {
        DensityUtil.resetIfCache(getContext());
        selectedColor = Color.parseColor("#434343");
        unselectedColor = Color.parseColor("#ababab");
        tabTextSize = 14f;
        indicatorWidth = DensityUtil.dip2px(40);
        indicatorHeight = DensityUtil.dip2px(3);
        indicatorColor = Color.parseColor("#00acff");
    }

    public void setTabList(List<String> tabs) {
        this.tabs = tabs;
        // A null or empty list returns before anything is built, but the tabs field is still
        // overwritten.
        if (tabs == null || tabs.size() <= 0) {
            return;
        }

        tabContainer = new LinearLayout(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        tabContainer.setLayoutParams(params);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The weight sum equals the tab count, and each button has weight 1 and width 0, so the
        // row's width is split evenly.
        tabContainer.setWeightSum(tabs.size());
        for (int i = 0; i < tabs.size(); i++) {
            RippleButton button = new RippleButton(getContext());
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            btnParams.weight = 1;
            button.setLayoutParams(btnParams);
            button.setRippleColor(Color.parseColor("#646464"), 0.2f);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(unselectedColor);
            button.setTextSize(tabTextSize);
            button.setText(tabs.get(i));
            tabContainer.addView(button);

            bindTabClick(button, i);
        }
        addView(tabContainer);

        indicator = new View(getContext());
        indicator.setBackgroundColor(indicatorColor);
        // The indicator starts at the left edge with no translation; the animation posted by
        // setCurrentTab(0) moves it under the first tab.
        LayoutParams indParams = new LayoutParams(indicatorWidth, indicatorHeight);
        indParams.bottomMargin = DensityUtil.dip2px(5);
        indParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(indicator, indParams);

        setCurrentTab(0);
    }

    private void animateIndicator(int tab) {
        // Example: with a 900 px width and three tabs, tabWidth is 300; for tab 1 and a 120 px
        // indicator, the target is 300 + 90 = 390.
        int tabWidth = getWidth()/tabContainer.getChildCount();
        float fromTranslateX = indicator.getTranslationX();
        float toTranslateX = tab * tabWidth + (tabWidth - indicatorWidth)/2;
        LogUtils.Logger(TAG , "tabWidth: " + tabWidth);
        LogUtils.Logger(TAG , "fromTranslateX: " + fromTranslateX);
        LogUtils.Logger(TAG , "toTranslateX: " + toTranslateX);
        // The animation starts from the current translation, so a tap during an animation
        // continues from wherever the bar is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(indicator, "translationX", fromTranslateX, toTranslateX);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(200);
        animator.start();
    }

    private void bindTabClick(View view, final int tab) {
        view.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Selection runs before the click listener, so onTabSelected always fires before
                // onTabClick. Tapping the current tab fires both again.
                setCurrentTab(tab);
                if (tabClickListener != null) {
                    tabClickListener.onTabClick(tab);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(final int tab) {
        this.currentTab = tab;
        // The listener is told even when tab equals the current one.
        if (tabSelectedListener != null) {
            tabSelectedListener.onTabSelected(currentTab);
        }
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            ((RippleButton) tabContainer.getChildAt(i)).setTextColor(i == tab ? selectedColor : unselectedColor);
        }

        // Posted so that animateIndicator reads the width later from the view's message queue
        // rather than during setTabList, when the view may not have been laid out yet.
        post(new Runnable() {
            @Override
            public void run() {
                animateIndicator(tab);
            }
        });
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    public void addOnTabClickListener(OnTabClickListener listener) {
        this.tabClickListener = listener;
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position);
    }

    public interface OnTabClickListener {
        void onTabClick(int position);
    }
}
