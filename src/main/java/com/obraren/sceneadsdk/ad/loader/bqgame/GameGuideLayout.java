package com.obraren.sceneadsdk.ad.loader.bqgame;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.util.ViewUtils;

/**
 * Guide layer laid over the H5 game; a tap on it removes it.
 */
public class GameGuideLayout extends FrameLayout {
    public GameGuideLayout(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sceneadsdk_game_guide_layout, this, true);
        setOnClickListener(v -> ViewUtils.removeParent(this));
    }
}
