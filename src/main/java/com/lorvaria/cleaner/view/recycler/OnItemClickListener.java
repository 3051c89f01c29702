package com.lorvaria.cleaner.view.recycler;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
