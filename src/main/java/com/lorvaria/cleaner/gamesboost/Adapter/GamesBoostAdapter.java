/*
 * Shows boost games as items followed by two control slots: add at position size and delete at
 * size plus one. isEditState decides whether game items show their delete badge. The delete slot
 * turns it on and redraws; the add slot turns it off without redrawing. Game and control-slot taps
 * go to the OnItemActionListener field, read at click time. Badge taps go to the copy each
 * ViewHolder captured when it was created, so the listener should be set before the first layout.
 */
package com.lorvaria.cleaner.gamesboost.Adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.gamesboost.data.GameBoostAppInfo;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class GamesBoostAdapter extends RecyclerView.Adapter<GamesBoostAdapter.ViewHolder> {

    public boolean isEditState() {
        return isEditState;
    }

    /**
     * Only stores the flag. Badges change once the caller triggers a rebind such as
     * notifyDataSetChanged.
     */
    public void setEditState(boolean editState) {
        isEditState = editState;
    }

    private boolean isEditState;

    /**
     * Kept by reference, and getItemCount reads its size, so it must not be null while the adapter
     * is attached.
     */
    private ArrayList<GameBoostAppInfo> data;

    private OnItemActionListener onClickListener;

    public ArrayList<GameBoostAppInfo> getData() {
        return data;
    }

    public void setData(ArrayList<GameBoostAppInfo> data) {
        this.data = data;
    }

    public GamesBoostAdapter(ArrayList<GameBoostAppInfo> data) {
        this.data = data;
    }

    public OnItemActionListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Holders created earlier keep the listener they received at creation for their badge taps.
     */
    public void setOnClickListener(OnItemActionListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @NonNull
    @Override
    public GamesBoostAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent, the item root's layout_ attributes are not applied against the
        // RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_boost_item, null);
        ViewHolder holder = new ViewHolder(view, onClickListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull GamesBoostAdapter.ViewHolder viewHolder, final int i) {

        // With three games the count is five: positions 0 to 2 are games, 3 is the add slot and 4
        // is the delete slot.
        if (i == getItemCount() - 2) {
            viewHolder.appIcon.setImageResource(R.drawable.game_boost_item_add);
            viewHolder.appName.setText("");
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (getOnClickListener() != null) {
                        // Leaves edit mode only in the flag, so visible badges stay until their
                        // rows are rebound.
                        isEditState = false;
                        onClickListener.onLastAddButtonClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Control slots always hide the badge, because a recycled game row may have left it
            // visible.
            viewHolder.deleteButton.setVisibility(View.GONE);

        } else if (i == getItemCount() - 1) {
            viewHolder.appName.setText("");
            viewHolder.appIcon.setImageResource(R.drawable.game_boost_item_delete);
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if (onClickListener != null) {
                        isEditState = true;
                        onClickListener.onLastDeleteButtonClick();
                        // Rebinds every row so that each game item now shows its badge.
                        notifyDataSetChanged();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolder.deleteButton.setVisibility(View.GONE);

        } else {
            // Both branches set visibility, because the holder may come from a row in the opposite
            // state.
            if (isEditState) {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
            } else {
                viewHolder.deleteButton.setVisibility(View.GONE);
            }

            // Uses the launcher icon as placeholder while loading, for an empty source and on
            // failure.
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .showImageOnLoading(R.mipmap.ic_launcher)
                    .showImageForEmptyUri(R.mipmap.ic_launcher)
                    .showImageOnFail(R.mipmap.ic_launcher)
                    .build();

            AppIconUrls.loadAppIcon(data.get(i).getPackageName(), viewHolder.appIcon, defaultOptions);
            viewHolder.appName.setText(data.get(i).getAppName());
            // Replaces the row listener set in the holder's constructor, so a row tap on a game
            // reports the position i from this bind.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    onClickListener.onItemClick(i);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        // two extra slots: the "add" button and the "delete" button
        return data.size() + 2;
    }

    /**
     * One holder per item view. It handles taps on its delete badge itself, using the listener
     * passed in at creation.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView appIcon;
        ImageView deleteButton;
        RelativeLayout itemLayout;
        OnItemActionListener listener;
        TextView appName;

        public ViewHolder(View view, OnItemActionListener listener) {
            super(view);
            this.listener = listener;


            appIcon = (ImageView) view.findViewById(R.id.iv_app_icon);
            deleteButton = (ImageView) view.findViewById(R.id.iv_delete);
            itemLayout = (RelativeLayout) view.findViewById(R.id.rl_item);
            appName = (TextView) view.findViewById(R.id.tv_app_name);

            // For itemLayout this listener is replaced on every bind, while the delete icon keeps
            // it and hands its row on to onDeleteButtonClick.
            itemLayout.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View view) {
            // Only badge taps act here; the position is looked up at tap time through
            // getAdapterPosition.
            if (view == deleteButton && listener != null) {
                listener.onDeleteButtonClick(getAdapterPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }

    /**
     * Positions given to onItemClick and onDeleteButtonClick index into data, since game items
     * take positions 0 to size minus 1.
     */
    public interface OnItemActionListener {
        void onItemClick(int pos);

        void onLastAddButtonClick();

        void onLastDeleteButtonClick();

        void onDeleteButtonClick(int pos);
    }
}
