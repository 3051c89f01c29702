/*
 * Builds a settings row with a title, a description, a content text and a switch. Every
 * constructor funnels into the three-argument one, which inflates the child layout and applies the
 * si_title and si_summarry attributes. A click flips the switch before the caller's listener runs.
 * The getters and setters read and write the child views directly.
 */
package com.lorvaria.cleaner.setting.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.setting.Switch;
import com.veltatro.utils.DensityUtil;
import com.lorvaria.cleaner.view.RippleView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * <pre>
 *     功能描述  : 设置切换任务统一布局，包含title、描述、开关
 * </pre>
 */
public class SettingItemSwitchView extends RippleView {

    private TextView titleView;
    private TextView desView;
    private TextView contentView;
    private Switch switchView;

    /**
     * titleColor and contentColor are what setEnabled(true) restores. Nothing here sets the
     * starting text colors, so those come from the inflated layout.
     */
    private int titleColor = Color.parseColor("#434343");
    private float titleSize = 14f;
    private int desColor = Color.parseColor("#909090");
    private float desSize = 13f;
    private int contentColor = Color.parseColor("#00acff");
    private float contentSize = 14f;

    public SettingItemSwitchView(Context context) {
        this(context, null);
    }

    public SettingItemSwitchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingItemSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        super.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The switch is flipped before listener runs, so isChecked() inside the listener
                // returns the new state. listener is called without a null check, so it must not
                // be null. A disabled view performs no clicks, so a disabled row does not flip.
                boolean checked = switchView.isChecked();
                switchView.setChecked(!checked);
                listener.onClick(v);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            titleView.setTextColor(titleColor);
            contentView.setTextColor(contentColor);
        } else {
            // Disabled text uses the same color string as desColor's default. desView keeps its
            // color in both states.
            titleView.setTextColor(Color.parseColor("#909090"));
            contentView.setTextColor(Color.parseColor("#909090"));
        }
    }

    public void setChecked(boolean checked) {
        switchView.setChecked(checked);
    }

    public boolean isChecked() {
        return switchView.isChecked();
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setDes(CharSequence des) {
        desView.setText(des);
    }

    public CharSequence getDes() {
        return desView.getText();
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public CharSequence getContent() {
        return contentView.getText();
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SettingItemSwitchView);
        if (ta == null) return;
        DensityUtil.resetIfCache(context);
        // Inflated with no parent and then added with full width and wrapped height, so the layout
        // root's own params are not used.
        View root = LayoutInflater.from(context).inflate(R.layout.setting_item_switch_view, null);
        addView(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView = (TextView) root.findViewById(R.id.tv_title);
        desView = (TextView) root.findViewById(R.id.tv_des);
        contentView = (TextView) root.findViewById(R.id.tv_content);
        switchView = (Switch) root.findViewById(R.id.switch_btn);
        switchView.setColor(
                Color.parseColor("#d2d5d7"),
                Color.parseColor("#00acff"),
                Color.parseColor("#ffffff"),
                Color.parseColor("#ffffff")
        );

        // getIndexCount lists only the attributes actually set in XML, so a missing title or
        // summary leaves the layout's text in place. The content text is never read from
        // attributes.
        for (int i = 0; i < ta.getIndexCount(); i++) {
            int attr = ta.getIndex(i);
            if (attr == R.styleable.SettingItemSwitchView_si_title) {
                setTitle(ta.getString(attr));
            } else if (attr == R.styleable.SettingItemSwitchView_si_summarry) {
                setDes(ta.getString(attr));
            }
        }
        ta.recycle();
    }

}
