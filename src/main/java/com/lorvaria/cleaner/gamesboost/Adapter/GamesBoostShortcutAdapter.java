/*
 * Shows boost games as shortcuts followed by one add slot at position size, each drawn by a
 * GameBoostItemShortcutView with white name text. Every bind installs a new click listener on the
 * item, replacing the one set in the holder's constructor. The add slot calls
 * onLastAddButtonClick, and game slots call onItemClick with the holder's current position. Both
 * read the listener through getListener at tap time.
 */
package com.lorvaria.cleaner.gamesboost.Adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.gamesboost.View.GameBoostItemShortcutView;
import com.lorvaria.cleaner.gamesboost.data.GameBoostAppInfo;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class GamesBoostShortcutAdapter extends RecyclerView.Adapter<GamesBoostShortcutAdapter.ShortcutViewHolder> {

    private ArrayList<GameBoostAppInfo> data;

    /**
     * The add slot checks this for null, while game-slot taps call it directly.
     */
    private ShortcutListener listener;

    public ShortcutListener getListener() {
        return listener;
    }

    public GamesBoostShortcutAdapter(ArrayList<GameBoostAppInfo> data) {
        // The list is kept by reference, and getItemCount reads its size, so it must not be null.
        this.data = data;
    }

    public void setListener(ShortcutListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ShortcutViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null parent, the item root's layout_ attributes are not applied against the
        // RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.games_boost_shortcut_item, null);
        ShortcutViewHolder holder = new ShortcutViewHolder(view, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ShortcutViewHolder shortcutViewHolder, int i) {
        // Set on every bind before the branch, so the add slot and game items both use white text.
        shortcutViewHolder.shortcutView.getAppNameTextView().setTextColor(Color.WHITE);

        // With two games the count is three, and position 2 is the add slot.
        if (i == getItemCount() - 1) {
            // The add slot draws its own icon and a string-resource label instead of reading data.
            shortcutViewHolder.shortcutView.getAppIconView().setImageResource(R.drawable.game_boost_shortcut_add);
            shortcutViewHolder.shortcutView.getAppNameTextView().setText(R.string.games_boost_add);
            shortcutViewHolder.shortcutView.getmRlItem().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Read at tap time, so a listener set after binding is still used.
                    ShortcutListener listener = getListener();
                    if (listener != null) {
                        listener.onLastAddButtonClick();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {
            DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .showImageOnLoading(R.mipmap.ic_launcher)
                    .showImageForEmptyUri(R.mipmap.ic_launcher)
                    .showImageOnFail(R.mipmap.ic_launcher)
                    .build();
            // Uses the launcher icon as placeholder while loading, for an empty source and on
            // failure.
            AppIconUrls.loadAppIcon(data.get(i).getPackageName(), shortcutViewHolder.shortcutView.getAppIconView(), defaultOptions);

            shortcutViewHolder.shortcutView.getAppNameTextView().setText(data.get(i).getAppName());
            // A recycled add slot still carries the add listener, so the item listener is set again here.
            shortcutViewHolder.shortcutView.getmRlItem().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // getAdapterPosition is read at tap time, so the index follows the row's
                    // current place rather than the bind index i.
                    getListener().onItemClick(shortcutViewHolder.getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // one extra slot for the "add" button
        return data.size() + 1;
    }

    static class ShortcutViewHolder extends RecyclerView.ViewHolder {

        GameBoostItemShortcutView shortcutView;

        /**
         * This listener acts only until the first bind, which replaces it on the same view.
         */
        public ShortcutViewHolder(View view, final ShortcutListener listener) {
            super(view);
            shortcutView = (GameBoostItemShortcutView) view.findViewById(R.id.game_boost_shortcut);
            shortcutView.getmRlItem().setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    listener.onItemClick(getAdapterPosition());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Game taps get an index into data, and the add slot has its own callback.
     */
    public interface ShortcutListener {
        void onItemClick(int pos);

        void onLastAddButtonClick();
    }
}
