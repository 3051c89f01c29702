/*
 * Presenter for a category screen. It loads category data, either from a cache keyed by parent id,
 * level mode and shop type or from the network, reshapes it and passes it to ClassifyView2. It
 * also loads search hint words, a line count and a title-bar image from config requests. For
 * pop-ups it can chain three steps: a zero pop dialog, then a red-envelope dialog for logged-in
 * users, then the common layer dialog. Most network callbacks check the destroyed flag that
 * destroy() sets before they touch the view. isMultipleLevel and setTopicTitleImg must be called
 * before getClassifyData, because rendering reads both fields.
 */
package com.obraren.vipgift.main.classify.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.base.utils.DateUtils;
import com.obraren.vipgift.business.bean.CacheBean;
import com.obraren.vipgift.business.bean.RebateRedpacksBean;
import com.obraren.vipgift.business.cache.CacheStore;
import com.obraren.vipgift.business.layer.LayerManager;
import com.obraren.vipgift.business.presenter.Presenter;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.utils.BusinessHelper;
import com.obraren.vipgift.main.classify.IView.ClassifyHintView;
import com.obraren.vipgift.main.classify.IView.ClassifyView2;
import com.obraren.vipgift.main.classify.bean.ClassifyBean;
import com.obraren.vipgift.main.classify.bean.ClassifyDataBean;
import com.obraren.vipgift.main.classify.event.ClassifyEvent;
import com.obraren.vipgift.main.classify.model.ClassifyModel;
import com.obraren.vipgift.main.home.bean.HomeItemBean;
import com.obraren.vipgift.main.main.WaitDialogManager;
import com.obraren.vipgift.main.mall.MallApi;
import com.obraren.vipgift.main.network.ActivityNetwork;
import com.obraren.vipgift.main.red.RedPacketManager;
import com.obraren.vipgift.main.search.model.SearchModel;
import com.obraren.vipgift.main.zero.ZeroDialogHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassifyPresenter2 implements Presenter {

    /**
     * Receives category lists, error states, layer dialogs and title images. Network callbacks
     * read it, so it must stay usable for as long as requests can complete.
     */
    ClassifyView2 classifyView;
    private SearchModel searchModel;
    private ClassifyModel classifyModel;
    private MallApi mallModel;
    /**
     * Set once by destroy() and never cleared. Callbacks that arrive afterwards return early
     * instead of updating the view.
     */
    private boolean destroyed;
    /**
     * The application context is used for the models, Glide and account checks, while context is
     * the screen context that is handed to dialog helpers and nulled in destroy().
     */
    private Context appContext;
    private Context context;
    /**
     * Only positive values turn on the once-per-day layer refresh in resume(); the two-argument
     * constructor passes 0, which turns it off.
     */
    private int pageTabId;
    /**
     * Holds the short date string from the last resume. A different string on a later resume means
     * the day has changed.
     */
    private String lastShowDate;
    /**
     * Set by getClassifyData so renderClassifyData can find the selected sibling; a cached render
     * and the network render both use the id from the latest call.
     */
    private int categoryId;
    ClassifyHintView hintView;
    private ActivityNetwork networkApi;
    /**
     * 是否为多级分类
     */
    private boolean multipleLevel;
    private String topicTitleImg;

    public ClassifyPresenter2(Context context, ClassifyView2 view) {
        // Passes no hint view and tab id 0, so resume() does nothing for this instance.
        this(context, view, null, 0);
    }

    public ClassifyPresenter2(Context context, ClassifyView2 view, ClassifyHintView hintView, int pageTabId) {
        this.classifyView = view;
        this.hintView = hintView;
        appContext = context.getApplicationContext();
        this.context = context;
        // Each model gets the application context, not the screen context.
        searchModel = new SearchModel(context.getApplicationContext());
        classifyModel = new ClassifyModel(context.getApplicationContext());
        mallModel = new MallApi(context.getApplicationContext());
        networkApi = new ActivityNetwork(context.getApplicationContext());
        this.pageTabId = pageTabId;
    }

    /**
     * 是否为多级分类
     */
    public void isMultipleLevel(boolean multipleLevel) {
        this.multipleLevel = multipleLevel;
    }

    /**
     * 二级分类标题图片
     */
    public void setTopicTitleImg(String topicTitleImg) {
        this.topicTitleImg = topicTitleImg;
    }


    @Override
    public void resume() {
        // Example: the first resume stores today's date and does nothing else. A later resume on
        // the same date also does nothing. Once the date string differs, the layer data is
        // reloaded, this tab's shown-state is cleared and the layer dialog is requested again.
        if (pageTabId > 0) {
            if (TextUtils.isEmpty(lastShowDate)) {
                lastShowDate = DateUtils.getStringDateShort();
            } else {
                String nowDate = DateUtils.getStringDateShort();
                if (!lastShowDate.equals(nowDate)) {
                    lastShowDate = nowDate;
                    classifyView.loadCommonLayerDialogData();
                    // The shown-state is cleared after the data reload and before the dialog
                    // request; the dialog request runs last.
                    LayerManager.getInstance(appContext).clearHasShowPageTabId(pageTabId);
                    classifyView.loadCommonLayerDialog();
                }
            }
        }
    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // The flag is set first so that callbacks already queued see it. classifyModel is
        // destroyed and dropped, and the screen context is released.
        destroyed = true;
        context = null;
        classifyModel.destroy();
        classifyModel = null;
    }

    public void getClassifyData(int parentId) {
        getClassifyData(parentId, true);
    }

    public void getClassifyData(final int parentId, boolean needCache) {
        // Stored before any render so that both the cached render and the network render reorder
        // the siblings around this id.
        categoryId = parentId;
        try {
            // Example: parent 5 in multi-level mode gives the key
            // "classify_funid_main_page_cache_key5true" followed by the shop type. Single-level
            // and multi-level data for the same id are therefore cached under different keys.
            String cacheKeyPrefix = "classify_funid_main_page_cache_key" + parentId + multipleLevel + BusinessHelper.getInstance().getShopType();
            String cacheTimePrefix = "classify_funid_main_page_cache_time_key" + parentId + multipleLevel + BusinessHelper.getInstance().getShopType();
            if (needCache) {
                // CacheStore decides both flags. Cached data can be rendered at once and then
                // still refreshed from the network; the method stops only when the network load is
                // not wanted.
                CacheBean cache = CacheStore.getCommonCache(cacheKeyPrefix, cacheTimePrefix);
                if (cache.isUseCacheData()) {
                    renderClassifyData(JSON.parseObject(cache.getData(), ClassifyDataBean.class));
                }
                if (!cache.isLoadNetworkData()) {
                    return;
                }
            }

            // Only multi-level mode sends parentId; flat mode always sends -1, so its request does
            // not depend on the parent, although the cache key still does.
            mallModel.getAllCategory(multipleLevel ? parentId : -1, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    ClassifyDataBean classifyData = JSON.parseObject(response.toString(), ClassifyDataBean.class);
                    // After destroy the render is skipped, but the response below is still cached.
                    if (!destroyed) {
                        renderClassifyData(classifyData);
                    }
                    // The response is cached when children or siblings are non-empty, or when the
                    // flat list is merely non-null, so an empty flat list is still saved.
                    if ((classifyData.getCategoryNewChildrenList() != null && classifyData.getCategoryNewChildrenList().size() > 0)
                            || (classifyData.getCategoryNewBrotherList() != null && classifyData.getCategoryNewBrotherList().size() > 0)
                            || classifyData.getCategoryNewList() != null) {
                        CacheStore.saveCache(cacheKeyPrefix, cacheTimePrefix, response.toString());
                    }


                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                    if (destroyed) {
                        return;
                    }
                    classifyView.showErrorView();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            classifyView.showErrorView();
        }

    }

    /**
     * A null bean shows the error view. In multi-level mode, children take a fallback title image
     * and the selected sibling is moved to the front. In flat mode, leaves inherit their parent's
     * title image. The banner list passed to the view is always empty.
     */
    private void renderClassifyData(ClassifyDataBean classifyData) {
        if (classifyData != null) {

            ArrayList<HomeItemBean> bannerList = new ArrayList<>();
            if (multipleLevel) {
                ArrayList<ClassifyBean> childTopicList = new ArrayList<>();
                List<ClassifyBean> list = classifyData.getCategoryNewChildrenList();
                if (list != null) {
                    for (ClassifyBean classifyBean : list) {
                        // Children without their own title image take the one set through
                        // setTopicTitleImg; the parsed beans are changed in place.
                        if (TextUtils.isEmpty(classifyBean.getTopicTitleImg())) {
                            classifyBean.setTopicTitleImg(topicTitleImg);
                        }
                    }
                    childTopicList.addAll(list);
                }
                List<ClassifyBean> parentTopicList = classifyData.getCategoryNewBrotherList();
                if (parentTopicList == null) {
                    parentTopicList = new ArrayList<>();
                }
                // Example: siblings [3, 7, 9] with categoryId 7 become [3, 9] after removal and
                // then [7, 3, 9]. Without a match the order stays the same, and the break means
                // only the first match is moved.
                ListIterator<ClassifyBean> listIterator = parentTopicList.listIterator();
                ClassifyBean classifyBean = null;
                // Move the currently selected category to the front of the sibling list
                while (listIterator.hasNext()) {
                    ClassifyBean item = listIterator.next();
                    if (item.getId() == categoryId) {
                        classifyBean = item;
                        listIterator.remove();
                        break;
                    }
                }
                if (classifyBean != null) {
                    parentTopicList.add(0, classifyBean);
                }
                // A missing sibling list becomes an empty list, so the view never receives null
                // parents in this mode.
                classifyView.updateClassifyView(parentTopicList, childTopicList, bannerList);
            } else {
                List<ClassifyBean> classifyTopicList = classifyData.getCategoryNewList();
                if (classifyTopicList == null) {
                    classifyTopicList = new ArrayList<>();
                }
                // Example: a top category with title image A and leaves whose images are empty and
                // B ends up with leaves A and B.
                for (ClassifyBean classifyBean : classifyTopicList) {
                    List<ClassifyBean> childTopicList = classifyBean.getLeafCategories();
                    if (childTopicList != null && !childTopicList.isEmpty()) {
                        for (ClassifyBean classifyBean1 : childTopicList) {
                            if (TextUtils.isEmpty(classifyBean1.getTopicTitleImg())) {
                                classifyBean1.setTopicTitleImg(classifyBean.getTopicTitleImg());
                            }
                        }
                    }
                }
                // Flat mode passes null instead of a child list, because the children live inside
                // each top category.
                classifyView.updateClassifyView(classifyTopicList, null, bannerList);
            }
        } else {
            classifyView.showErrorView();
        }
    }

    /**
     * "keywords" is read as a string holding a JSON array of words. A missing or empty value, or
     * an empty array, leaves the hint view unchanged; errors are only logged.
     */
    public void loadHint() {
        try {
            searchModel.getHintText(1, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (destroyed) {
                        return;
                    }
                    final String data = response.optString("keywords");
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }

                    final List<String> textList = JSON.parseArray(data, String.class);
                    if (textList != null && textList.size() > 0) {
                        // The list is final so that the posted Runnable can use it when it runs on
                        // the UI thread.
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                hintView.updateHintListTextView(textList);
                            }
                        });

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }, DebugConfig.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing.
     */
    public void loadLoginIcon() {

    }


    /**
     * optInt returns 0 when "data" is missing, and only positive counts reach the view, so a
     * missing or zero value keeps the current layout. Errors are ignored.
     */
    public void getClassifyTypeLine() {
        try {
            mallModel.getCommonConfig(1034, "classify_line_num", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    final int line = response.optInt("data");
                    if (line > 0 && classifyView != null) {
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                classifyView.updateClassifyTypeLine(line);
                            }
                        });

                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The value 1999 starts the zero pop chain. Any other area requests the layer dialog directly
     * on the caller's thread instead of through showCommonLayerDialog.
     */
    public void loadPopDialogData(int area) {
        if (area == 1999) {
            loadZeroPopDialog();
        } else {
            classifyView.loadCommonLayerDialog();
        }
    }

    /**
     * On success the image is preloaded, and ZeroDialogHelper decides whether the zero dialog
     * shows. If it does not, the red-envelope step is tried, then the common layer. The error and
     * exception paths skip the zero step.
     */
    private void loadZeroPopDialog() {
        try {
            networkApi.getZeroPopDialog(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (destroyed) return;
                    int type = response.optInt("type");
                    final String imageUrl = response.optString("img");
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // Preloads the image on the UI thread with immediate priority and
                            // caches the source data on disk. This runs whether or not the dialog
                            // is shown; a missing "img" gives an empty string.
                            Glide.with(appContext).load(imageUrl).priority(Priority.IMMEDIATE).diskCacheStrategy(DiskCacheStrategy.DATA)
                                    .preload();
                        }
                    });
                    boolean isIntercept = response.optBoolean("isIntercept");
                    boolean showDialog = ZeroDialogHelper.checkShowZeroDialog(context, type, imageUrl, isIntercept);
                    // Because && short-circuits, the red-envelope request starts only when the
                    // zero dialog was not shown.
                    if (!showDialog && !tryShowRedEnvelopePop()) {
                        showCommonLayerDialog();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (destroyed) return;
                    boolean showDialog = tryShowRedEnvelopePop();
                    if (!showDialog) {
                        showCommonLayerDialog();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (destroyed) return;
            boolean showDialog = tryShowRedEnvelopePop();
            if (!showDialog) {
                showCommonLayerDialog();
            }

        }

    }


    /**
     * Returns true only for a logged-in user without the new-user qualification. True means the
     * red-envelope request has started, not that a dialog will appear; that request's own
     * callbacks fall back to the common layer.
     */
    private boolean tryShowRedEnvelopePop() {
        if (!RouterManager.getInstance().getAccountProvider().isLogined(appContext)) {
            return false;
        }
        if (BusinessHelper.getInstance().hasZeroBuyNewUserQualifications(appContext)) {
            return false;
        }
        getMyRedEnvelopeListForPop();
        return true;
    }

    public void getMyRedEnvelopeListForPop() {
        // Uses a new ActivityNetwork for each call rather than the networkApi field.
        ActivityNetwork _network = new ActivityNetwork(appContext);
        try {
            _network.getMyRedEnvelopeListForPop(String.valueOf(1000), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (destroyed) {
                        return;
                    }
                    try {
                        // getString throws JSONException when "rebateRedpacks" is missing, and the
                        // catch below then falls back to the common layer.
                        final List<RebateRedpacksBean> rebateRedpacks = JSON.parseArray(response.getString("rebateRedpacks"), RebateRedpacksBean.class);
                        // optInt gives 0 when the field is absent, so such responses take the path
                        // for types other than 1.
                        final int activityRedPackType = response.optInt("activityRedPackType");
                        if (rebateRedpacks != null && rebateRedpacks.size() > 0) {
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because the presenter can be destroyed between
                                    // posting this Runnable and running it.
                                    if (destroyed) {
                                        return;
                                    }
                                    if (rebateRedpacks != null && rebateRedpacks.size() > 0 && classifyView != null) {
                                        // For type 1, a ClassifyEvent with code 13 is posted
                                        // before the dialog and the later list check is skipped.
                                        // Other types show the dialog and then check the list
                                        // using the same value as the request.
                                        if (activityRedPackType == 1) {
                                            EventBus.getDefault().post(new ClassifyEvent(13));
                                        }
                                        WaitDialogManager.getInstance().showRedpacketDialog(context, rebateRedpacks, activityRedPackType);
                                        if (activityRedPackType != 1) {
                                            RedPacketManager.getInstance().checkRebateRedpackList(String.valueOf(1000));
                                        }
                                    }
                                }
                            });


                        } else {
                            // An empty or null list means there is no red envelope to show, so the
                            // layer dialog is used instead.
                            showCommonLayerDialog();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (destroyed) {
                            return;
                        }
                        showCommonLayerDialog();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (destroyed) {
                        return;
                    }
                    showCommonLayerDialog();
                }
            }, DebugConfig.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
            if (destroyed) {
                return;
            }
            showCommonLayerDialog();
        }
    }

    /**
     * Used by background callbacks. The destroyed flag is checked when the Runnable runs, not when
     * it is posted.
     */
    private void showCommonLayerDialog() {
        ThreadUtils.runInUIThread(new Runnable() {
            @Override
            public void run() {
                if (destroyed) return;
                classifyView.loadCommonLayerDialog();
            }
        });
    }

    /**
     * The title-bar image URL comes from the "data" field of a config request. An empty value
     * leaves the view unchanged, destroyed is checked only on the UI thread, and errors are
     * ignored.
     */
    public void loadHomeTitleBarImg() {
        try {
            mallModel.getCommonConfig(1024, "home_titlebar_img", new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    final String imageUrl = response.optString("data");
                    if (TextUtils.isEmpty(imageUrl)) {
                        return;
                    }
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (destroyed) return;
                            classifyView.updateHomeTitleBarImg(imageUrl);
                        }
                    });
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
