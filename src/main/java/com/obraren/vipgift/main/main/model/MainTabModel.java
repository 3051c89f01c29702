/*
 * Fetches remote configuration through MallApi and spreads the results into shared singletons and
 * the event bus. getTwoLevelConfig keeps the first entrance of the first module as the two-level
 * config and clears it if none is found. getMainTabDataFromNet posts a start event and then copies
 * the response fields into BusinessHelper and ServerTimeManager. It posts success when a tab list
 * is present and fail on any exception or network error. getApkFromNet forwards to
 * ApkRequestModel.
 */
package com.obraren.vipgift.main.main.model;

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
import com.obraren.vipgift.base.utils.ServerTimeManager;
import com.obraren.vipgift.business.bean.JumpConfigs;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.utils.BusinessHelper;
import com.obraren.vipgift.business.utils.twolevel.TwoLevelConfig;
import com.obraren.vipgift.main.main.data.MainTabDataBean;
import com.obraren.vipgift.main.main.event.MainTabEvent;
import com.obraren.vipgift.main.mall.MallApi;
import com.obraren.vipgift.main.useruvvalue.JumpConfigManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 底部Tab栏需要的数据的网络数据获取
 */
public class MainTabModel {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MainTabModel instance;
    /**
     * Read once when the class loads; later changes to DebugConfig are not seen here.
     */
    private static final boolean DEBUG = DebugConfig.isDebug();
    private final String tag = getClass().getSimpleName();

    private Context appContext;
    private MallApi mallDataSource;
    private ApkRequestModel apkModel;
    private boolean requesting = false;
    private String cachedKey;

    private MainTabModel(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity. Only the
        // first caller's context is used; getInstance ignores the context on later calls.
        appContext = context.getApplicationContext();
        mallDataSource = new MallApi(appContext);
        apkModel = new ApkRequestModel(appContext);
    }

    public static MainTabModel getInstance(Context context) {
        if (instance == null) {
            synchronized (MainTabModel.class) {
                if (instance == null) {
                    instance = new MainTabModel(context);
                }
            }
        }
        return instance;
    }

    /**
     * 获取商品主页2级入口的配置数据
     *
     */
    public void getTwoLevelConfig() {
        try {
            // The error listener is null, so a failed request leaves the stored config as it was.
            mallDataSource.getTwoLevelConfig(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    parseTwoLevelConfig(response);
                }
            }, null);
        } catch (Exception e) {
            // Catches only exceptions thrown while building the request; the stored config is then
            // left unchanged.
            e.printStackTrace();
        }
    }

    /**
     * 解析
     */
    private static void parseTwoLevelConfig(JSONObject response) {
        // For {"moduleDtoList":[{"entranceItemDtoList":[{...}]}]}, optString(0) returns the first
        // entrance object's JSON text, which fastjson then parses. A missing or empty level at any
        // step falls through to clearing the config.
        JSONArray moduledtoList = response.optJSONArray("moduleDtoList");
        if (moduledtoList != null && moduledtoList.length() > 0) {
            JSONArray entranceDtoList;
            JSONObject moduleObj = moduledtoList.optJSONObject(0);
            if (moduleObj != null) {
                entranceDtoList = moduleObj.optJSONArray("entranceItemDtoList");
                if (entranceDtoList != null && entranceDtoList.length() > 0) {
                    String entranceStr = entranceDtoList.optString(0);
                    if (!TextUtils.isEmpty(entranceStr)) {
                        TwoLevelConfig twoLevelConfig =
                                JSON.parseObject(entranceStr, TwoLevelConfig.class);
                        if (twoLevelConfig != null) {
                            /**加载2级页需要的图片*/
                            twoLevelConfig.preloadImg();
                            /**解析完将数据缓存下来*/
                            BusinessHelper.getInstance().setTwoLevelConfig(twoLevelConfig);

                            // Skips the clearing below, which runs only when no usable entrance
                            // was found.
                            return;
                        }
                    }
                }
            }
        }

        /**将旧数据进行置空处理*/
        BusinessHelper.getInstance().setTwoLevelConfig(null);
    }

    /**
     * Same fetch with no caller listeners; results arrive only as MainTabEvents.
     */
    public void getMainTabDataFromNet(final boolean force, boolean showProgressBar) {
        getMainTabDataFromNet(force, showProgressBar, null, null);
    }

    public void getMainTabDataFromNet(final boolean force, boolean showProgressBar,
                                      final Response.Listener<JSONObject> responseListener, final Response.ErrorListener errorListener) {
        // Posted before the request is built, so a start is followed by a fail even when building
        // throws.
        EventBus.getDefault().post(new MainTabEvent(MainTabEvent.WHAT_GET_MAIN_TAB_START));

        try {
            mallDataSource.getMainTabDataFromNet(force, showProgressBar, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The caller gets the raw response first, even if parsing below later fails.
                    if (responseListener != null) {
                        responseListener.onResponse(response);
                    }
                    // Keeps an exception thrown after the success event, such as in the
                    // JumpConfigs parse, from also posting a fail event.
                    boolean successPosted = false;
                    try {
                        // Any exception from here on skips every remaining setter. Unless success
                        // was already posted, it posts the fail event.
                        MainTabDataBean data = JSON.parseObject(response.toString(), MainTabDataBean.class);

                        BusinessHelper.getInstance().setShopType(data.getShopType());

                        /**缓存服务器时间*/
                        if (!TextUtils.isEmpty(data.getCurrentTime())) {
                            // The server's time string is turned into epoch milliseconds for
                            // ServerTimeManager; an empty string leaves the server time untouched.
                            ServerTimeManager.getInstance().initServerTime(DateUtils.strToDate(data.getCurrentTime()).getTime());
                        }
                        /**预授权*/
                        BusinessHelper.getInstance().setAuthoHome(data.getAuthorizeInAdvance() == 1);
                        /**零点路由*/
                        BusinessHelper.getInstance().setKeyZeroRoutUrl(data.getZeroRoutUrl());
                        BusinessHelper.getInstance().setKeyZeroRoutUrlMale(data.getZeroRouteUrlForMale());
                        BusinessHelper.getInstance().setKeyZeroRoutUrlFemale(data.getZeroRouteUrlForFeMale());
                        /**授权图片*/
                        final String authorizeImgWithTaobao = data.getAuthorizeImgWithTaobao();
                        BusinessHelper.getInstance().setAuthoImgWithTaobao(authorizeImgWithTaobao);
                        /**预加载*/
                        if (!TextUtils.isEmpty(authorizeImgWithTaobao)) {
                            // Glide loads through the application context on the UI thread. It
                            // caches the downloaded data on disk so the image is ready when
                            // needed.
                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    Glide.with(appContext)
                                            .load(authorizeImgWithTaobao)
                                            .priority(Priority.IMMEDIATE)
                                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                                            .preload();
                                }
                            });
                        }

                        BusinessHelper.getInstance().setAuthoImgNoTaobao(data.getAuthorizeImgWithoutTaobao());
                        /**字体颜色和背景图*/
                        BusinessHelper.getInstance().setFontNormalColor(data.getTabFontColor());
                        BusinessHelper.getInstance().setFontSelectColor(data.getTabFontSelectedColor());
                        BusinessHelper.getInstance().setMainBarBgUrl(data.getTabThemeBgImg());

                        /**授权完成之后路由*/
                        BusinessHelper.getInstance().setAfterAuthArouter(data.getAfterAuthRoutUrl());
                        BusinessHelper.getInstance().setAfterAuthArouterMale(data.getAfterAuthRoutUrlMale());
                        BusinessHelper.getInstance().setAfterAuthArouterFemale(data.getAfterAuthRoutUrlFemale());

                        /**计步器页路由*/
                        BusinessHelper.getInstance().setPedometerPageArouter(data.getPedometerNotifyRouter());

                        BusinessHelper.getInstance().setAfterAuthAgainType(data.getAfterAuthAgainType());

                        // 步行模式
                        int state = data.getIsWalkingModel();
                        BusinessHelper.getInstance().saveWalkMode(state);

                        // A response with no tab list and no exception posts neither success nor
                        // fail.
                        if (data.getTabList() != null) {
                            MainTabEvent mainTabSuccess = new MainTabEvent(MainTabEvent.WHAT_GET_MAIN_TAB_SUCCESS, data);
                            EventBus.getDefault().post(mainTabSuccess);
                            successPosted = true;
                        }

                        // The same JSON text is parsed a second time, into JumpConfigs, and saved
                        // when the parse returns an object.
                        JumpConfigs jumpConfigs = JSON.parseObject(response.toString(), JumpConfigs.class);
                        if (jumpConfigs != null) {
                            JumpConfigManager.getInstance().saveJumpConfigs(jumpConfigs);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (!successPosted) {
                            EventBus.getDefault().post(new MainTabEvent(MainTabEvent.WHAT_GET_MAIN_TAB_FAIL, e));
                        }
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The caller's error listener runs before the fail event, which carries the
                    // VolleyError.
                    if (errorListener != null) {
                        errorListener.onErrorResponse(error);
                    }
                    EventBus.getDefault().post(new MainTabEvent(MainTabEvent.WHAT_GET_MAIN_TAB_FAIL, error));
                }
            }, DEBUG);
        } catch (Exception e) {
            // Reached when building or queuing the request throws. The exception is wrapped in a
            // VolleyError for the caller, then posted as a fail.
            e.printStackTrace();

            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }

            EventBus.getDefault().post(new MainTabEvent(MainTabEvent.WHAT_GET_MAIN_TAB_FAIL, e));
        }

    }

    /**
     * Unlike the other methods here, this lets exceptions from building the request reach the
     * caller.
     */
    public void getApkFromNet(Context context, Response.Listener<JSONObject> listener,
                              Response.ErrorListener errorListener) throws Exception {
        apkModel.getApkFromNet(context, listener, errorListener, DebugConfig.isDebug());
    }
}
