/*
 * Row view for the boost list. After inflation it finds its child views by id once and exposes
 * them through getters, so the adapter fills rows without repeated lookups. cleanup clears the
 * name and size texts.
 */
package com.lorvaria.cleaner.boost.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

public class BoostListItem extends RelativeLayout {

    private ImageView icon;
    private TextView name;
    private TextView size;
    private TextView mb;
    private ViewGroup checkContainer;
    private CheckBox check;
    private View bottomLine;

    public BoostListItem(Context context) {
        super(context);
    }

    public BoostListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoostListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Lookups happen here because the children exist only once inflation finishes. Getters return
     * null before this runs or when the layout lacks an id.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        icon = (ImageView) findViewById(R.id.item_icon);
        name = (TextView) findViewById(R.id.item_name);
        size = (TextView) findViewById(R.id.item_size);
        checkContainer = (ViewGroup) findViewById(R.id.item_select_container);
        check = (CheckBox) findViewById(R.id.item_select);

        mb = (TextView) findViewById(R.id.item_mb);
        bottomLine = (View) findViewById(R.id.bottom_line);
    }

    public View getBottomLine(){
        return bottomLine;
    }

    public TextView getMB(){
        return mb;
    }

    public ImageView getIcon() {
        return icon;
    }

    public TextView getName() {
        return name;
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

    /**
     * The null checks cover calls made before inflation. The icon, check box and divider are left
     * as they are.
     */
    public void cleanup() {
        if(name != null) {
            name.setText(null);
        }
        if(size != null) {
            size.setText(null);
        }
    }
}
