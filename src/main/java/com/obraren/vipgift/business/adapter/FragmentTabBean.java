package com.obraren.vipgift.business.adapter;

import androidx.fragment.app.Fragment;

/**
 * A tab of a pager: its title, fragment and page index.
 */
public class FragmentTabBean<T extends Fragment> {

    private final String title;
    private final T fragment;
    private final int page;

    public FragmentTabBean(String title, T fragment, int page) {
        this.title = title;
        this.fragment = fragment;
        this.page = page;
    }

    public String getTitle() {
        return title;
    }

    public T fragment() {
        return fragment;
    }

    public int getPage() {
        return page;
    }
}
