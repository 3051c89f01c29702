package com.obraren.vipgift.business.adapter;

import com.obraren.vipgift.business.fragment.BaseFragment;

/**
 * A page of a pager: its title and fragment.
 */
public class FragmentPageItem {

    private final String title;
    private final BaseFragment fragment;

    public FragmentPageItem(String title, BaseFragment fragment) {
        this.title = title;
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public BaseFragment getFragment() {
        return fragment;
    }
}
