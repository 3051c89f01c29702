package com.obraren.sceneadsdk.core;

import android.app.Application;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.obraren.sceneadsdk.net.NetHostConfig;
import com.obraren.sceneadsdk.web.SceneWebFragment;

/**
 * Holds the application of the ad layer and makes its page fragments.
 */
public class AppContextHolder {

    private static Application sApplication;

    public static Application getApplication() {
        return sApplication;
    }

    /**
     * The lucky-wheel page as a fragment, told where it was opened from.
     */
    public static Fragment generateWheelFragment(String startFrom, boolean showTitle) {
        SceneWebFragment fragment = SceneWebFragment.newInstance();
        fragment.setUrl(NetHostConfig.getWebHost() + "scenead_frontend_service/wheel?startFrom="
                + Uri.encode(startFrom) + "&showTitle=" + showTitle);
        return fragment;
    }
}
