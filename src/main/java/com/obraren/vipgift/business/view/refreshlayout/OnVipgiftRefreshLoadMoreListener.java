package com.obraren.vipgift.business.view.refreshlayout;

import androidx.annotation.NonNull;

/**
 * Told when a refresh list wants its first page again or its next page.
 */
public interface OnVipgiftRefreshLoadMoreListener {

    void onLoadMore(@NonNull VipgiftRefreshLayout refreshLayout);

    void onRefresh(@NonNull VipgiftRefreshLayout refreshLayout);
}
