package com.quavafen.stepaward.module.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * The mine tab's row of activity entrances the server configures: one entry (its title) each.
 */
public class ActivityEntranceConfigView extends LinearLayout {

    public ActivityEntranceConfigView(Context context) {
        this(context, null);
    }

    public ActivityEntranceConfigView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<JSONObject> entrances) {
        removeAllViews();
        if (entrances == null) {
            return;
        }
        for (JSONObject entrance : entrances) {
            TextView item = new TextView(getContext());
            item.setGravity(Gravity.CENTER);
            item.setText(entrance.getString("title"));
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
