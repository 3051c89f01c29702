/*
 * Shows a list of HomeItemBean entries as RecyclerView rows, each with a title, a description and
 * an image that falls back to the app icon on error. Each bind reports a show statistic for its
 * item and attaches a click handler. The handler passes the item to HomeUtils.handleClick and then
 * logs the click to Sensors Data. setData swaps in a new list and redraws every row.
 */
package com.obraren.vipgift.main.mine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.vipgift.business.utils.ImageLoader;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.home.bean.HomeItemBean;
import com.obraren.vipgift.main.home.utils.HomeUtils;

import java.util.List;

public class MineAdAdapter extends RecyclerView.Adapter<MineAdAdapter.AdViewHolder> {

    private List<HomeItemBean> mList;

    public void setData(List<HomeItemBean> list) {
        // Keeps the caller's list reference, so later changes to that list reach the RecyclerView
        // only after another setData or notify call. Null is allowed and shows no rows.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public AdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.mine_holder_ad_item, parent, false);
        return new AdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdViewHolder holder, int position) {
        final HomeItemBean item = mList.get(position);
        // Runs on every bind, so a row scrolled off screen and back is reported again.
        HomeUtils.uploadShowStatistics(holder.itemView.getContext(), item);

        holder.titleView.setText(item.getTitle());
        holder.descView.setText(item.getDescription());
        ImageLoader.loadImageOrGifWithError(holder.itemView.getContext(),
                holder.iconView, item.getImg(), R.drawable.business_app_icon);
        // A new listener is set on each bind and captures this position's item, so a recycled
        // holder always opens the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                HomeUtils.handleClick(v.getContext(), item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Treating a null list as zero rows means onBindViewHolder is never called before setData
        // provides a list.
        return mList == null ? 0 : mList.size();
    }

    class AdViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView titleView;
        TextView descView;

        AdViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_title);
            descView = itemView.findViewById(R.id.tv_desc);
            iconView = itemView.findViewById(R.id.iv_icon);
        }
    }
}
