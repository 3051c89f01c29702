/*
 * Wraps an inflated top-bar layout that holds a back button, a title and an optional right-hand
 * action icon, each looked up by id once inflation finishes. The setters forward to those child
 * views, and destroy releases the back listener and the view references.
 */
package com.lorvaria.cleaner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

/**
 * 通用顶部actionbar控件
 */
public class CommonActionBar extends RelativeLayout {

    // 回退按钮
    private ImageView backButton;

    // 标题
    private TextView titleView;

    // 右侧item
    private ImageView actionItemView;

    public CommonActionBar(Context context) {
        super(context);
    }

    public CommonActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The child views exist only after inflation, so every reference is null until this runs;
        // the null-checked setters quietly do nothing before then.
        backButton = (ImageView) findViewById(R.id.back_button);
        titleView = (TextView) findViewById(R.id.title);
        actionItemView = (ImageView) findViewById(R.id.action_item);
    }

    public void setBackButtonOnClickListener(OnClickListener listener) {
        if (backButton != null) {
            backButton.setOnClickListener(listener);
        }
    }

    public void setTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setBackButtonImg(int resId) {
        if (backButton != null) {
            backButton.setImageResource(resId);
        }
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public void setBackButton(ImageView backButton) {
        // Replaces only the stored reference that later calls use; the view is not added to the
        // layout.
        this.backButton = backButton;
    }

    public TextView getTitle() {
        return titleView;
    }

    public void setTitle(TextView title) {
        this.titleView = title;
    }

    public void setTextColor(int color) {
        // Has no null check, so it needs a title view found at inflation and destroy not yet
        // called.
        titleView.setTextColor(color);
    }

    public void isShowActionItem(boolean show) {
        actionItemView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setActionItemBg(int resId) {
        // Setting an image always makes the action item visible, overriding an earlier
        // isShowActionItem(false).
        actionItemView.setImageResource(resId);
        actionItemView.setVisibility(View.VISIBLE);
    }

    public void setActionItemOnClickListener(OnClickListener listener) {
        if (actionItemView != null) {
            actionItemView.setOnClickListener(listener);
        }
    }

    public void destroy() {
        if (backButton != null) {
            // Clears the listener before dropping the reference; afterwards the back-button and
            // title setters have no effect.
            backButton.setOnClickListener(null);
            backButton = null;
        }

        titleView = null;
    }
}
