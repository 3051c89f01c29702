/*
 * Styles an inflated button frame: its outer background is a coloured shadow and its title text
 * view carries the button face. A level picks either a matching pair of drawable resources, or a
 * shadow plus one solid rounded colour built at inflation. Only the attribute constructor exists,
 * so the view is built from a layout.
 */
package com.lorvaria.cleaner.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

public class CommonCleanButton extends FrameLayout {

    // 蓝色背景
    public static final int LEVEL_ONE = 1;
    // 橙色背影
    public static final int LEVEL_TWO = 2;
    // 红色背影
    public static final int LEVEL_THREE = 3;
    /**
     * Gets an orange shadow with its own face drawable in updateButtonStatus; updateButtonColor
     * treats it as blue.
     */
    public static final int LEVEL_P2 = 4;

    private TextView titleView;

    /**
     * One rounded drawable shared by every updateButtonColor call, so each call recolours the same
     * instance.
     */
    private GradientDrawable backgroundDrawable;

    public CommonCleanButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.common_clean_button_title);
        // The corner radius comes from a dimension resource and is fixed once here.
        int corners = getResources().getDimensionPixelOffset(R.dimen.common_clean_button_corners_radius);
        backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setCornerRadius(corners);
    }

    public void setButtonTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setButtonTitle(int resId) {
        if (titleView != null) {
            titleView.setText(resId);
        }
    }

    public void updateButtonStatus(int level) {
        // Any level other than two, three and P2, including LEVEL_ONE and unknown values, falls
        // through to blue.
        switch (level) {
            case LEVEL_TWO: {
                setBackgroundResource(R.drawable.common_action_button_orange_shadow);
                // titleView must have been found at inflation, since this method has no null
                // check.
                titleView.setBackgroundResource(R.drawable.common_action_button_orange_button_bg);
                break;
            }
            case LEVEL_THREE: {
                setBackgroundResource(R.drawable.common_action_button_red_shadow);
                titleView.setBackgroundResource(R.drawable.common_action_button_red_button_bg);
                break;
            }
            case LEVEL_P2: {
                setBackgroundResource(R.drawable.common_action_button_orange_shadow);
                titleView.setBackgroundResource(R.drawable.common_action_button_p2_button_bg);
                break;
            }
            default: {
                setBackgroundResource(R.drawable.common_action_button_blue_shadow);
                titleView.setBackgroundResource(R.drawable.common_action_button_blue_button_bg);
                break;
            }
        }
    }

    public void updateButtonColor(int level, int color) {
        switch (level) {
            case LEVEL_TWO: {
                setBackgroundResource(R.drawable.common_action_button_orange_shadow);
                break;
            }
            case LEVEL_THREE: {
                setBackgroundResource(R.drawable.common_action_button_red_shadow);
                break;
            }
            default: {
                setBackgroundResource(R.drawable.common_action_button_blue_shadow);
                break;
            }
        }
        // Only the face takes the given colour; the shadow still follows the level, so level 3
        // with any colour keeps the red shadow.
        backgroundDrawable.setColor(color);
        titleView.setBackground(backgroundDrawable);
    }
}
