package com.obraren.sceneadsdk.videoad_tip.utils;

import android.widget.RelativeLayout;

/**
 * Turns a tip's gravity into a RelativeLayout rule.
 */
public class VideoTipUtils {
    public static int parseStyleX(String gravityX) {
        if ("left".equals(gravityX)) {
            return RelativeLayout.ALIGN_PARENT_LEFT;
        } else if ("right".equals(gravityX)) {
            return RelativeLayout.ALIGN_PARENT_RIGHT;
        }
        return RelativeLayout.CENTER_HORIZONTAL;
    }

    public static int parseStyleY(String gravityY) {
        if ("top".equals(gravityY)) {
            return RelativeLayout.ALIGN_PARENT_TOP;
        } else if ("bottom".equals(gravityY)) {
            return RelativeLayout.ALIGN_PARENT_BOTTOM;
        }
        return RelativeLayout.CENTER_VERTICAL;
    }
}
