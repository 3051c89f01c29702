package com.veltatro.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

/**
 * Action bar row: an up button, a title and one menu item. A drawable of 0 hides its button.
 */
public class CompActionBar extends LinearLayout {
    private final ImageView upButton;
    private final TextView titleView;
    private final ImageView menuItem;

    public CompActionBar(Context context) {
        this(context, null);
    }

    public CompActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        upButton = new ImageView(context);
        upButton.setId(R.id.comp_actionbar_up);
        upButton.setImageResource(android.R.drawable.ic_menu_revert);
        upButton.setScaleType(ImageView.ScaleType.CENTER);
        addView(upButton, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setId(R.id.comp_actionbar_title);
        titleView.setTextSize(18);
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        menuItem = new ImageView(context);
        menuItem.setId(R.id.comp_actionbar_menu);
        menuItem.setScaleType(ImageView.ScaleType.CENTER);
        menuItem.setVisibility(GONE);
        addView(menuItem, new LayoutParams(size, size));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setMenuItemClickListener(View.OnClickListener listener) {
        menuItem.setOnClickListener(listener);
    }

    public void setMenuItemDrawable(int resId) {
        if (resId == 0) {
            menuItem.setVisibility(GONE);
        } else {
            menuItem.setImageResource(resId);
            menuItem.setVisibility(VISIBLE);
        }
    }

    public void setUpToHomeClickOnListener(View.OnClickListener listener) {
        upButton.setOnClickListener(listener);
    }

    public void setUpToHomeDrawable(int resId) {
        if (resId == 0) {
            upButton.setVisibility(GONE);
        } else {
            upButton.setImageResource(resId);
            upButton.setVisibility(VISIBLE);
        }
    }
}
