package com.lorvaria.cleaner.gamesboost.View;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows the empty layout instead of the game list while the list holds no game. The adapter's
 * items beyond the games (the add and delete buttons) are given as fixedItemCount.
 */
public class GameBoostMonitor {

    private final View emptyLayout;
    private final RecyclerView recyclerView;
    private final int fixedItemCount;

    public GameBoostMonitor(View emptyLayout, RecyclerView recyclerView, int fixedItemCount) {
        this.emptyLayout = emptyLayout;
        this.recyclerView = recyclerView;
        this.fixedItemCount = fixedItemCount;
    }

    public void detect() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        boolean empty = adapter == null || adapter.getItemCount() <= fixedItemCount;
        emptyLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    }
}
