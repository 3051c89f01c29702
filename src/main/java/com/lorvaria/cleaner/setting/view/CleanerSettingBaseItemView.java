/*
 * Builds a settings row from XML attributes: a title, an optional content line, an optional
 * switch, an optional bottom line and a card on the right for a custom view. The attribute-set
 * constructor inflates the child layout and reads the attributes. The click wrapper, the switch
 * accessors and setViewStatus then act on the views it found. When the switch is visible, a click
 * flips it before the caller's click listener runs.
 */
package com.lorvaria.cleaner.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.setting.Switch;
import com.lorvaria.cleaner.view.RippleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * <pre>
 *     功能描述  : 设置基类控件 , 可以显示 title , content , switch
 * </pre>
 */
public class CleanerSettingBaseItemView extends RippleView {

    private RelativeLayout container;
    private TextView contentView;
    private TextView titleView;
    private Switch switchView;
    private CardView rightCardView;

    /**
     * Of the three constructors, only the two-argument one calls initAttributes, which creates and
     * finds the child views the other methods use.
     */
    public CleanerSettingBaseItemView(Context context) {
        super(context);
    }

    public CleanerSettingBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public CleanerSettingBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CleanerSettingBaseItemView);
        if (ta != null) {
            // Inflated without a parent, so the layout root's own params are not applied; the
            // addView call at the end gives it full width and wrapped height instead.
            container = (RelativeLayout) LayoutInflater.from(getContext())
                    .inflate(R.layout.setting_base_item, null);
            titleView = (TextView) container.findViewById(R.id.setting_base_item_title);
            String title = ta.getString(R.styleable.CleanerSettingBaseItemView_setting_title);
            titleView.setText(title);
            contentView = (TextView) container.findViewById(R.id.setting_base_item_content);
            String content = ta.getString(R.styleable.CleanerSettingBaseItemView_setting_content);
            // With content, the title takes the top padding and the content takes the bottom
            // padding, so the pair shares one top margin and one bottom margin. Without content,
            // the content view is hidden and the title takes both paddings.
            if (content != null) {
                contentView.setText(ta.getString(R.styleable.CleanerSettingBaseItemView_setting_content));
                titleView.setPadding(
                        getResources().getDimensionPixelOffset(R.dimen.size_null),
                        getResources().getDimensionPixelOffset(R.dimen.main_activity_sidebar_setting_base_item_view_top),
                        getResources().getDimensionPixelOffset(R.dimen.size_null),
                        getResources().getDimensionPixelOffset(R.dimen.size_null));

                contentView.setPadding(
                        getResources().getDimensionPixelOffset(R.dimen.size_null),
                        getResources().getDimensionPixelOffset(R.dimen.size_null),
                        getResources().getDimensionPixelOffset(R.dimen.size_null),
                        getResources().getDimensionPixelOffset(R.dimen.main_activity_sidebar_setting_base_item_view_bottom));
            } else {
                contentView.setVisibility(GONE);
                titleView.setPadding(
                        getResources().getDimensionPixelOffset(R.dimen.size_null),
                        getResources().getDimensionPixelOffset(R.dimen.main_activity_sidebar_setting_base_item_view_top),
                        getResources().getDimensionPixelOffset(R.dimen.size_null),
                        getResources().getDimensionPixelOffset(R.dimen.main_activity_sidebar_setting_base_item_view_bottom));
            }
            switchView = (Switch) container.findViewById(R.id.setting_base_item_switch);
            // The switch and the bottom line both stay hidden unless their boolean attribute is
            // set to true.
            switchView.setVisibility(ta.getBoolean(R.styleable.CleanerSettingBaseItemView_show_switch, false) ? VISIBLE : GONE);
            switchView.setColor(
                    getResources().getColor(R.color.switch_trackColor),
                    getResources().getColor(R.color.setting_switch_checked_color),
                    getResources().getColor(R.color.switch_thumbColor),
                    getResources().getColor(R.color.setting_switch_thumb_checked_color));
            View bottomLine = container.findViewById(R.id.setting_base_item_bottom_line);
            bottomLine.setVisibility(ta.getBoolean(R.styleable.CleanerSettingBaseItemView_setting_bottom_line, false) ? VISIBLE : GONE);
            rightCardView = (CardView) container.findViewById(R.id.setting_base_card_view);

            // Recycled once every attribute has been read; the TypedArray must not be used after
            // this point.
            ta.recycle();
            addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * listener is called on every click without a null check, so it must not be null. The switch
     * is toggled first, so getSwitch() inside the listener already returns the new state.
     */
    @Override
    public void setOnClickListener(final View.OnClickListener listener) {
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (switchView.getVisibility() == VISIBLE) {
                    switchView.toggle();
                }
                listener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 设置右侧自定义View，添加到CardView中
     */
    public void setRightCustomView(View view, ViewGroup.LayoutParams layoutParams) {
        // Returns silently when the card was not found. Each call adds another child to the card
        // without removing earlier ones, then makes the card visible.
        if (rightCardView == null) return;
        rightCardView.addView(view, layoutParams);
        rightCardView.setVisibility(VISIBLE);
    }

    /**
     * 设置开关状态
     */
    public void setSwitch(boolean status) {
        switchView.setChecked(status);
    }

    /**
     * 获取开关状态
     */
    public boolean getSwitch() {
        return switchView.isChecked();
    }

    /**
     * 设置控件状态
     */
    public void setViewStatus(boolean enable) {
        // Disabling only stops clicks and changes colors; the switch keeps its checked state. The
        // disabled state swaps in the unable track and thumb colors but keeps the checked colors.
        // Enabling restores the switch colors set in initAttributes.
        setClickable(enable);
        if (!enable) {
            titleView.setTextColor(getResources().getColor(R.color.setting_unable_text_color));
            contentView.setTextColor(getResources().getColor(R.color.setting_unable_text_color));
            switchView.setColor(
                    getResources().getColor(R.color.unable_switch_trackColor),
                    getResources().getColor(R.color.setting_switch_checked_color),
                    getResources().getColor(R.color.unable_switch_thumbColor),
                    getResources().getColor(R.color.setting_switch_thumb_checked_color));
        } else {
            titleView.setTextColor(getResources().getColor(R.color.main_activity_sidebar_setting_create_desktop_shortcuts));
            contentView.setTextColor(getResources().getColor(R.color.main_activity_sidebar_setting_phoneboost_text_color));
            switchView.setColor(
                    getResources().getColor(R.color.switch_trackColor),
                    getResources().getColor(R.color.setting_switch_checked_color),
                    getResources().getColor(R.color.switch_thumbColor),
                    getResources().getColor(R.color.setting_switch_thumb_checked_color));
        }
    }

    public void getCardView() {

    }
}
