package com.obraren.sceneadsdk.activity_create_handle;

import android.app.Activity;
import android.view.ViewGroup;

import com.obraren.sceneadsdk.ad.loader.bqgame.GameGuideLayout;

public class GameActivityHandler implements ActivityHandler {
    static final String H5_GAME_ACTIVITY_CLASS = "com.cmcm.cmgame.activity.H5GameActivity";

    @Override
    public void handle(Activity activity) {
        if (activity == null) {
            return;
        }
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        GameGuideLayout gameGuideLayout = new GameGuideLayout(activity);
        // -1 is MATCH_PARENT for width and height, so the guide layer covers the whole decor view.
        rootView.addView(gameGuideLayout, -1, -1);
    }
}
