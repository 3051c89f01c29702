package com.obraren.vipgift.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The "load failed" page with a retry button; while retrying it shows a loading circle.
 */
public class CommonErrorView extends FrameLayout {

    private TextView refreshButton;
    private ProgressBar loadingView;

    public CommonErrorView(Context context) {
        this(context, null);
    }

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshButton = new TextView(context);
        refreshButton.setText("网络错误，点击重试");
        refreshButton.setGravity(Gravity.CENTER);
        addView(refreshButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setRefrshBtClickListner(OnClickListener listener) {
        refreshButton.setOnClickListener(listener);
    }

    public View getRefreshButton() {
        return refreshButton;
    }

    public void show() {
        loadingView.setVisibility(GONE);
        refreshButton.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void startLoading() {
        refreshButton.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    public void clean() {
        setRefrshBtClickListner(null);
    }
}
