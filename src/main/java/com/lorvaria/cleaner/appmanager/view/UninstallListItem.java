/*
 * A list row view that looks up its child views by id once, when its layout finishes inflating,
 * and hands them out through getters, so an adapter can fill a recycled row without searching its
 * children on each bind. Every field stays null until onFinishInflate runs, and an id missing from
 * the inflated layout leaves its field null, because findViewById returns null when nothing
 * matches.
 */
package com.lorvaria.cleaner.appmanager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

public class UninstallListItem extends RelativeLayout {

    private ImageView icon;
    private TextView mb;
    private TextView name;
    private TextView installDate;
    private TextView size;
    private TextView error;
    private CheckBox check;
    private ViewGroup checkContainer;
    private ProgressBar loading;
    private View rightLayout;
    private View bottomLine;
    public UninstallListItem(Context context) {
        super(context);
    }

    public UninstallListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UninstallListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        // super must run first, because the lookups below need the inflated children to be
        // attached already.
        super.onFinishInflate();
        
        icon = (ImageView)findViewById(R.id.item_icon);
        name = (TextView)findViewById(R.id.item_name);
        installDate = (TextView)findViewById(R.id.item_install_date);
        rightLayout = findViewById(R.id.item_right_layout);
        size = (TextView)findViewById(R.id.item_size);
        mb =  (TextView) findViewById(R.id.item_mb);
        checkContainer = (ViewGroup)findViewById(R.id.item_select_container);
        check = (CheckBox)findViewById(R.id.item_select);
        bottomLine = findViewById(R.id.bottom_line);
        loading = (ProgressBar) findViewById(R.id.item_loading);
        error = (TextView) findViewById(R.id.item_error);
    }

    public TextView getItemError() {
        return error;
    }

    public View getBottomLine() {
        return bottomLine;
    }

    public TextView getMB() {
        return mb;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getName() {
        return name;
    }

    public TextView getInstallDate() {
        return installDate;
    }

    public TextView getSize() {
        return size;
    }

    public CheckBox getCheck() {
        return check;
    }

    public ViewGroup getCheckContainer() {
        return checkContainer;
    }

    public ProgressBar getLoading() {
        return loading;
    }

    public View getRightLayout() {
        return rightLayout;
    }

    /**
     * Clears the name, date and size texts; the null checks let it run before inflation or on a
     * layout that lacks those views.
     */
    public void cleanup() {
        if (name != null) {
            name.setText(null);
        }
        
        if (installDate != null) {
            installDate.setText(null);
        }
        
        if(size != null) {
            size.setText(null);
        }
    }

}
