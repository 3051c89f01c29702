package com.quavafen.stepaward.business.fragment;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.web.SceneWebFragment;
import com.quavafen.stepaward.business.net.NetUtils;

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

    /**
     * Shows the tab's page, when it has a url, in the ad layer's web page fragment in the given container.
     */
    protected void showTabPage(int containerId) {
        String url = getTabUrl();
        if (!TextUtils.isEmpty(url) && getChildFragmentManager().findFragmentById(containerId) == null) {
            SceneWebFragment web = SceneWebFragment.newInstance();
            web.setUrl(NetUtils.getWebUrlWithoutTool(url));
            getChildFragmentManager().beginTransaction().add(containerId, web).commitNow();
        }
    }
}
