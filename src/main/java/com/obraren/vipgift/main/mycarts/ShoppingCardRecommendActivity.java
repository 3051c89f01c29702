/*
 * Shows a pull-to-refresh, load-more list of items similar to the one given by sourceId. initView
 * wires the presenter, adapter and refresh list together and starts the first refresh. Pull and
 * load-more gestures are forwarded to the presenter, which was built with the iView that holds the
 * adapter and list. onDestroy stops the presenter and then the adapter's timers.
 */
package com.obraren.vipgift.main.mycarts;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.vipgift.business.activity.BaseTitleBarActivity;
import com.obraren.vipgift.business.activity.TitleBarOptions;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.business.view.refreshlayout.OnVipgiftRefreshLoadMoreListener;
import com.obraren.vipgift.business.view.refreshlayout.VipgiftRefreshLayout;
import com.obraren.vipgift.business.view.refreshlayout.VipgiftRefreshRecyclerView;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.mycarts.adapter.ShoppingCardRecommendAdapter;
import com.obraren.vipgift.main.mycarts.iview.ShoppingCardRecommendView;
import com.obraren.vipgift.main.mycarts.presenter.ShoppingCardRecommendPresenter;

/**
 * 找相似
 */
@Route(path = "/mycarts/ShoppingCardRecommendActivity")
public class ShoppingCardRecommendActivity extends BaseTitleBarActivity {

    private ShoppingCardRecommendPresenter presenter;

    /**
     * Empty anonymous implementation that is given the adapter and the refresh list in initView,
     * before the presenter's first refresh.
     */
    private ShoppingCardRecommendView iView = new ShoppingCardRecommendView() {
    };
    private VipgiftRefreshRecyclerView refreshRecyclerView;
    /**
     * Filled by ARouter from the sourceId query parameter that start puts into the route.
     */
    @Autowired
    String sourceId;
    private ShoppingCardRecommendAdapter cardRecommendAdapter;

    public static void start(Context context, String sourceId) {
        // String.format writes a null sourceId as the text "null" in the route.
        NavigationUtils.navigation(String.format("/mycarts/ShoppingCardRecommendActivity?sourceId=%s", sourceId), context);
    }

    @Nullable
    @Override
    protected TitleBarOptions titleBarOptions() {
        return TitleBarOptions.newTitleBar("找相似");
    }

    @Override
    protected int layoutResID() {
        return R.layout.acvitity_shopping_card_recommend;
    }

    @Override
    protected void initView() {
        refreshRecyclerView = findViewById(R.id.refresh_recycler_view);
        // sourceId is read only once, here, when the presenter is created.
        presenter = new ShoppingCardRecommendPresenter(iView, sourceId);
        cardRecommendAdapter = new ShoppingCardRecommendAdapter();
        iView.setAdapter(cardRecommendAdapter);
        iView.setRefreshRecyclerView(refreshRecyclerView);
        refreshRecyclerView.setAdapter(cardRecommendAdapter);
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

        // The loading state is shown before the first refresh request is made.
        refreshRecyclerView.showLoading();
        presenter.refreshList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is destroyed first, then the adapter's timers are cancelled so none keep
        // running after the activity ends.
        presenter.destroy();
        cardRecommendAdapter.cancelAllTimers();
    }
}
