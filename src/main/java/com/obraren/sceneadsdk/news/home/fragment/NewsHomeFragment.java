package com.obraren.sceneadsdk.news.home.fragment;

import com.obraren.sceneadsdk.net.NetHostConfig;
import com.obraren.sceneadsdk.web.SceneWebFragment;

/**
 * The news tab of the ad layer: its news page.
 */
public class NewsHomeFragment extends SceneWebFragment {

    public NewsHomeFragment() {
        setUrl(NetHostConfig.getWebHost() + "scenead_frontend_service/news");
    }
}
