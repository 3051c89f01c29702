/*
 * Drives the category screen for a ClassifyView. The view first sets category, tab, topic and
 * recommend ids, then calls a loader that reads those fields at call time. Requests go out through
 * ClassifyModel and MallApi, and their productList and sortInfoList strings are parsed with
 * fastjson. First-page results go straight to the view, and the first page of getInfosData is also
 * cached in CacheStore. Paged results are posted as ClassifyEvent on the default EventBus: code 4
 * before the request, 5 with products, 6 when none came back, 7 on failure. destroy() nulls view,
 * and the callbacks check for that and drop late responses.
 */
package com.obraren.vipgift.main.classify.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.vipgift.business.bean.CacheBean;
import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.business.cache.CacheStore;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.business.presenter.Presenter;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.main.classify.IView.ClassifyView;
import com.obraren.vipgift.main.classify.bean.ClassifyEventDataBean;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.classify.bean.ClassifyTabBean;
import com.obraren.vipgift.main.classify.event.ClassifyEvent;
import com.obraren.vipgift.main.classify.model.ClassifyModel;
import com.obraren.vipgift.main.mall.MallApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ClassifyPresenter implements Presenter {
    private ClassifyModel classifyModel;
    ClassifyView view;
    /**
     * This value is static, so it is shared by every presenter instance. loadMore, getInfosData
     * and loadClassifySecondData all send it as the page size.
     */
    public  static int mPageSize = 30;

    private int categoryId;
    private int tabId;
    private int sortId;
    private int topicId;
    private String recommendId;
    /**
     * getInfosData sets this to 0 when isCategory is true and 1 otherwise, and loadMore reuses it
     * so later pages match the first one.
     */
    private int flag;
    private MallApi mCategoryDataModel;

    /**
     * Both models are built with the application context instead of the context passed in.
     */
    public ClassifyPresenter(Context context, ClassifyView view){
        this.view = view;
        classifyModel = new ClassifyModel(context.getApplicationContext());
        mCategoryDataModel = new MallApi(context.getApplicationContext());
    }

    public void setCategory(int categoryId) {
        this.categoryId = categoryId;
    }

    public int getPageSize() {
        return mPageSize;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * After this, every callback still in flight finds view null and returns without touching the
     * UI or posting results.
     */
    @Override
    public void destroy() {
        classifyModel.destroy();
        classifyModel = null;
        view = null;
    }

    public void getRankingInfosData(){
        try {
             // Always asks for page 1 with 30 items and shows at most the first 20. For example,
             // 27 products are cut to 20 with subList, while 12 are shown as they are. A missing
             // or empty productList leaves the view unchanged.
             classifyModel.getSecondClassifyRecommendId(1, 30, categoryId, recommendId, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    String productList = response.optString("productList");
                    if (!TextUtils.isEmpty(productList)) {
                        final List<ProductInfo> products = JSON
                                .parseArray(productList, ProductInfo.class);
                        if (products != null && !products.isEmpty()) {
                            if (products.size() > 20) {
                                final List<ProductInfo> rankProduct = products.subList(0, 20);
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The check is repeated inside the Runnable because
                                        // destroy() may run between posting it and its execution
                                        // on the UI thread.
                                        if (null != view) {
                                            view.updateRankingInfosView(rankProduct);
                                        }
                                    }
                                });
                            } else {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (null != view) {
                                            view.updateRankingInfosView(products);
                                        }
                                    }
                                });
                            }

                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Defaults pullRefresh to true, so page 1 consults the cache.
     */
    public void getInfosData(final int pageNum, final int sortId, final boolean isCategory) {
        getInfosData(pageNum, sortId, isCategory, true);
    }

    /**
     * Stores sortId and flag in fields so that a later loadMore requests the next pages with the
     * same sort and flag.
     */
    public void getInfosData(final int pageNum, final int sortId, final boolean isCategory, final boolean pullRefresh){
        this.sortId = sortId;
        this.flag = isCategory ? 0 : 1;
        try {
            // The cache is used only for page 1 of a pull refresh. The key joins categoryId,
            // sortId and flag. For example, category 12, sort 3 and isCategory true give
            // "classify_funid_second_classify_cache_key1230".
            if (pullRefresh && pageNum == 1) {
                CacheBean cacheBean = CacheStore.getCommonCache("classify_funid_second_classify_cache_key" + categoryId + sortId + flag,
                        "classify_funid_second_classify_cache_time_key" + categoryId + sortId + flag);
                // Cached data is shown at once. If the cache says no network load is needed, the
                // method stops there.
                if (cacheBean.isUseCacheData()) {
                    JSONObject jsonObject = new JSONObject(cacheBean.getData());
                    handleClassifyData(jsonObject);
                }

                if (!cacheBean.isLoadNetworkData()) {
                    return;
                }
            }

            // These are copied so that the save key uses the ids of this request even if
            // setCategory changes categoryId before the response arrives.
            final int requestCategoryId = categoryId;
            final int requestFlag = flag;
            mCategoryDataModel.getCategoryInfoList(categoryId, pageNum, mPageSize, sortId, flag, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (view == null) {
                        return;
                    }
                    handleClassifyData(jsonObject);

                    if (pageNum == 1) {
                        String productList = jsonObject.optString("productList");
                        // Only responses whose productList text is longer than 10 characters are
                        // saved. An empty "[]" therefore does not overwrite a useful cached page.
                        if (!TextUtils.isEmpty(productList) && productList.length() > 10) {
                            CacheStore.saveCache("classify_funid_second_classify_cache_key" + requestCategoryId + sortId + requestFlag,
                                    "classify_funid_second_classify_cache_time_key" + requestCategoryId + sortId + requestFlag,
                                    jsonObject.toString());
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (view == null) {
                        return;
                    }
                    view.showErrorView();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (view == null) {
                return;
            }
            view.showErrorView();
        }
    }

    /**
     * Serves both the cached and the network path. A missing or unparseable array becomes an empty
     * list. The view is updated only when at least one list has items, so an all-empty response
     * leaves the current content on screen.
     */
    private void handleClassifyData(JSONObject jsonObject) {
        String classifyTabList = jsonObject.optString("sortInfoList");
        List<ClassifyTabBean> tabBeanList = new ArrayList<>();

        String productList = jsonObject.optString("productList");
        List<ClassifyInfosBean> classifyInfosBeanList = new ArrayList<>();

        if (!TextUtils.isEmpty(classifyTabList)) {
            tabBeanList = JSON.parseArray(classifyTabList, ClassifyTabBean.class);
            if (tabBeanList == null) {
                tabBeanList = new ArrayList<>();
            }
        }

        if (!TextUtils.isEmpty(productList)) {
            classifyInfosBeanList = JSON.parseArray(productList, ClassifyInfosBean
                    .class);
            if (classifyInfosBeanList == null) {
                classifyInfosBeanList = new ArrayList<>();
            }
        }
        if (classifyInfosBeanList.size() > 0 || tabBeanList.size() > 0) {
            if (view != null) {
                view.updateClassifyInfosView(tabBeanList, classifyInfosBeanList);
            }
        }
    }

    /**
     * Requests the given page using the categoryId, sortId and flag left by the last getInfosData.
     * Event 4 carries categoryId and tabId and is posted before the request goes out.
     */
    public void loadMore(final int pageNum) {
        try {
            final ClassifyEventDataBean eventData = new ClassifyEventDataBean();
            eventData.setId(categoryId);
            eventData.setTabId(tabId);
            EventBus.getDefault().post(new ClassifyEvent(4, eventData));

            mCategoryDataModel.getCategoryInfoList(categoryId, pageNum, mPageSize, sortId, flag, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    if (response == null) {
                        return;
                    }

                    if (view == null) {
                        return;
                    }

                    List<ClassifyInfosBean> classifyInfosBeanList = new ArrayList<>();

                    String productList = response.optString("productList");
                    if (!TextUtils.isEmpty(productList)) {
                        classifyInfosBeanList = JSON.parseArray(productList, ClassifyInfosBean.class);
                        if (classifyInfosBeanList == null) {
                            classifyInfosBeanList = new ArrayList<>();
                        }
                    } else {
                        // An empty productList both shows the error view and falls through to post
                        // event 6.
                        view.showErrorView();
                    }
                    if (classifyInfosBeanList.size() > 0) {
                        eventData.setInfosBeanList(classifyInfosBeanList);
                        EventBus.getDefault().post(new ClassifyEvent(5, eventData));
                    } else {
                        EventBus.getDefault().post(new ClassifyEvent(6, eventData));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (view == null) {
                        return;
                    }
                    // eventData is the same bean posted with event 4, so the 7 event still carries
                    // tabId.
                    EventBus.getDefault().post(new ClassifyEvent(7, eventData));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (view == null) {
                return;
            }
            // eventData is declared inside the try block, so the catch builds a new bean, and it
            // carries only categoryId, without tabId.
            ClassifyEventDataBean errorEventData = new ClassifyEventDataBean();
            errorEventData.setId(categoryId);
            EventBus.getDefault().post(new ClassifyEvent(7, errorEventData));
        }
    }

    //分类二级数据
    public void loadClassifySecondData(final int pageNum, int category, int categoryLeaf, int sorted) {
        // Loads one page of a leaf category through ClassifyModel. Results go through the same
        // 4/5/6/7 event sequence as loadMore, but the event id is categoryLeaf and the event also
        // carries the sort id.
        try {
            // The server receives the sort as "sorted:0". For example, sorted 2 is sent as "2:0".
            final String sortedNum = sorted + ":0";
            final ClassifyEventDataBean eventData = new ClassifyEventDataBean();
            eventData.setId(categoryLeaf);
            eventData.setSortedId(sorted);
            EventBus.getDefault().post(new ClassifyEvent(4, eventData));
            classifyModel.getDataListFromNet(pageNum, mPageSize, category, categoryLeaf, sortedNum, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {

                    if (response == null) {
                        return;
                    }

                    if (view == null) {
                        return;
                    }

                    List<ClassifyInfosBean> classifyInfosBeanList = new ArrayList<>();

                    String productList = response.optString("productList");
                    if (!TextUtils.isEmpty(productList)) {
                        classifyInfosBeanList = JSON.parseArray(productList, ClassifyInfosBean.class);
                    }
                    // A missing productList leaves the list empty, so event 6 is posted without
                    // any error view being shown.
                    if (classifyInfosBeanList.size() > 0) {
                        eventData.setInfosBeanList(classifyInfosBeanList);
                        EventBus.getDefault().post(new ClassifyEvent(5, eventData));
                    } else {
                        EventBus.getDefault().post(new ClassifyEvent(6, eventData));
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (view == null) {
                        return;
                    }
                    EventBus.getDefault().post(new ClassifyEvent(7, eventData));
                }
            }, DebugConfig.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
            if (view == null) {
                return;
            }
            // The try block's eventData is out of scope here, so the failure event rebuilds
            // categoryLeaf and sorted on a new bean.
            ClassifyEventDataBean errorEventData = new ClassifyEventDataBean();
            errorEventData.setId(categoryLeaf);
            errorEventData.setSortedId(sorted);
            EventBus.getDefault().post(new ClassifyEvent(7, errorEventData));
        }
    }

    /**
     * Only getRankingInfosData reads this id, so it must be set before that call.
     */
    public void setRecommendId(String recommendId) {
        this.recommendId = recommendId;
    }

    /**
     * Nothing is paused or resumed; pending requests keep running until destroy().
     */
    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }


}
