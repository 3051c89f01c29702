/*
 * Shows tool entries from two parallel lists, a label and an icon resource per position, and
 * reports taps by position. setData replaces both lists and rebinds every row. Each bind stores
 * the row's position as the item view's tag. The click listener, set once when the holder is
 * created, reads that tag back and hands it to the registered ItemClickListener.
 */
package com.lorvaria.cleaner.main.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class HomeHotToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Parallel to mIconList: entry i of each list belongs to row i, and this list alone sets the
     * item count.
     */
    private List<String> mTextList = new ArrayList<>();
    /**
     * Must hold at least as many entries as mTextList, or binding the extra rows throws
     * IndexOutOfBoundsException.
     */
    private List<Integer> mIconList = new ArrayList<>();

    private ItemClickListener mOnItemClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cleaner_main_hot_tool_item_layout, parent, false);
        return new HotToolViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        HotToolViewHolder hotToolViewHolder = (HotToolViewHolder) holder;
        // The click handler reads this tag, so it has to be rewritten on every bind because
        // holders are recycled across positions.
        hotToolViewHolder.itemView.setTag(position);
        hotToolViewHolder.mTextTv.setText(mTextList.get(position));
        hotToolViewHolder.mIconIv.setImageResource(mIconList.get(position));
    }

    @Override
    public int getItemCount() {
        return mTextList.size();
    }

    /**
     * Copies the elements into the adapter's own lists, so later changes to the caller's lists
     * show only after another setData call; a null argument throws from addAll.
     */
    public void setData(List<String> textList, List<Integer> iconList) {
        mTextList.clear();
        mTextList.addAll(textList);
        mIconList.clear();
        mIconList.addAll(iconList);
        notifyDataSetChanged();
    }


    public void setOnItemClickListener(ItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    private class HotToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView mIconIv;
        public TextView mTextTv;

        public HotToolViewHolder(@NonNull View itemView) {
            super(itemView);
            mIconIv = itemView.findViewById(R.id.icon);
            mTextTv = itemView.findViewById(R.id.text);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(mOnItemClickListener != null) {
                        // The tag was stored as a boxed Integer in onBindViewHolder, so this
                        // unboxing cast matches it.
                        int position = (int)v.getTag();
                        mOnItemClickListener.onItemClick(position);
                    }
                    // Runs whether or not a listener is set, so every tap is passed to
                    // trackViewOnClick.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
