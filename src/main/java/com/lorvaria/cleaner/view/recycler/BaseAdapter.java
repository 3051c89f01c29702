package com.lorvaria.cleaner.view.recycler;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView adapter with one item click listener, which the view holders call. It extends the
 * raw Adapter: subclasses create their own holder type VH but bind any RecyclerView.ViewHolder.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter {

    protected OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
