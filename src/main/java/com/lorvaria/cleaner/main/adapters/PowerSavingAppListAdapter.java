/*
 * Shows a row of app icons, one item per drawable in the list given to setData. Each bind sets the
 * icon's top margin from one shared offset, so after updateSpace raises that offset every rebound
 * icon moves down.
 */
package com.lorvaria.cleaner.main.adapters;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.veltatro.utils.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class PowerSavingAppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Drawable> mIconList = new ArrayList<>();
    /**
     * Added to the base of 20 before the call to DensityUtil.dip2px: 0 gives 20, and after
     * updateSpace 45 gives 65.
     */
    private int mTopMarginOffset = 0;


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_power_saving_app_list, parent, false);
        return new AppIconViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppIconViewHolder appIconViewHolder = (AppIconViewHolder) holder;
        appIconViewHolder.itemView.setTag(position);
        appIconViewHolder.appIcon.setImageDrawable(mIconList.get(position));
        final ViewGroup.LayoutParams layoutParams = appIconViewHolder.appIcon.getLayoutParams();
        // The cast requires the icon's parent in item_power_saving_app_list to be a FrameLayout;
        // any other parent type throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) layoutParams;
        // Set on every bind rather than once in the holder, so recycled holders pick up a changed
        // offset.
        params.topMargin = DensityUtil.dip2px( mTopMarginOffset + 20);
        appIconViewHolder.appIcon.setLayoutParams(params);
    }


    @Override
    public int getItemCount() {
        return mIconList.size();
    }

    /**
     * Copies the drawables into the adapter's own list; the item count follows that list's size.
     */
    public void setData(List<Drawable> iconList) {
        mIconList.clear();
        mIconList.addAll(iconList);
        notifyDataSetChanged();
    }


    private class AppIconViewHolder extends RecyclerView.ViewHolder {
        ImageView appIcon;

        AppIconViewHolder(@NonNull View itemView) {
            super(itemView);
            appIcon = itemView.findViewById(R.id.iv_app_icon);
        }
    }

    /**
     * Sets the offset rather than adding to it, so calling it twice still leaves 45;
     * notifyDataSetChanged rebinds the icons already on screen with the new margin.
     */
    public void updateSpace(){
        mTopMarginOffset = 45;
        notifyDataSetChanged();
    }
}
