package com.obraren.vipgift.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A refreshable list: a RecyclerView that asks for the next page when scrolled to its end, a
 * loading circle, and a message for an empty or failed list (a tap on it refreshes).
 */
public class VipgiftRefreshRecyclerView extends VipgiftRefreshLayout {

    private final RecyclerView recyclerView;
    private final ProgressBar loadingView;
    private final TextView messageView;
    private boolean loadMoreEnable;
    private boolean loadingMore;

    public VipgiftRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public VipgiftRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        messageView = new TextView(context);
        messageView.setVisibility(GONE);
        messageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                refresh();
            }
        });
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (loadMoreEnable && !loadingMore && !refreshing && listener != null && !rv.canScrollVertically(1)) {
                    loadingMore = true;
                    listener.onLoadMore(VipgiftRefreshRecyclerView.this);
                }
            }
        });
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
    }


    public void setLoadMoreEnable(boolean loadMoreEnable) {
        this.loadMoreEnable = loadMoreEnable;
    }

    public void showLoading() {
        messageView.setVisibility(GONE);
        loadingView.setVisibility(VISIBLE);
    }

    /**
     * Shows the list, or "暂无数据" when it has no item.
     */
    public void showContent(boolean hasItems) {
        loadingView.setVisibility(GONE);
        messageView.setText("暂无数据");
        messageView.setVisibility(hasItems ? GONE : VISIBLE);
    }

    public void showError(String message) {
        loadingView.setVisibility(GONE);
        if (recyclerView.getAdapter() == null || recyclerView.getAdapter().getItemCount() == 0) {
            messageView.setText(message + "，点击重试");
            messageView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void finishRefresh() {
        super.finishRefresh();
        loadingMore = false;
        loadingView.setVisibility(GONE);
    }
}
