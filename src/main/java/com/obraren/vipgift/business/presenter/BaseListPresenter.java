package com.obraren.vipgift.business.presenter;

import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.business.iview.BaseListView;
import com.obraren.vipgift.business.net.NetRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * The data side of a paged list: loadMoreList loads the current page; a loaded page goes to the
 * view and moves on to the next one. refreshList starts again from the first page.
 */
public abstract class BaseListPresenter<V extends BaseListView<T, ?, ?>, T> implements Presenter {

    protected List<NetRequest> requests = new ArrayList<>();
    protected int startPage = 1;
    protected int page = startPage;
    protected V view;

    public BaseListPresenter(V view) {
        this.view = view;
    }

    public abstract void loadMoreList();

    public void refreshList() {
        page = startPage;
        loadMoreList();
    }

    protected void onLoadSuccess(final List<T> list) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                view.showList(page == startPage, list);
                view.finishRefresh();
                page++;
            }
        });
    }

    protected void onLoadFail(final String message) {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                view.showLoadFail(message);
                view.finishRefresh();
            }
        });
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        NetRequest.cancel(requests);
        view = null;
    }
}
