package com.lorvaria.cleaner.view.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter with one item click listener, which the view holders call.
 */
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    protected OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
