package com.veltatro.disguiser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.veltatro.disguiser.data.DisguiserTypeInfo;

/**
 * One cell of the disguise grid: the type's picture and name; the chosen type shows selected.
 */
public class DisguiserListItemView extends LinearLayout {

    public DisguiserListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInfo(DisguiserTypeInfo info) {
        ((ImageView) findViewById(R.id.disguiser_item_icon)).setImageResource(info.getImageRes());
        ((TextView) findViewById(R.id.disguiser_item_name)).setText(info.getTitleRes());
        setSelected(info.isSelected());
    }
}
