package com.obraren.vipgift.business.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of fixed fragments with titles, from page items or tab beans.
 */
public class CommonFragmentAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    private CommonFragmentAdapter(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    /**
     * Pages given as FragmentPageItem or FragmentTabBean.
     */
    public CommonFragmentAdapter(FragmentManager fm, List<?> pages) {
        this(fm);
        for (Object page : pages) {
            if (page instanceof FragmentPageItem) {
                fragments.add(((FragmentPageItem) page).getFragment());
                titles.add(((FragmentPageItem) page).getTitle());
            } else {
                fragments.add(((FragmentTabBean<?>) page).fragment());
                titles.add(((FragmentTabBean<?>) page).getTitle());
            }
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
