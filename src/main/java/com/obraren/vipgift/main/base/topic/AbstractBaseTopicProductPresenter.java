/*
 * Loads pages of products for one category of a topic screen, 30 per page, with a chosen sort.
 * loadMoreList cancels any earlier request, then sends a new one for the current page. The
 * response goes to the subclass hooks showProducts and showTopProducts, then to the inherited list
 * success handling on the UI thread. Top products are shown only on the first page and only while
 * the sort is the one given to the constructor.
 */
package com.obraren.vipgift.main.base.topic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.business.net.NetRequest;
import com.obraren.vipgift.business.presenter.BaseListPresenter;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.view.AProductView;
import com.obraren.vipgift.main.mall.MallApi;
import com.obraren.vipgift.main.red.RedPacketManager;

import java.util.List;

import org.json.JSONObject;

public abstract class AbstractBaseTopicProductPresenter<V extends AProductView> extends BaseListPresenter<AbstractBaseTopicProductView<V>, ClassifyInfosBean> {
    private MallApi dataSource = new MallApi(ContextHolder.getApplicationContext());
    protected String categoryId;
    /**
     * Holds the constructor's sort so later calls can tell whether setSortId has changed it.
     */
    protected String initialSortId;
    protected String sortId;
    protected String channel;
    protected String pageKey;
    protected int type;

    public AbstractBaseTopicProductPresenter(int type, String pageKey, String channel, String categoryId, String sortId, AbstractBaseTopicProductView<V> aProductView) {
        super(aProductView);
        this.type = type;
        this.categoryId = categoryId;
        this.channel = channel;
        this.pageKey = pageKey;
        this.sortId = sortId;
        initialSortId = sortId;
        if (type == -1) {
            throw new IllegalArgumentException("请初始化type的值");
        }
    }

    public void setSortId(String sortId) {
        this.sortId = sortId;
    }

    @Override
    public void loadMoreList() {
        try {
            // Cancelling first leaves at most one page request in flight, so a slow earlier
            // response cannot overwrite a newer one.
            NetRequest.cancel(requests);
            requests.add(dataSource.getTBVulnerabilityTicketData(type, categoryId, sortId, page, 30, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    final List<ClassifyInfosBean> products = JSON.parseArray(response.optString("productList"), ClassifyInfosBean.class);
                    final List<ClassifyInfosBean> optimalGoods = JSON.parseArray(response.optString("topProductList"), ClassifyInfosBean.class);
                    showProducts(products);
                    // top products only apply to the first page with the initial sort
                    if (TextUtils.equals(initialSortId, sortId) && startPage == page) {
                        showTopProducts(optimalGoods);
                    }
                    // Red packet checks for this pageKey run once per first-page load, not on
                    // later pages.
                    if (startPage == page) {
                        RedPacketManager.getInstance().getRebateRedpackPop(pageKey);
                        RedPacketManager.getInstance().checkRebateRedpackList(pageKey);
                    }
                    ThreadUtils.runInUIThread(
                        () -> onLoaded(optimalGoods, products)
                    );
                }

                private void onLoaded(List<ClassifyInfosBean> optimalGoods, List<ClassifyInfosBean> products) {
                    // The same condition is checked again, and the list must also be non-empty,
                    // before the adapter receives top products.
                    if(TextUtils.equals(initialSortId, sortId) && startPage == page && optimalGoods != null && !optimalGoods.isEmpty()) {
                        view.setOptimal(optimalGoods);
                    }
                    onLoadSuccess(products);
                }
            }, new Response.ErrorListener(){
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Both the error callback and the catch below report failure with the same
                    // network-error message.
                    onLoadFail("网络错误");
                }
            }));
        } catch (Exception e) {
            e.printStackTrace();
            onLoadFail("网络错误");
        }
    }

    protected abstract void showProducts(List<ClassifyInfosBean> list);

    protected abstract void showTopProducts(List<ClassifyInfosBean> list);

}
