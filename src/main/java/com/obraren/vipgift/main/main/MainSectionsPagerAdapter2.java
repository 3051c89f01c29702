package com.obraren.vipgift.main.main;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the main screen, one fragment per bottom tab. A new fragment list replaces the
 * pages on notifyDataSetChanged.
 */
public class MainSectionsPagerAdapter2 extends FragmentStatePagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();

    public MainSectionsPagerAdapter2(FragmentManager fm) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments == null ? new ArrayList<Fragment>() : fragments;
    }

    public Fragment getFragmentByPosition(int position) {
        if (position < 0 || position >= fragments.size()) {
            return null;
        }
        return fragments.get(position);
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

    /**
     * A fragment no longer in the list is removed; the others keep their places.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        return index < 0 ? POSITION_NONE : index;
    }

    public void destroy() {
        fragments = new ArrayList<>();
    }
}
