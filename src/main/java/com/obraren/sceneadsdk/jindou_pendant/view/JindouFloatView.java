package com.obraren.sceneadsdk.jindou_pendant.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.util.ViewUtils;
import com.obraren.sceneadsdk.util.graphics.ScreenUtils;
import com.obraren.sceneadsdk.video_ad_transition.TransitionAdManager;
import com.obraren.sceneadsdk.video_ad_transition.data.VideoAdTransitionBean;

/**
 * Gold-bean tip floating over the activity's content.
 */
public class JindouFloatView extends TextView {
    public JindouFloatView(Context context) {
        super(context);
        init();
    }

    public JindouFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        int padding = ScreenUtils.dip2px(12);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(0xCC000000);
        setTextColor(0xFFFFFFFF);
    }

    /**
     * Shows the pendant where the layout placed it. A tap claims the gold-bean reward and shows the coins paid,
     * as a watched video does.
     */
    public void startListener() {
        setText(R.string.sceneadsdk_jindou_pendant);
        setOnClickListener(v -> TransitionAdManager.getIns().rewardUser());
        setVisibility(VISIBLE);
    }

    /**
     * Shows the transition's tip over the content of the activity this view belongs to.
     */
    public void show(VideoAdTransitionBean bean) {
        setText(bean.getTips());
        if (getParent() == null && getContext() instanceof Activity) {
            ViewGroup content = ((Activity) getContext()).findViewById(android.R.id.content);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            content.addView(this, lp);
        }
    }

    public void dismiss() {
        ViewUtils.removeParent(this);
    }
}
