package com.quavafen.stepaward.business.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the main screen's tab fragments. The tab's id, page url and title come as arguments.
 */
public class BaseFragment extends Fragment {

    public static final String KEY_TAB_ID = "key_tab_id";
    public static final String KEY_TAB_URL = "key_tab_url";
    public static final String KEY_TAB_NAME = "key_tab_name";

    protected String getTabUrl() {
        return getArguments() == null ? null : getArguments().getString(KEY_TAB_URL);
    }

    protected String getTabName() {
        return getArguments() == null ? null : getArguments().getString(KEY_TAB_NAME);
    }
}
