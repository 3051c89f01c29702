package com.obraren.vipgift.business.view.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that can be refreshed and load more; refresh() asks its listener for the first page.
 */
public class VipgiftRefreshLayout extends FrameLayout {

    protected OnVipgiftRefreshLoadMoreListener listener;
    protected boolean refreshing;

    public VipgiftRefreshLayout(Context context) {
        super(context);
    }

    public VipgiftRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnVipgiftRefreshLoadMoreListener(OnVipgiftRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    public void refresh() {
        if (refreshing || listener == null) {
            return;
        }
        refreshing = true;
        listener.onRefresh(this);
    }

    public void finishRefresh() {
        refreshing = false;
    }
}
