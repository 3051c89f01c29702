package com.obraren.vipgift.main.base.topic;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obraren.vipgift.business.fragment.LayoutBaseFragment;
import com.obraren.vipgift.business.view.refreshlayout.OnVipgiftRefreshLoadMoreListener;
import com.obraren.vipgift.business.view.refreshlayout.VipgiftRefreshLayout;
import com.obraren.vipgift.business.view.refreshlayout.VipgiftRefreshRecyclerView;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.home.view.AProductView;

/**
 * A category page of a topic: its products, loaded page by page as the list reaches its end.
 */
public abstract class AbstractBaseTopicFragment<V extends AProductView> extends LayoutBaseFragment {

    protected AbstractBaseTopicProductPresenter<V> presenter;
    protected AbstractBaseTopicProductView<V> productView;
    private VipgiftRefreshRecyclerView refreshRecyclerView;

    protected abstract AbstractBaseTopicAdapter<V> createAdapter();

    protected abstract AbstractBaseTopicProductPresenter<V> createPresenter(AbstractBaseTopicProductView<V> view);

    @Override
    protected int layoutResID() {
        return R.layout.acvitity_shopping_card_recommend;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshRecyclerView = view.findViewById(R.id.refresh_recycler_view);
        AbstractBaseTopicAdapter<V> adapter = createAdapter();
        productView = new AbstractBaseTopicProductView<V>() {
            @Override
            protected void onRefreshStarted() {
                refreshRecyclerView.showLoading();
            }

            @Override
            protected void onRefreshFinished() {
            }
        };
        productView.setAdapter(adapter);
        productView.setRefreshRecyclerView(refreshRecyclerView);
        refreshRecyclerView.setAdapter(adapter);
        presenter = createPresenter(productView);
        refreshRecyclerView.setOnVipgiftRefreshLoadMoreListener(new OnVipgiftRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull VipgiftRefreshLayout refreshLayout) {
                presenter.loadMoreList();
            }

            @Override
            public void onRefresh(@NonNull VipgiftRefreshLayout refreshLayout) {
                presenter.refreshList();
            }
        });
    }

    @Override
    protected void lazyFetchData() {
        productView.onRefreshStarted();
        presenter.refreshList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroy();
        }
    }
}
