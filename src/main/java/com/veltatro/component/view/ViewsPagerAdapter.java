package com.veltatro.component.view;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * Pager over a fixed list of views, with an optional title per page.
 */
public class ViewsPagerAdapter extends PagerAdapter {
    private ArrayList<View> views = new ArrayList<>();
    private ArrayList<CharSequence> titles = new ArrayList<>();

    public void setViews(ArrayList<View> views) {
        this.views = views;
    }

    public void setTitles(ArrayList<CharSequence> titles) {
        this.titles = titles;
    }

    public void addView(View view) {
        views.add(view);
    }

    public int getViewsCount() {
        return views.size();
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        if (view.getParent() == null) {
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }
}
