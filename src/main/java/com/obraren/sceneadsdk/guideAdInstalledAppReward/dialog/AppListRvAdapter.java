/*
 * Feeds the reward dialog's RecyclerView from its own list of InstalledApp rows, binding each
 * row's name, icon and divider. Reward-button taps go to one registered listener along with the
 * row's adapter position. Data is replaced through setDataList or appended through addData, and
 * each change refreshes the whole list.
 */
package com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.utils.GuideAdStatistics;
import com.obraren.sceneadsdk.util.app.AppUtils2;

import java.util.ArrayList;
import java.util.List;

public class AppListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list. setDataList copies the caller's elements in, so later changes to
     * the caller's list do not show here.
     */
    private List<InstalledApp> mDataList = new ArrayList<>();

    private OnRewardBtnListener mOnRewardBtnListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_installed_app_reward_list_item, parent, false);
        return new AppViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppViewHolder appViewHolder = (AppViewHolder) holder;
        // The statistics event below fires on every bind, so scrolling a row back into view or any
        // notifyDataSetChanged logs it again. It reports the app name, not the package name.
        InstalledApp installedApp = mDataList.get(position);
        appViewHolder.mAppNameTv.setText(installedApp.getAppName());
        // The icon is looked up from the package on every bind rather than stored in the row
        // model.
        Drawable drawable = AppUtils2.getAppIcon(holder.itemView.getContext(), installedApp.getPackageName());
        // Below, the divider shows on every row except the last. With three apps, positions 0 and
        // 1 show it and position 2 hides it.
        appViewHolder.mAppIconIv.setImageDrawable(drawable);

        // 分割线显示判断
        appViewHolder.mLineV.setVisibility(position < mDataList.size() - 1 ? View.VISIBLE : View.GONE);

        // 统计列表展示
        GuideAdStatistics.doGuideOpenTaskStatistics(installedApp.getAppName(), "列表展示");

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * A null list clears the rows. Otherwise the previous rows are dropped and the new ones are
     * copied in before one full refresh.
     */
    public void setDataList(List<InstalledApp> dataList) {
        mDataList.clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        this.notifyDataSetChanged();
    }

    public void addData(InstalledApp appData) {
        if (appData != null) {
            mDataList.add(appData);
            this.notifyDataSetChanged();
        }
    }

    /**
     * Returns null instead of throwing for any out-of-range index, including the -1 that
     * getAdapterPosition gives for a row no longer in the adapter.
     */
    public InstalledApp getData(int position) {
        if (position >= 0 && position < mDataList.size()) {
            return mDataList.get(position);
        }
        return null;
    }

    /**
     * The holder is an inner (non-static) class, so the click handler reads the adapter's current
     * listener at tap time. The click listener is attached once when the holder is created, not on
     * each bind.
     */
    private class AppViewHolder extends RecyclerView.ViewHolder {
        public ImageView mAppIconIv;
        public TextView mAppNameTv;
        public View mLineV;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            mAppIconIv = itemView.findViewById(R.id.app_icon_iv);
            mAppNameTv = itemView.findViewById(R.id.app_name_tv);
            mLineV = itemView.findViewById(R.id.divider_line);
            itemView.findViewById(R.id.reward_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (mOnRewardBtnListener != null) {
                        mOnRewardBtnListener.onClick(getAdapterPosition());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public void setOnRewardBtnListener(OnRewardBtnListener onRewardBtnListener) {
        this.mOnRewardBtnListener = onRewardBtnListener;
    }

    public interface OnRewardBtnListener {
        void onClick(int position);
    }
}
