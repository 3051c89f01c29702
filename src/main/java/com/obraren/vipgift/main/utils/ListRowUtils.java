package com.obraren.vipgift.main.utils;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.R;

/**
 * Adds a text row to a list page; a row with a route opens it on a tap.
 */
public class ListRowUtils {

    public static TextView addRow(LinearLayout list, CharSequence text, final String route) {
        TextView row = (TextView) LayoutInflater.from(list.getContext()).inflate(R.layout.main_item_text, list, false);
        row.setText(text);
        if (!TextUtils.isEmpty(route)) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.navigation(route, v.getContext());
                }
            });
        }
        list.addView(row);
        return row;
    }
}
