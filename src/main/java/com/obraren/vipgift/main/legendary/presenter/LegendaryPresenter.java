/*
 * Presenter for a tabbed mall feed: it loads the tab's main page, ads, search hints, hot words and
 * the paged product flow under each category, and pushes the results to two view interfaces.
 * Main-page and page-one category results go through CacheStore first, and the cache's flags
 * decide whether a network request follows. Network and cache results are parsed where they
 * arrive, and view calls are posted with ThreadUtils.runInUIThread. Those posted calls check
 * whether the view is still set, because destroy() nulls the views and the context. Tab 1000 also
 * gets a floating icon, a reload on resume after four hours, and extra setup on the parsed home
 * data.
 */
package com.obraren.vipgift.main.legendary.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.vipgift.base.orderjson.OrderJsonObject;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.base.utils.ToastUtils;
import com.obraren.vipgift.business.account.AccountService;
import com.obraren.vipgift.business.ad.bean.AdInfo;
import com.obraren.vipgift.business.bean.CacheBean;
import com.obraren.vipgift.business.cache.CacheStore;
import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.presenter.Presenter;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.business.utils.LogUtils;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.bean.ArticleTagBean;
import com.obraren.vipgift.main.home.bean.CategoryTopicModuleBean;
import com.obraren.vipgift.main.home.bean.HomeDataBean;
import com.obraren.vipgift.main.home.bean.OneYRedEnvelopeBean;
import com.obraren.vipgift.main.home.bean.ShowPositionModuleBean;
import com.obraren.vipgift.main.home.event.HomeBroadcastEvent;
import com.obraren.vipgift.main.home.holder.guessulike.GuessULikeHolder;
import com.obraren.vipgift.main.legendary.IView.LegendaryClassifyView;
import com.obraren.vipgift.main.legendary.IView.LegendaryMainView;
import com.obraren.vipgift.main.legendary.LegendaryClassifyModel;
import com.obraren.vipgift.main.legendary.bean.LegendaryClassityFlowDataBean;
import com.obraren.vipgift.main.mall.MallApi;
import com.obraren.vipgift.main.mall.utils.PddInstallUtils;
import com.obraren.vipgift.main.network.ActivityNetwork;
import com.obraren.vipgift.main.search.data.KeyBean;
import com.obraren.vipgift.main.search.model.SearchModel;
import com.obraren.vipgift.main.task.event.TaskEvent;
import com.obraren.vipgift.main.task.model.TaskManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LegendaryPresenter implements Presenter {

    /**
     * Screen context, used for toasts, navigation, install checks and the login lookup; set to
     * null by destroy(), which the main-page callback checks before doing anything.
     */
    private Context context;

    private SearchModel searchModel;

    private MallApi mallRepository;

    private ActivityNetwork networkModel;

    private LegendaryClassifyModel classifyModel;
    private LegendaryMainView mainView;
    private LegendaryClassifyView classifyView;
    private TaskManager taskModel;
    /**
     * Tab id, sent with category requests and used in category cache keys; the value 1000 turns on
     * the float icon, the resume reload and the extra home-data checks.
     */
    private int tabId;
    /**
     * Must be set through setTitleName before loadClassifyData runs, since that method calls
     * equals on it; the title 今日推荐 selects the personalized recommendation request and the
     * red-envelope item.
     */
    private String titleName;
    private final int tenMinutesMillis = 600000;
    private final int fourHoursMillis = 14400000;
    /**
     * Page size sent with every category flow request, for both the personalized and the regular
     * endpoint.
     */
    private int pageSize = 30;

    /**
     * Models get the application context while the screen context is kept in the field;
     * loadFloatIcon runs last because it needs networkModel, which is created a few lines above.
     */
    public LegendaryPresenter(Context context, LegendaryMainView mainView, LegendaryClassifyView legendaryClassifyView, int tabId) {
        this.context = context;
        searchModel = new SearchModel(context.getApplicationContext());
        mallRepository = new MallApi(context.getApplicationContext());
        networkModel = new ActivityNetwork(context.getApplicationContext());
        classifyModel = new LegendaryClassifyModel(context.getApplicationContext());
        this.mainView = mainView;
        this.classifyView = legendaryClassifyView;
        taskModel = TaskManager.getInstance(context);
        this.tabId = tabId;
        loadFloatIcon(tabId);
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    /**
     * Time of the last successful main-page network load, or -1 until the first one succeeds, so
     * resume never reloads before a network load has finished.
     */
    private long lastLoadTime = -1;
    @Override
    public void resume() {
        // Only tab 1000 reloads on resume, and only when more than four hours have passed; for
        // example, a load at time T reloads on a resume at T + 14,400,001 ms but not at exactly T
        // + 14,400,000 ms.
        if (tabId != 1000){
            return;
        }
        long current = System.currentTimeMillis();
        if (lastLoadTime != -1) {
            if (current - lastLoadTime > fourHoursMillis) {
                loadData(tabId);
            }
        }
    }



    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Pending callbacks check these null fields before touching a view. The two destroyed
        // models are set to null here, so request methods that use them must not be called after
        // destroy().
        this.context = null;
        this.mainView = null;
        this.classifyView = null;
        networkModel.destroy();
        networkModel = null;
        mallRepository.destroy();
        mallRepository = null;
    }



    /**
     * 加载首页数据
     */
    public void loadData(final int funid) {
        // Same as loadData(funid, true): the cache is consulted first.
        loadData(funid, true);
    }

    /**
     * 加载首页数据
     *
     * @param isUserCache 是否使用缓存
     */
    public void loadData(final int funid, boolean isUserCache) {

        // Nothing loads once destroy() has cleared the views.
        if (classifyView == null || mainView == null) {
            return;
        }

        try {
            if (isUserCache) {

                // Main-page cache is keyed per funid; the data key has an underscore before the id
                // and the time key does not, e.g. funid 7 gives
                // legendary_funid_main_page_cache_key_7 and
                // legendary_funid_main_page_cache_time_key7.
                CacheBean cacheBean = CacheStore.getCommonCache("legendary_funid_main_page_cache_key_" + funid, "legendary_funid_main_page_cache_time_key" + funid);
                if (cacheBean.isUseCacheData()) {
                    // When the cache says no network load is needed, the cached page is shown as
                    // final (fromCache true) and the method ends here.
                    if (!cacheBean.isLoadNetworkData()){
                        parseHomeData(funid, cacheBean.getData(), cacheBean.isShowLoading(), true);
                        return;
                    }
                    // When a network load will follow, the cached page is shown first with
                    // fromCache false, and the network result then replaces it.
                    parseHomeData(funid, cacheBean.getData(), cacheBean.isShowLoading(), false);
                }
                // This check also covers the case where the cache had no usable data but still
                // says not to load from the network.
                if (!cacheBean.isLoadNetworkData()) {
                    return;
                }
            }else {
                // A forced refresh makes the next page-one category loads skip their cache, until
                // a category response or error sets the flag back to true.
                isClassifyReady = false;
            }
            mallRepository.getMainPageFromNet(funid, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // The response may arrive after destroy(), in which case the result is neither
                    // shown nor cached.
                    if (context == null) {
                        return;
                    }

                    // Network results are passed with showLoading and fromCache both true, then
                    // stored as the new cache and time-stamped for the resume check.
                    parseHomeData(funid, jsonObject.toString(), true, true);
                    CacheStore.saveCache("legendary_funid_main_page_cache_key_" + funid, "legendary_funid_main_page_cache_time_key" + funid, jsonObject.toString());
                    lastLoadTime = System.currentTimeMillis();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    // On a failed request the main view gets an empty update and then the error
                    // view, both on the UI thread.
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mainView != null) {
                                mainView.updateView(null, false, false);
                                mainView.showErrorView();
                            }
                        }
                    });
                }
            }, DebugConfig.isDebug());
        } catch (Exception ex) {
            // Any exception while reading the cache or starting the request ends the same way as a
            // network error.
            ex.printStackTrace();
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    if (mainView != null) {
                        mainView.updateView(null, false, false);
                        mainView.showErrorView();
                    }
                }
            });
        }
    }

    /**
     * Runs on whichever thread delivered the JSON. It reshapes the module list, fills in tab data,
     * and posts the display step to the UI thread.
     */
    private void parseHomeData(int funid, String json, boolean isShowLoading, boolean fromCache) {
        HomeDataBean homeData = JSON.parseObject(json, HomeDataBean.class);

        //预取猜你喜欢数据
        List<ShowPositionModuleBean> showPositionModuleDtoList = homeData.showPositionModuleDtoList;
        // Only the first module of type 66 starts a prefetch through a GuessULikeHolder built with
        // no view; later modules of that type are skipped by the break.
        if (showPositionModuleDtoList != null && !showPositionModuleDtoList.isEmpty()) {
            for (int i = 0; i < showPositionModuleDtoList.size(); i++) {
                ShowPositionModuleBean bean = showPositionModuleDtoList.get(i);
                if (bean != null && bean.getType() == 66){
                    new GuessULikeHolder(null).getGuessULikeData(bean);
                    break;
                }
            }
        }

        // 类别专题模块插入到最前面
        List<CategoryTopicModuleBean.ShowPositionCategoryDto> categorySets = homeData.showPositionCategoryDtoList;

        // Only the first category set is converted, and its modules are inserted ahead of all
        // others; when the home data had no module list, a new list is made to hold them.
        if (categorySets != null && !categorySets.isEmpty()){
            if (showPositionModuleDtoList == null){
                showPositionModuleDtoList = new ArrayList<>();
            }
            showPositionModuleDtoList.addAll(0, CategoryTopicModuleBean.dealToCategoryTopicModuleBean(categorySets.get(0)));
        }

        //按展示位置排序
        if (showPositionModuleDtoList != null && !showPositionModuleDtoList.isEmpty()) {
            ArrayList<ShowPositionModuleBean> showPositionModuleBeans = new ArrayList<>(showPositionModuleDtoList);
            // Sorts by showPosition ascending, turning the sign of the difference into -1, 0 or 1.
            // Collections.sort is stable, so on equal positions the category modules inserted at
            // the front stay first; e.g. [cat(0), A(5), B(2)] becomes [cat(0), B(2), A(5)].
            Collections.sort(showPositionModuleBeans, (bean1, bean2) ->{
                long newValue = bean1.showPosition - bean2.showPosition;
                if (newValue > 0) {
                    return 1;
                } else if (newValue == 0) {
                    return 0;
                } else {
                    return -1;
                }
            });
            // The sorted copy goes back into the bean as a CopyOnWriteArrayList. When there are no
            // modules at all, the field is left unchanged.
            homeData.showPositionModuleDtoList = new CopyOnWriteArrayList<>(showPositionModuleBeans);
        }

        homeData.setTabId(funid);
        homeData.setTabTitle(titleName);

        homeData.mergeStatiscsId();

        // Extra checks against the context, run only for tab 1000.
        if (funid == 1000) {
            homeData.checkNewUserGuide(context);
            homeData.checkQuestionSurvey(context);
        }

        // The display step runs on the UI thread, where the view null check is repeated.
        ThreadUtils.runInUIThread(() -> showHomeData(homeData, isShowLoading, fromCache, funid));

    }

    /**
     * 显示首页数据
     */
    private void showHomeData(HomeDataBean data, boolean isShowLoading, boolean fromCache, int funId) {
        if (classifyView == null || mainView == null) {
            return;
        }

        // Ads from the previous render are cleared before the new page is shown, and a fresh ad
        // request follows every render, cached or not.
        classifyView.clearAdData();
        mainView.updateView(data, isShowLoading, fromCache);

        loadAdList(funId, data.getTopicModuleId());
    }

    /** ------------------------广告位数据------------------------ **/

    private void loadAdList(int funid, int customId) {
        try {
            mallRepository.getAdListFromNet(funid, customId, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        // getString throws JSONException when advertisingList is missing; that is
                        // caught below and no ads are shown.
                        List<AdInfo> adList = JSON.parseArray(jsonObject.getString("advertisingList"), AdInfo.class);
                        if (adList != null && !adList.isEmpty()) {
                            // Ads are ordered by position, smallest first, using the same sign
                            // mapping as the module sort.
                            Collections.sort(adList, new Comparator<AdInfo>() {
                                @Override
                                public int compare(AdInfo adInfo, AdInfo t1) {
                                    long newValue = adInfo.getPosition() - t1.getPosition();
                                    if (newValue > 0) {
                                        return 1;
                                    } else if (newValue == 0) {
                                        return 0;
                                    } else {
                                        return -1;
                                    }
                                }
                            });
                        }

                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty ad list leaves the view as cleared by showHomeData.
                                if (adList != null && adList.size() > 0 && classifyView != null) {
                                    classifyView.updateAdData(adList);
                                }

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                // Ad request failures are silent; the cleared ad area stays empty.
                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            }, DebugConfig.isDebug());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    //------------------------搜索关键词-----------------------

    /**
     * 加载热词
     */
    public void loadHotWordList() {
        try {
            searchModel.getHotKey(2, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {

                    // Hot words for type 2 come from mallHotSearchList; the view is updated only
                    // when at least one word parsed.
                    final List<KeyBean> hotWords = JSON.parseArray(jsonObject.optString
                            ("mallHotSearchList"), KeyBean.class);

                    if (hotWords != null && hotWords.size() > 0) {
                        if (mainView != null) {
                            // mainView is checked both before posting and inside the runnable,
                            // since destroy() may run between the two.
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mainView == null) {
                                        return;
                                    }
                                    mainView.updateHotView(hotWords);
                                }
                            });

                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                }
            }, DebugConfig.isDebug());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 加载搜索框提示文字
     */
    public void loadHint() {
        try {
            searchModel.getHintText(2, new Response
                    .Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {

                    final String keyword = jsonObject.optString("keyword");
                    // An empty or missing keyword keeps the current hint text.
                    if (!TextUtils.isEmpty(keyword)) {
                        if (mainView != null) {
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mainView == null) {
                                        return;
                                    }
                                    mainView.updateHintTextView(keyword);
                                }
                            });

                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                }
            }, DebugConfig.isDebug());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** ------------------------二级分类数据------------------------ **/

    public void loadClassifyDataByOrder(final int pid, final int page, final int order, final boolean fromCache) {
        // The numeric order is turned into the string form "order:0" (order 3 becomes "3:0"), and
        // the loading indicator is requested.
        loadClassifyData(pid, page, order + ":0", true, fromCache);
    }

    public void loadClassifyData(final int pid, final int page, final String order, final boolean fromCache) {
        // Same request without the loading indicator.
        loadClassifyData(pid, page, order, false, fromCache);
    }

    public void loadClassifyData(final int pid, final int page, final String order, final boolean isShowLoading, final boolean fromCache) {
        try {
            // The category cache is read only for page one, when no forced main-page refresh is
            // pending, and never for the 今日推荐 tab.
            if (isClassifyReady && page == 1 && !titleName.equals("今日推荐")) {
                // The data key includes tabId, pid and order, and the time key only pid and order;
                // e.g. tabId 5, pid 12, order "3:0" give
                // legendary_funid_main_page_cache_key_5_12_3:0 and
                // legendary_funid_main_page_cache_time_key123:0.
                CacheBean commonCache = CacheStore.getCommonCache("legendary_funid_main_page_cache_key_" + tabId + "_" + pid + "_" + order, "legendary_funid_main_page_cache_time_key" + pid + order);
                if (commonCache.isUseCacheData()) {
                    // Cached data is shown with the caller's fromCache flag, and the method
                    // returns only if the cache says no network load is needed.
                    showClassifyData(new OrderJsonObject(commonCache.getData()), isShowLoading, fromCache);
                }
                if (!commonCache.isLoadNetworkData()) {
                    return;
                }
            }

            LogUtils.cptLog("==========================拿网络-超神拿信息流-loadClassifyData" + pid + " " + order + " class=" + Arrays.toString(classifyView.getClass().getClasses()));

            if (titleName.equals("今日推荐")){
                // The 今日推荐 tab uses the personalized endpoint, which is sent the Taobao and
                // Pinduoduo install flags and the fixed tab id string "1000" instead of tabId.
                mallRepository.getHomePagePersonalizedRecommendationDataList(ContextHolder.isTaobaoInstall(), PddInstallUtils.isPddInstall(context), page, pageSize, pid, String.valueOf(1000), new Response.Listener<OrderJsonObject>() {
                    @Override
                    public void onResponse(OrderJsonObject jsonObject) {
                        // A response from either endpoint re-enables the page-one cache read.
                        isClassifyReady = true;
                        showClassifyData(jsonObject, isShowLoading, fromCache);
                        if (page == 1) {
                            String typeTagString = jsonObject.optString("topicCategories");
                            String list = jsonObject.optString("productList");
                            // Page one is cached only when topicCategories or productList is
                            // longer than 10 characters, so nearly empty payloads are not stored;
                            // e.g. a productList of "[]" with no categories is not saved.
                            if ((!TextUtils.isEmpty(typeTagString) && typeTagString.length() > 10)
                                    || (!TextUtils.isEmpty(list) && list.length() > 10)) {
                                CacheStore.saveCache("legendary_funid_main_page_cache_key_" + tabId + "_" + pid + "_" + order, "legendary_funid_main_page_cache_time_key" + pid + order, jsonObject.toString());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();

                        // Errors also re-enable the cache read, and send a null update so the view
                        // can end its loading state.
                        isClassifyReady = true;

                        if (classifyView == null) {
                            return;
                        }

                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {

                                if (classifyView == null) {
                                    return;
                                }

                                classifyView.updateClassifyView(null, isShowLoading);
                            }
                        });
                    }
                });
            } else {
                // Other tabs use the category model, sending the tab id; response and error
                // handling match the branch above.
                classifyModel.getDataListFromNet(page, pageSize, order, pid, String.valueOf(tabId), new Response.Listener<OrderJsonObject>() {
                    @Override
                    public void onResponse(OrderJsonObject jsonObject) {
                        isClassifyReady = true;
                        showClassifyData(jsonObject, isShowLoading, fromCache);
                        if (page == 1) {
                            String typeTagString = jsonObject.optString("topicCategories");
                            String list = jsonObject.optString("productList");
                            if ((!TextUtils.isEmpty(typeTagString) && typeTagString.length() > 10)
                                    || (!TextUtils.isEmpty(list) && list.length() > 10)) {
                                CacheStore.saveCache("legendary_funid_main_page_cache_key_" + tabId + "_" + pid + "_" + order, "legendary_funid_main_page_cache_time_key" + pid + order, jsonObject.toString());
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();

                        isClassifyReady = true;

                        if (classifyView == null) {
                            return;
                        }

                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {

                                if (classifyView == null) {
                                    return;
                                }

                                classifyView.updateClassifyView(null, isShowLoading);
                            }
                        });
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();

            // Exceptions thrown while starting the request, such as a null titleName, end the same
            // way as a network error.
            isClassifyReady = true;

            if (classifyView == null) {
                return;
            }

            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {

                    if (classifyView == null) {
                        return;
                    }

                    classifyView.updateClassifyView(null, isShowLoading);
                }
            });
        }
    }

    /**
     * Starts true; loadData with caching off sets it false, and each category response, error or
     * exception sets it true again.
     */
    private boolean isClassifyReady = true;

    private void showClassifyData(final OrderJsonObject jsonObject, final boolean isShowLoading, boolean fromCache) {
        final LegendaryClassityFlowDataBean legendaryClassityFlowDataBean = new LegendaryClassityFlowDataBean();
        //官方tag
        List<ArticleTagBean> sortList = new ArrayList<>();
        // sortMap is parsed into a LinkedHashMap, which keeps the JSON key order, so the sort tabs
        // appear in server order.
        String sortMap = jsonObject.optString("sortMap");
        if (!TextUtils.isEmpty(sortMap)) {
            LinkedHashMap<String, String> map = JSON.parseObject(sortMap, LinkedHashMap.class);
            Set<Map.Entry<String, String>> entries = map.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                ArticleTagBean articleTagBean = new ArticleTagBean();
                // Each sortMap key must be a decimal integer, otherwise Integer.parseInt throws.
                articleTagBean.setId(Integer.parseInt(entry.getKey()));
                articleTagBean.setLabelName(entry.getValue());
                sortList.add(articleTagBean);
            }
        }
        legendaryClassityFlowDataBean.setTagTabList(sortList);

        //二级
        String typeTagString = jsonObject.optString("topicCategories");
        List<ArticleTagBean> typeTagList = new ArrayList<>();
        if (!TextUtils.isEmpty(typeTagString)) {
            // topicCategories maps a label to an id, so the value becomes the tag id and the key
            // its name.
            LinkedHashMap<String, Integer> typeTagMap = JSON.parseObject(typeTagString, LinkedHashMap.class);
            Set<Map.Entry<String, Integer>> entrySet = typeTagMap.entrySet();
            for (Map.Entry<String, Integer> entry : entrySet) {
                ArticleTagBean articleTagBean = new ArticleTagBean(entry.getValue(), entry.getKey());
                typeTagList.add(articleTagBean);
            }
        }
        legendaryClassityFlowDataBean.setClassifyTabList(typeTagList);

        String list = jsonObject.optString("productList");
        List<ClassifyInfosBean> infosBeans = JSON.parseArray(list, ClassifyInfosBean.class);

        OneYRedEnvelopeBean oneYRedEnvelopeBean = JSON.parseObject(jsonObject.optString("newcomerActivity"), OneYRedEnvelopeBean.class);
        // The red-envelope item is put first only for a live (not cached) response with loading
        // shown on the 今日推荐 tab, and only when newcomerActivity parsed to a bean.
        if (!fromCache && oneYRedEnvelopeBean != null && isShowLoading && "今日推荐".equals(titleName)) {
            infosBeans.add(0, ClassifyInfosBean.newOneRedEnvelope(oneYRedEnvelopeBean));
        }

        legendaryClassityFlowDataBean.setInfosBeanList(infosBeans);

        // All three lists are built off the UI thread and handed to the view in one update.
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {

                if (classifyView == null) {
                    return;
                }
                classifyView.updateClassifyView(legendaryClassityFlowDataBean, isShowLoading);
            }
        });
    }

    public void checkRemainingAmount() {
        try {
            networkModel.getRemainingAmount(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        JSONObject jsonObjectStatus = jsonObject.optJSONObject("result");
                        // Only status 1 from the result object counts as a balance to show; any
                        // other status posts TaskEvent(5).
                        int status = jsonObjectStatus.getInt("status");
                        if (status == 1) {
                            EventBus.getDefault().post(new TaskEvent(4));
                            // The time and amount are read from the top-level object, not from
                            // result; if either is missing, JSONException is logged and no event
                            // is posted.
                            final long remainingTime = jsonObject.getLong("remainingTime");
                            final double totalRemainingAmount = jsonObject.getDouble("totalRemainingAmount");
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (mainView != null) {
                                        mainView.updateRemainingAmount(remainingTime, totalRemainingAmount);
                                    } else {
                                        // If the view is gone by the time the runnable runs,
                                        // TaskEvent(5) is posted in place of the update.
                                        EventBus.getDefault().post(new TaskEvent(5));
                                    }
                                }
                            });
                        } else {
                            EventBus.getDefault().post(new TaskEvent(5));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network failures post the same TaskEvent(5) as a non-1 status.
                    EventBus.getDefault().post(new TaskEvent(5));
                }
            }, DebugConfig.isDebug());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void handlePushEvent(Object data) {
        if (data == null || mainView == null) {
            return;
        }

        try {
            // data is expected to be a JSON string; a missing businessParams or eventCode raises
            // JSONException, which is logged.
            JSONObject jsonObject = new JSONObject((String) data);
            JSONObject jsonObjectBusinessParams = jsonObject.getJSONObject("businessParams");
            if (jsonObjectBusinessParams != null) {
                int businessParamsType = jsonObjectBusinessParams.getInt("eventCode");
                // Only event codes 9999 and 2001 read further fields: serverTime for the first and
                // canOpen for the second.
                if (businessParamsType == 9999) {
                    String serverTime = jsonObjectBusinessParams.getString("serverTime");

                } else if (businessParamsType == 2001) {
                    int canOpen = jsonObjectBusinessParams.getInt("canOpen");
                } else {
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Finds the account service through ARouter by path and asks it for the login state; it needs
     * the context, so it must run before destroy().
     */
    public boolean isLogined() {
        final AccountService accountService =
                (AccountService) ARouter.getInstance()
                        .build("/mall_account/provider/AccountServiceImp").navigation();
        return accountService.isLogined(context.getApplicationContext());
    }

    public void loadSigninIcon() {
        try {
            // Reads config 1033 under key icon_signin_gif; request failures leave the icon as it
            // is.
            mallRepository.getCommonConfig(1033, "icon_signin_gif", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    final String data = jsonObject.optString("data");
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // An empty data string leaves the current sign-in icon unchanged.
                            if (TextUtils.isEmpty(data)) {
                                return;
                            }
                            if (mainView != null) {
                                mainView.updateSignupIcon(data);
                            }
                        }
                    });

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void loadFloatIcon(int tabId) {
        // Only tab 1000 shows a floating icon, and only this tab sends the request.
        if (tabId != 1000){
            return;
        }
        try {
            networkModel.getHomeFloatIcon(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    final String img = jsonObject.optString("img");
                    final String url = jsonObject.optString("url");
                    final int iconType = jsonObject.optInt("iconType");
                    final int isShowUnPay = jsonObject.optInt("isShowUnPay");
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mainView == null) {
                                return;
                            }
                            // The icon is shown only when a url came back; otherwise it is hidden
                            // with empty image and url but the received types.
                            if (TextUtils.isEmpty(url)) {
                                mainView.updateFloatIcon(false, "", "", iconType, isShowUnPay);
                            } else {
                                mainView.updateFloatIcon(true, img, url, iconType, isShowUnPay);
                            }
                        }
                    });

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mainView == null) {
                                return;
                            }
                            // Request failures hide the icon with both types set to 0.
                            mainView.updateFloatIcon(false, "", "", 0, 0);
                        }
                    });
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //领取新人红包
    public void sendRedEnvelopeToBalanceEvent() {
        // mainView is used here without a null check, so this must be called while the screen is
        // alive; every path below hides the dialog unless the view was cleared first.
        mainView.showLoadingDialog();
        try{
            networkModel.postNewcomerCollarRedEnvelope(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    if (mainView == null) {
                        return;
                    }
                    String msg = jsonObject.optString("msg");
                    int awardStatus = jsonObject.optInt("awardStatus");
                    // awardStatus -1 posts only HomeBroadcastEvent. Status 1 also opens the task
                    // center and refreshes the account qualification. Any other value posts
                    // nothing.
                    if (awardStatus != -1) {
                        if (awardStatus == 1) {
                            EventBus.getDefault().post(new HomeBroadcastEvent());
                            NavigationUtils.navigation(UrlConsts.getTaskCenterUrl(), context);
                            RouterManager.getInstance().getAccountProvider().getQualification(null);
                        }
                    } else {
                        EventBus.getDefault().post(new HomeBroadcastEvent());
                    }

                    // The server message is shown whatever the status, before the dialog is
                    // hidden.
                    ToastUtils.showSingleToast(context, msg);
                    mainView.hideLoadingDialog();
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (mainView == null) {
                        return;
                    }
                    // Network failure and an exception while starting the request both show the
                    // same failure toast and hide the dialog.
                    ToastUtils.showSingleToast(context, "操作失败");
                    mainView.hideLoadingDialog();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            ToastUtils.showSingleToast(context, "操作失败");
            mainView.hideLoadingDialog();
        }

    }
}
