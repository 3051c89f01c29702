package com.obraren.sceneadsdk.sign_fuli.fragment;

import com.obraren.sceneadsdk.net.NetHostConfig;
import com.obraren.sceneadsdk.web.SceneWebFragment;

/**
 * The sign-in welfare tab of the ad layer: its sign-in page, told where it was opened from.
 */
public class SceneSdkSignFragment extends SceneWebFragment {

    public void setStartFrom(String startFrom) {
        setUrl(NetHostConfig.getWebHost() + "scenead_frontend_service/sign?startFrom=" + android.net.Uri.encode(startFrom));
    }
}
