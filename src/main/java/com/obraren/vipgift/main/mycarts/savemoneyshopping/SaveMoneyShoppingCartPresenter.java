/*
 * Loads the save-money cart and its recommendations for a view, and hands each network result to
 * the view on the UI thread. Cart pages come from ShoppingCartApi. Each page is deduplicated
 * against loadedProducts and given section titles and a module name; then the has-product flag is
 * stored in preferences and an ActivityEvent is posted. A snapshot of the first page
 * (firstProduct, totalCount and hasZeroBuyQualification) lets checkReloadLoad skip redraws when
 * nothing changed. MallApi supplies the topic module, whose id drives the ad request, and product
 * pages for topicId. initId and setTopicId must run before loading, and destroy cancels tracked
 * requests and detaches the view.
 */
package com.obraren.vipgift.main.mycarts.savemoneyshopping;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.vipgift.business.ad.bean.AdInfo;
import com.obraren.vipgift.business.event.ActivityEvent;
import com.obraren.vipgift.business.net.NetRequest;
import com.obraren.vipgift.business.presenter.Presenter;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.utils.BusinessHelper;
import com.obraren.vipgift.business.utils.LogUtils;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.base.orderjson.OrderJsonObject;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.bean.HomeDataBean;
import com.obraren.vipgift.main.mall.MallApi;
import com.obraren.vipgift.main.mycarts.bean.SaveMoneyProductInfo;
import com.obraren.vipgift.main.mycarts.view.SaveMoneyShoppingCartTopView;
import com.obraren.vipgift.main.network.ShoppingCartApi;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SaveMoneyShoppingCartPresenter implements Presenter {

    /**
     * tabId, cartPage and moduleName are set only by initId; cartPage is the cart type sent as the
     * first argument of every cart request except getCouponListCount.
     */
    private int tabId;
    private int topicId;
    private int cartPage;
    private String moduleName;
    private Context context;

    private SaveMoneyShoppingCartView view;
    private MallApi mallDataLoader;
    private ShoppingCartApi shoppingCartApi;
    private NetRequest adRequest;
    private NetRequest topicRequest;
    private NetRequest productRequest;

    /**
     * The first product of the last first page that was applied. checkReloadLoad compares its id
     * with a fresh response; null means no snapshot yet or an empty first page.
     */
    private SaveMoneyProductInfo firstProduct;
    /**
     * Every tracked request is added here so cancelAllCall can cancel it; only cancelAllCall
     * empties the list.
     */
    private List<NetRequest> requests = new ArrayList<>();

    private NetRequest couponListRequest;
    private NetRequest cartRequest;
    /**
     * The total from the last applied first page, compared by checkReloadLoad against each new
     * total.
     */
    private int totalCount;
    private SharedPreferenceUtils preferences;

    /**
     * Products already handed to the view, in order. A page-1 load or a reload must fill it before
     * page 2 or higher is handled, because those pages subtract it. Membership uses
     * SaveMoneyProductInfo's equals and hashCode.
     */
    private LinkedHashSet<SaveMoneyProductInfo> loadedProducts;

    /**
     * 是否有新人专享券
     */
    private boolean hasZeroBuyQualification;

    /**
     * Both API clients and the default preferences are built from the given context; the view is
     * kept until destroy clears it.
     */
    public SaveMoneyShoppingCartPresenter(Context context, SaveMoneyShoppingCartView view) {
        this.view = view;
        this.context = context;
        mallDataLoader = new MallApi(context);
        shoppingCartApi = new ShoppingCartApi(context);
        preferences = SharedPreferenceUtils.getDefaultSharedPreference(context);
    }


    /**
     * 获取购物车数量
     */
    public void getCouponListCount() {
        // Asks for page 1 of 10 with cart type 0 rather than cartPage, and only records whether
        // any product came back. Both branches post the same ActivityEvent; the stored flag is the
        // only difference. This request is not added to requests, so cancelAllCall does not cancel
        // it.
        try {
            shoppingCartApi.checkShoppingCartList(0, 1, 10,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // optString gives an empty string when the key is absent, and a null
                            // parse result is handled the same as an empty list.
                            List<SaveMoneyProductInfo> productInfos = JSON.parseArray(response.optString("productInfoList"), SaveMoneyProductInfo.class);
                            if (productInfos == null || productInfos.isEmpty()) {
                                preferences.putBoolean("carts_analysis_has_product", false);
                                preferences.commit();
                                EventBus.getDefault().post(new ActivityEvent(4, true));
                            } else {
                                preferences.putBoolean("carts_analysis_has_product", true);
                                preferences.commit();
                                EventBus.getDefault().post(new ActivityEvent(4, true));
                            }
                        }
                    }
                    , new Response.ErrorListener() {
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
     * Refetches page 1 of the current cart type and redraws only if it differs from the snapshot:
     * no snapshot yet, a changed total, a different first product id, or a changed new-user
     * zero-buy qualification. An empty response redraws only when the total changed.
     */
    public void checkReloadLoad() {
        try {
            // The previous reload is cancelled first, so an older response cannot overwrite the
            // snapshot after a newer one.
            NetRequest.cancel(cartRequest);
            cartRequest = shoppingCartApi.checkShoppingCartList(cartPage, 1, 10,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            List<SaveMoneyProductInfo> productInfos = JSON.parseArray(response.optString("productInfoList"), SaveMoneyProductInfo.class);
                            if (productInfos == null) {
                                productInfos = new ArrayList<>();
                            }
                            // A missing total reads as 0 through optInt.
                            final int total = response.optInt("total");
                            final SaveMoneyShoppingCartTopView.CouponSummary couponSummary = parseCouponSummary(response);

                            prepareProductList(productInfos);
                            if (!productInfos.isEmpty()) {
                                preferences.putBoolean("carts_analysis_has_product", true);
                                SaveMoneyProductInfo temp = productInfos.get(0);
                                // Example: the snapshot has total 5 and first id 12. A response
                                // with total 5, first id 12 and an unchanged qualification redraws
                                // nothing, while a response with total 6 or first id 13 calls
                                // updateCartState.
                                if (firstProduct == null) {
                                    updateCartState(couponSummary, productInfos, temp, total);
                                } else {
                                    if (totalCount != total) {
                                        updateCartState(couponSummary, productInfos, temp, total);
                                    } else {
                                        if (temp != null && temp.getId() != firstProduct.getId()) {
                                            updateCartState(couponSummary, productInfos, temp, total);
                                        } else {
                                            // 验证新人专属券是否存在，如果有数据变化，则刷新
                                            if (hasZeroBuyQualification !=
                                                    BusinessHelper.getInstance()
                                                            .hasZeroBuyNewUserQualifications(context)) {
                                                updateCartState(couponSummary, productInfos, temp, total);
                                            }
                                        }
                                    }
                                }
                            } else {
                                preferences.putBoolean("carts_analysis_has_product", false);
                                // With no products, updateCartState gets null as the first
                                // product, so a redraw clears firstProduct; without a total change
                                // the old snapshot stays.
                                if (totalCount != total) {
                                    updateCartState(couponSummary, productInfos, null, total);
                                }
                            }
                            // The has-product flag is committed and the event posted after every
                            // response, whether or not the view was redrawn.
                            preferences.commit();
                            EventBus.getDefault().post(new ActivityEvent(4, true));
                        }

                        // Applies a changed first page to the view and records it as the new
                        // snapshot.
                        private void updateCartState(SaveMoneyShoppingCartTopView.CouponSummary couponSummary, List<SaveMoneyProductInfo> productInfos, SaveMoneyProductInfo temp, int total) {
                            final List<SaveMoneyProductInfo> tmpList = productInfos;
                            final SaveMoneyProductInfo tmpFirst = temp;
                            final int tmpCount = total;
                            // loadedProducts is replaced in the callback itself, before and
                            // regardless of the view check below, so later pages dedupe against
                            // this reloaded first page.
                            loadedProducts = new LinkedHashSet<>(tmpList);
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The snapshot fields change only while a view is attached,
                                    // and they are written on the UI thread right after
                                    // reloadCouponListView. The qualification is read again here,
                                    // so the next check compares against the state just drawn.
                                    if (view != null) {
                                        view.reloadCouponListView(couponSummary, tmpList);
                                        // 仅仅对第一页数据做判断
                                        firstProduct = tmpFirst;
                                        totalCount = tmpCount;
                                        // 刷新新人专属券
                                        hasZeroBuyQualification = BusinessHelper.getInstance()
                                                .hasZeroBuyNewUserQualifications(context);
                                    }
                                }
                            });
                        }
                    }
                    , new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                        }
                    });
            requests.add(cartRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Missing price fields become empty strings and a missing expireTotal becomes 0, through
     * optString and optInt.
     */
    private SaveMoneyShoppingCartTopView.CouponSummary parseCouponSummary(JSONObject response) {
        final String couponTotalPrice = response.optString("couponTotalPrice");
        final String rebateTotalPrice = response.optString("rebateTotlePrice");
        final String saveTotalPrice = response.optString("saveTotalPrice");
        final int expireTotal = response.optInt("expireTotal");
        return new SaveMoneyShoppingCartTopView.CouponSummary(couponTotalPrice,
                rebateTotalPrice, saveTotalPrice, expireTotal);
    }


    /**
     * Loads one page of 10 for cartPage. Page 1 cancels the previous page-1 request and, on
     * success, resets loadedProducts and the snapshot; higher pages pass only products not loaded
     * before. On failure the view gets the page with a null summary and a null list.
     */
    public void getCouponList(final int page) {
        if (page == 1) {
            NetRequest.cancel(couponListRequest);
        }
        try {
            NetRequest request = shoppingCartApi.checkShoppingCartList(cartPage, page, 10,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {

                            List<SaveMoneyProductInfo> productInfos = JSON.parseArray(response.optString("productInfoList"), SaveMoneyProductInfo.class);
                            if (productInfos == null) {
                                productInfos = new ArrayList<>();
                            } else if (page == 1){
                                //第一页(刷新/重加载)
                                productInfos = new ArrayList<>(productInfos);
                                loadedProducts = new LinkedHashSet<>(productInfos);
                            } else {
                                //分页加载更多 做去除重复数据计算
                                LinkedHashSet<SaveMoneyProductInfo> tempList = new LinkedHashSet<>(productInfos);
                                // Example: loadedProducts holds {A, B, C} and page 2 returns [C,
                                // D, E]. C is removed, the view gets [D, E], and loadedProducts
                                // becomes {A, B, C, D, E}. If every item is a duplicate, the view
                                // gets an empty list.
                                boolean isRemoveSuccess = tempList.removeAll(loadedProducts);
                                LogUtils.cptLog("去重成功-->" + isRemoveSuccess);
                                productInfos = new ArrayList<>(tempList);
                                loadedProducts.addAll(productInfos);
                            }

                            final int total = response.optInt("total");
                            final SaveMoneyShoppingCartTopView.CouponSummary couponSummary = parseCouponSummary(response);

                            // Titles are computed after dedupe, on the list the view actually
                            // receives, so the first item of every page, later pages included,
                            // shows a title.
                            prepareProductList(productInfos);
                            onCartLoaded(response);
                            final List<SaveMoneyProductInfo> tmp = productInfos;
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Only page 1 updates the snapshot used by checkReloadLoad; an
                                    // empty first page clears firstProduct but leaves totalCount
                                    // as it was.
                                    if (page == 1) {
                                        // 仅仅对第一页数据做判断
                                        if (!tmp.isEmpty()) {
                                            preferences.putBoolean("carts_analysis_has_product", true);
                                            firstProduct = tmp.get(0);
                                            totalCount = total;
                                        } else {
                                            preferences.putBoolean("carts_analysis_has_product", false);
                                            firstProduct = null;
                                        }
                                        preferences.commit();
                                        EventBus.getDefault().post(new ActivityEvent(4, true));
                                    }
                                    if (view != null) {
                                        view.updateCouponListView(page, couponSummary, tmp);
                                    }
                                }
                            });

                        }
                    }
                    , new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.updateCouponListView(page, null, null);
                                    }
                                }
                            });
                        }
                    });
            // Every page is tracked for cancelAllCall, but only the page-1 request is kept for the
            // next page-1 call to cancel, so later pages can overlap.
            requests.add(request);
            if (page == 1) {
                couponListRequest = request;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hook for subclasses, called with the raw response on every successful getCouponList page
     * after the list is prepared and before the UI update is posted; it does nothing here.
     */
    protected void onCartLoaded(JSONObject response) {

    }

    /**
     * sourceFrom values "1" to "3" map to fixed belong values and any other value leaves belong
     * unchanged. Each product gets moduleName and a title flag.
     */
    private void prepareProductList(List<SaveMoneyProductInfo> productInfos) {
        if (productInfos == null || productInfos.isEmpty()) {
            return;
        }
        int size = productInfos.size();
        for (int i = 0; i < size; i++) {
            SaveMoneyProductInfo productInfo = productInfos.get(i);
            String storeFrom = productInfo.sourceFrom;
            if (!TextUtils.isEmpty(storeFrom)) {
                switch (storeFrom) {
                    case "1":
                        productInfo.setBelong("11001");
                        break;
                    case "2":
                        productInfo.setBelong("11002");
                        break;
                    case "3":
                        productInfo.setBelong("11003");
                        break;
                }
            }
            productInfo.setModuleName(moduleName);
            productInfo.isShowTitle = false;
            String cy = productInfo.getSaveMoneyShowTitle();
            // A title shows on the first item and wherever the title is empty or differs from the
            // previous item's title. Example: the titles [X, X, Y, empty, empty] give the flags
            // [true, false, true, true, true].
            if (i == 0) {
                productInfo.isShowTitle = true;
            } else {
                SaveMoneyProductInfo prev = productInfos.get(i - 1);
                String prevCy = prev.getSaveMoneyShowTitle();

                if (TextUtils.isEmpty(cy) || !cy.equals(prevCy)) {
                    productInfo.isShowTitle = true;
                }
            }
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Fetches the main page for tabId, gives it to the view, clears the old ads and then loads ads
     * for the returned topic module. A null parse result, a network error or an exception while
     * starting the request shows the error view. Any earlier topic request is cancelled first.
     */
    public void getTopicId() {
        NetRequest.cancel(topicRequest);
        try {
            topicRequest = mallDataLoader.getMainPageFromNet(tabId,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // The view is checked here and again on the UI thread, because destroy
                            // can run between the two checks.
                            if (view == null) {
                                return;
                            }
                            final HomeDataBean homeDataBean = JSON.parseObject(response.toString(), HomeDataBean.class);
                            if (homeDataBean != null) {
                                homeDataBean.setTabId(tabId);

                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (view != null) {
                                            view.updateTopicIdModule(homeDataBean);
                                            view.clearAdData();
                                            // Ads are requested only after the topic module id is
                                            // known, chained from this response on the UI thread.
                                            loadAdList(tabId, homeDataBean.getTopicModuleId());
                                        }
                                    }
                                });

                            } else {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (view != null) {
                                            view.showErrorView();
                                        }
                                    }
                                });
                            }
                        }
                    }
                    , new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.showErrorView();
                                    }
                                }
                            });
                        }
                    }, DebugConfig.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.showErrorView();
                    }
                }
            });
            requests.add(topicRequest);
        }
    }

    /**
     * Cancels the previous ad request and fetches ads for the tab and topic module. Only a
     * non-empty list reaches the view, so a missing or empty list leaves the ads cleared by
     * getTopicId; a missing key throws JSONException, which is caught.
     */
    private void loadAdList(int tabId, int topicId) {
        NetRequest.cancel(adRequest);
        try {
            adRequest = mallDataLoader.getAdListFromNet(tabId, topicId,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                final List<AdInfo> adList = JSON.parseArray(response.getString("advertisingList"), AdInfo.class);

                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (adList != null && adList.size() > 0) {
                                            if (view != null) {
                                                view.updateAdData(adList);
                                            }
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                        }
                    }, DebugConfig.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
        }
        requests.add(adRequest);
    }

    /**
     * Loads a page of 30 products for topicId, so setTopicId must come first. Page 1 cancels the
     * previous page-1 request. The view gets the page as parsed, with no dedupe, and gets null on
     * an error or when the request could not be started.
     */
    public void getProductList(final int page) {
        if (page == 1) {
            NetRequest.cancel(productRequest);
        }
        try {
            NetRequest dataListRequest = mallDataLoader.getDataListFromNet(page, 30, topicId,
                    new Response.Listener<OrderJsonObject>() {
                        @Override
                        public void onResponse(OrderJsonObject orderJsonObject) {
                            if (view == null) {
                                return;
                            }
                            final List<ClassifyInfosBean> classifyInfosList = JSON.parseArray(orderJsonObject.optString("productList"), ClassifyInfosBean.class);

                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.updateProductList(classifyInfosList);
                                    }
                                }
                            });
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error.printStackTrace();
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (view != null) {
                                        view.updateProductList(null);
                                    }
                                }
                            });
                        }
                    });
            if (page == 1) {
                productRequest = dataListRequest;
            }
            requests.add(dataListRequest);
        } catch (Exception e) {
            e.printStackTrace();
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (view != null) {
                        view.updateProductList(null);
                    }
                }
            });
        }
    }

    /**
     * Cancels tracked requests before dropping the view, so callbacks already posted find a null
     * view and skip their updates.
     */
    @Override
    public void destroy() {
        cancelAllCall();
        view = null;
    }

    /**
     * Must be called before loading: tabId feeds getTopicId, cartType becomes cartPage for the
     * cart requests, and moduleName is stamped on each prepared product.
     */
    public void initId(int tabId, int cartType, String moduleName) {
        this.tabId = tabId;
        this.cartPage = cartType;
        this.moduleName = moduleName;
    }

    public void setTopicId(int topicId) {
        this.topicId = topicId;
    }

    /**
     * Each tracked request is cancelled once, then the list is emptied, so a later call does not
     * cancel those requests again.
     */
    public void cancelAllCall() {
        for (NetRequest request : requests) {
            request.cancel();
        }
        requests.clear();
    }
}
