/*
 * Lays a full-screen layer of images described by the server over the top activity, and removes it
 * again. The JSONArray form parses into VideoTipBean items and passes them to the list form. The
 * list form rebuilds one reused RelativeLayout with an ImageView per valid item, placed by its
 * gravity rules, size and dp offsets, then adds it as a window. hideTip detaches the layer; its
 * children stay until the next showTip.
 */
package com.obraren.sceneadsdk.videoad_tip;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.util.graphics.ScreenUtils;
import com.obraren.sceneadsdk.util.graphics.StatusBarUtils;
import com.obraren.sceneadsdk.videoad_tip.data.VideoTipBean;
import com.obraren.sceneadsdk.videoad_tip.utils.VideoTipUtils;

import java.util.List;

import org.json.JSONArray;

public class VideoTipManager {

    private static final DisplayImageOptions displayOptions = new DisplayImageOptions
            .Builder()
            .cacheOnDisk(true)
            .cacheInMemory(true)
            .build();

    private static volatile VideoTipManager sInstance;
    private RelativeLayout tipContainer;
    private Context appContext;

    public static VideoTipManager getIns(Context context) {
        if(sInstance == null) {
            synchronized (VideoTipManager.class) {
                if(sInstance == null) {
                    sInstance = new VideoTipManager(context);
                }
            }
        }

        return sInstance;
    }

    private VideoTipManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * 显示视频提示图层
     */
    public void showTip(JSONArray tips) {
        try {
            // A malformed array or a null tips argument ends in the catch, and nothing is shown.
            List<VideoTipBean> list = JSON.parseArray(tips.toString(), VideoTipBean.class);
            showTip(list);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示视频提示图层
     */
    public void showTip(List<VideoTipBean> tipsList) {

        // Null or empty input returns before the current layer is touched, so a visible layer
        // stays.
        if (tipsList == null || tipsList.size() == 0) {
            return;
        }

        if(tipContainer == null) {
            tipContainer = new RelativeLayout(appContext);
        }

        // The container is detached before removeAllViews and added again afterwards, so the same
        // container is reused on every call.
        hideTip();

        tipContainer.removeAllViews();

        ImageView imageView;

        for (VideoTipBean model : tipsList) {
            // Items with no url are skipped; if every item is skipped, no window is added.
            if(model == null || TextUtils.isEmpty(model.getUrl())) {
                // 数据异常
                continue;
            }

            imageView = new ImageView(appContext);
            ImageLoader.getInstance().displayImage(model.getUrl(), imageView, displayOptions);
            int imageViewWidth = model.getWidth();
            // Only non-negative sizes are treated as dp. For example, width 100 becomes
            // dip2px(100) pixels, while -2 stays WRAP_CONTENT and -1 stays MATCH_PARENT.
            if (imageViewWidth >= 0) {
                imageViewWidth = ScreenUtils.dip2px(imageViewWidth);
            }
            int imageViewHeight = model.getHeight();
            if (imageViewHeight >= 0) {
                imageViewHeight = ScreenUtils.dip2px(imageViewHeight);
            }
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rlp.width = imageViewWidth;
            rlp.height = imageViewHeight;
            rlp.addRule(VideoTipUtils.parseStyleX(model.getGravityX()));
            rlp.addRule(VideoTipUtils.parseStyleY(model.getGravityY()));

            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // A zero-length animation applies the dp offsets as translations with no visible
            // motion, shifting each image from its aligned spot.
            imageView.animate().setDuration(0)
                    .translationX(ScreenUtils.dip2px(model.getOffsetX()))
                    .translationY(ScreenUtils.dip2px(model.getOffsetY()));

            tipContainer.addView(imageView, rlp);
        }

        WindowManager windowManager = getWindowManager();

        if(tipContainer.getChildCount() > 0 && windowManager != null) {
            WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            wmParams.format = -2;
            // The layer fills the window (-1 is MATCH_PARENT) and y starts it below the status
            // bar. It takes no focus or touches, so the video underneath stays usable.
            wmParams.width = -1;
            wmParams.height = -1;
            wmParams.y = StatusBarUtils.getStatusBarHeight(appContext.getResources());
            wmParams.windowAnimations = 0;
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

            try {
                windowManager.addView(tipContainer, wmParams);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideTip() {
        WindowManager windowManager = getWindowManager();
        // Removes the layer only when it is attached and a top activity exists.
        if(tipContainer != null && tipContainer.getParent() != null && windowManager != null) {
            try {
                windowManager.removeView(tipContainer);

            } catch (Exception e) {}
        }
    }

    private WindowManager getWindowManager() {
        Activity topActivity = AppContextHolder.getTopActivity();
        if(topActivity == null) {
            return null;
        }

        return (WindowManager) topActivity.getSystemService(Context.WINDOW_SERVICE);
    }
}
