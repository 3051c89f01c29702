package com.lorvaria.cleaner.gamesboost.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

/**
 * One game in the games boost shortcut screen: its icon over its name, clickable as a whole.
 */
public class GameBoostItemShortcutView extends LinearLayout {

    private View mRlItem;
    private ImageView appIconView;
    private TextView appNameTextView;

    public GameBoostItemShortcutView(Context context) {
        super(context);
    }

    public GameBoostItemShortcutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mRlItem = findViewById(R.id.rl_item);
        appIconView = (ImageView) findViewById(R.id.app_icon);
        appNameTextView = (TextView) findViewById(R.id.app_name);
    }

    public View getmRlItem() {
        return mRlItem;
    }

    public ImageView getAppIconView() {
        return appIconView;
    }

    public TextView getAppNameTextView() {
        return appNameTextView;
    }
}
