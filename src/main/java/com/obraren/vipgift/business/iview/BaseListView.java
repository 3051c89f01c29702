package com.obraren.vipgift.business.iview;

import androidx.recyclerview.widget.RecyclerView;

import com.obraren.vipgift.business.adapter.BaseListAdapter;
import com.obraren.vipgift.business.view.refreshlayout.VipgiftRefreshRecyclerView;

import java.util.List;

/**
 * The view side of a paged list: the first page replaces the adapter's items, later pages add to
 * them; an empty page ends loading more.
 */
public abstract class BaseListView<T, H extends RecyclerView.ViewHolder, A extends BaseListAdapter<T, H>> {

    protected A adapter;
    protected VipgiftRefreshRecyclerView refreshRecyclerView;

    public void setAdapter(A adapter) {
        this.adapter = adapter;
    }

    public void setRefreshRecyclerView(VipgiftRefreshRecyclerView refreshRecyclerView) {
        this.refreshRecyclerView = refreshRecyclerView;
    }

    public void showList(boolean firstPage, List<T> list) {
        if (firstPage) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        if (refreshRecyclerView != null) {
            refreshRecyclerView.setLoadMoreEnable(list != null && !list.isEmpty());
            refreshRecyclerView.showContent(adapter.getItemCount() > 0);
        }
    }

    public void showLoadFail(String message) {
        if (refreshRecyclerView != null) {
            refreshRecyclerView.showError(message);
        }
    }

    public void finishRefresh() {
        if (refreshRecyclerView != null) {
            refreshRecyclerView.finishRefresh();
        }
    }
}
