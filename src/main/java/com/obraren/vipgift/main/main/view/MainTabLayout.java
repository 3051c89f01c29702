package com.obraren.vipgift.main.main.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.vipgift.business.utils.BusinessHelper;
import com.obraren.vipgift.main.main.data.MainTabBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The bottom tabs of the mall's main screen, built from the server's tab list. A tap selects the
 * tab's page; the "mine" tab (1002) carries the guide red point and the red-packet count.
 */
public class MainTabLayout extends LinearLayout {

    private static final int TAB_ID_MINE = 1002;

    private final List<TextView> tabViews = new ArrayList<>();
    private List<MainTabBean> tabBeans = new ArrayList<>();
    private ViewPager viewPager;
    private ImageView tabBgView;
    private int selected;
    private boolean isGuideToMine;
    private int redpacketNum;

    public MainTabLayout(Context context) {
        this(context, null);
    }

    public MainTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setMainView(Activity activity, ImageView tabBgView) {
        this.tabBgView = tabBgView;
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    public void onResume() {
        updateMineTabRedPoint();
    }

    public void updateTabBgImg(String url) {
        if (tabBgView == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            tabBgView.setImageDrawable(null);
        } else {
            Glide.with(getContext()).load(url).into(tabBgView);
        }
    }

    public void updateTabLayoutFromNet(List<MainTabBean> beans) {
        tabBeans = new ArrayList<>(beans);
        removeAllViews();
        tabViews.clear();
        for (int i = 0; i < tabBeans.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(tabBeans.get(i).getTabName());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index, false);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        updateMineTabRedPoint();
        onSelected(selected < tabViews.size() ? selected : 0);
    }

    /**
     * Colours the selected tab with the server's selected colour, the others with the normal one.
     */
    public void onSelected(int position) {
        selected = position;
        int normal = parseColor(BusinessHelper.getInstance().getFontNormalColor(), Color.GRAY);
        int select = parseColor(BusinessHelper.getInstance().getFontSelectColor(), Color.RED);
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
            tabViews.get(i).setTextColor(i == position ? select : normal);
        }
    }

    public void doBottomTabClickStat(int position) {
        if (position < 0 || position >= tabBeans.size()) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("tab_name", tabBeans.get(position).getTabName());
            properties.put("tab_id", tabBeans.get(position).getId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track("bottom_tab_click", properties);
    }

    public void setIsGuideToMine(boolean isGuideToMine) {
        this.isGuideToMine = isGuideToMine;
        updateMineTabRedPoint();
    }

    public void updateRedpacketNum(int num) {
        redpacketNum = num;
        updateMineTabRedPoint();
    }

    /**
     * The mine tab shows the red-packet count, or "•" while the user is guided to it.
     */
    public void updateMineTabRedPoint() {
        for (int i = 0; i < tabViews.size(); i++) {
            if (tabBeans.get(i).getId() != TAB_ID_MINE) {
                continue;
            }
            String name = tabBeans.get(i).getTabName();
            if (redpacketNum > 0) {
                tabViews.get(i).setText(name + " " + redpacketNum);
            } else if (isGuideToMine) {
                tabViews.get(i).setText(name + " •");
            } else {
                tabViews.get(i).setText(name);
            }
        }
    }

    private static int parseColor(String color, int defColor) {
        try {
            return TextUtils.isEmpty(color) ? defColor : Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return defColor;
        }
    }
}
