/*
 * Base list view for topic product pages. It adds a hook that runs after each refresh finishes,
 * and it forwards top products to the adapter.
 */
package com.obraren.vipgift.main.base.topic;

import com.obraren.vipgift.business.iview.BaseListView;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.holder.CommonNewProductHolder;
import com.obraren.vipgift.main.home.view.AProductView;

import java.util.List;

public abstract class AbstractBaseTopicProductView<View extends AProductView> extends BaseListView<ClassifyInfosBean, CommonNewProductHolder<View>, AbstractBaseTopicAdapter<View>> {

    @Override
    public void finishRefresh() {
        // The inherited refresh handling runs before the subclass hook.
        super.finishRefresh();
        onRefreshFinished();
    }

    protected abstract void onRefreshStarted();

    protected abstract void onRefreshFinished();

    public void setOptimal(List<ClassifyInfosBean> optimal) {
        // The presenter calls this only with a non-empty list, on the first page.
        adapter.setOptimal(optimal);
    }

}
