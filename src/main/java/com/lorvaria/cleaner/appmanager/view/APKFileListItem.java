/*
 * Item row in the grouped APK file list. onFinishInflate looks up the row's icon, name, version,
 * size and "mb" texts, its check box and container, and its divider, bottom line, item layout and
 * bottom layout once the layout is inflated. The getters hand these views to adapter code, which
 * fills them and calls cleanup to clear the text fields before the row is reused. Every lookup can
 * be null when the layout lacks that id.
 */
package com.lorvaria.cleaner.appmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

/**
 * Description: 分组的item
 */
public class APKFileListItem extends LinearLayout {

    private View groupDivider;
    private ImageView icon;
    private TextView name;
    private TextView version;
    private TextView size;
    private TextView mb;
    private ViewGroup checkContainer;
    /**
     * A CheckBox here, unlike the header's select-all, which is an ImageView.
     */
    private CheckBox check;
    private View contentLayout;
    private View bottomLine;
    private RelativeLayout itemLayout;
    private View bottomLayout;

    public APKFileListItem(Context context) {
        super(context);
    }

    public APKFileListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APKFileListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // The super call must come first so the child views exist before findViewById searches for
        // them.
        super.onFinishInflate();
        groupDivider = findViewById(R.id.group_divider);
        icon = (ImageView)findViewById(R.id.item_icon);
        name = (TextView)findViewById(R.id.item_name);
        version = (TextView)findViewById(R.id.item_version);
        size = (TextView)findViewById(R.id.item_size);
        mb = (TextView)findViewById(R.id.item_mb);
        // The check box and its surrounding container are separate views, so a caller can treat
        // the wider container and the box itself differently.
        checkContainer = (ViewGroup) findViewById(R.id.item_select_container);
        check = (CheckBox)findViewById(R.id.item_select);
        bottomLine = findViewById(R.id.bottom_line);
        itemLayout = (RelativeLayout) findViewById(R.id.item_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
    }

    public RelativeLayout getItemLayout() {
        return itemLayout;
    }

    public View getBottomLayout() {
        return bottomLayout;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    /**
     * Returns the view found under R.id.item_mb.
     */
    public TextView getMB() {
        return mb;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getName() {
        return name;
    }

    public TextView getVersion() {
        return version;
    }

    public TextView getSize() {
        return size;
    }

    public CheckBox getCheck() {
        return check;
    }

    public View getContentLayout() {
        return contentLayout;
    }

    public View getGroupDivider() {
        return groupDivider;
    }

    public ViewGroup getCheckContainer() {
        return checkContainer;
    }

    /**
     * Clears only the name, version and size texts; the "mb" text, icon and check box keep
     * whatever they last showed.
     */
    public void cleanup() {
        if (name != null) {
            name.setText(null);
        }
        if (version != null) {
            version.setText(null);
        }
        if (size != null) {
            size.setText(null);
        }
    }
}
