package com.obraren.vipgift.main.mycarts.presenter;

import com.alibaba.fastjson.JSON;
import com.obraren.vipgift.business.presenter.BaseListPresenter;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.mycarts.iview.ShoppingCardRecommendView;
import com.obraren.vipgift.main.network.ShoppingCartApi;

/**
 * Loads the products similar to a cart product, page by page.
 */
public class ShoppingCardRecommendPresenter extends BaseListPresenter<ShoppingCardRecommendView, ClassifyInfosBean> {

    private static final int PAGE_SIZE = 20;

    private final String sourceId;
    private final ShoppingCartApi api = new ShoppingCartApi(ContextHolder.getApplicationContext());

    public ShoppingCardRecommendPresenter(ShoppingCardRecommendView view, String sourceId) {
        super(view);
        this.sourceId = sourceId;
    }

    @Override
    public void loadMoreList() {
        try {
            requests.add(api.getSimilarProducts(sourceId, page, PAGE_SIZE,
                    response -> onLoadSuccess(JSON.parseArray(response.optString("productList"), ClassifyInfosBean.class)),
                    error -> onLoadFail("网络错误")));
        } catch (Exception e) {
            e.printStackTrace();
            onLoadFail("网络错误");
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        api.destroy();
    }
}
