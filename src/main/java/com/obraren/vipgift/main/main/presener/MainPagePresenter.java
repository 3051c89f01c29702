/*
 * Presenter for the main page, built with a Context and a MainView: the constructor resolves the
 * account and mall services through ARouter routes and resets the shared wait dialog. initData and
 * requestTabData start the launch work: first-launch or returning-user account calls, token sync
 * for logged-in users, then a tab-data request whose success and failure both lead into loading
 * the user's step record from the server, merging it into the local step cache on the UI thread
 * and starting the step counter. resume, handlePushEvent, openRedpacket and
 * getMyRedEnvelopeListForPop drive the order and rebate red-packet UI through MainView and the
 * red-packet managers. destroy sets destroyed and drops the context.
 */
package com.obraren.vipgift.main.main.presener;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.base.utils.DateUtils;
import com.obraren.vipgift.base.utils.SystemUtils;
import com.obraren.vipgift.base.utils.ToastUtils;
import com.obraren.vipgift.base.utils.date.DateHelper;
import com.obraren.vipgift.base.utils.date.DateStyle;
import com.obraren.vipgift.business.account.AccountService;
import com.obraren.vipgift.business.bean.RebateRedpacksBean;
import com.obraren.vipgift.business.crashreport.CrashReporter;
import com.obraren.vipgift.business.mall.IMallService;
import com.obraren.vipgift.business.presenter.Presenter;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.statistics.StatisticsEvent;
import com.obraren.vipgift.business.statistics.StatisticsKeys;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.utils.BusinessHelper;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.main.classify.event.ClassifyEvent;
import com.obraren.vipgift.main.main.MainSectionsPagerAdapter2;
import com.obraren.vipgift.main.main.MainView;
import com.obraren.vipgift.main.main.WaitDialogManager;
import com.obraren.vipgift.main.main.model.MainTabModel;
import com.obraren.vipgift.main.mall.bean.OrderRedpacketBean;
import com.obraren.vipgift.main.mall.manager.RedpacketManager;
import com.obraren.vipgift.main.network.ActivityNetwork;
import com.obraren.vipgift.main.network.ShoppingCartApi;
import com.obraren.vipgift.main.red.RedPacketManager;
import com.obraren.vipgift.main.stepcounter.StepCounterNotificationManagement;
import com.obraren.vipgift.main.task.model.TaskManager;
import com.obraren.vipgift.stepcounter.StepCounterCache;
import com.obraren.vipgift.stepcounter.StepManager;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPagePresenter implements Presenter {

    /**
     * 1 * 60 * 1000 = 60,000 milliseconds, i.e. one minute.
     */
    private final int refreshIntervalMillis = 1 * 60 * 1000;
    /**
     * Lets resume skip the coin status check on its first call only; once cleared it stays false
     * for the presenter's lifetime.
     */
    private boolean firstResume = true;

    /**
     * Set by the constructor and set to null by destroy, so calls that pass it on should run
     * before destroy.
     */
    Context context;

    /**
     * Built on the application context rather than the page context passed to the constructor.
     */
    private ShoppingCartApi mainNetwork;

    /** 账户服务 */
    private AccountService accountService;

    /**
     * False from construction, true after destroy.
     */
    private boolean destroyed;

    private IMallService mallService;


    private MainView mainView;

    public MainPagePresenter(Context context, MainView mainView) {
        this.context = context;
        this.mainView = mainView;

        // Both services are looked up by route path and cast to their interfaces, so the provider
        // registered at each path must implement that interface or the cast throws
        // ClassCastException.
        accountService = (AccountService) ARouter.getInstance()
                .build("/mall_account/provider/AccountServiceImp")
                .navigation();
        mallService = (IMallService) ARouter.getInstance()
                .build("/mall/provider/MallService")
                .navigation();
        // Resets the shared WaitDialogManager singleton and then marks it visible, so each new
        // presenter starts from the same dialog state.
        WaitDialogManager.getInstance().reset();
        WaitDialogManager.getInstance().setVisible(true);
        destroyed = false;
        mainNetwork = new ShoppingCartApi(ContextHolder.getApplicationContext());

    }

    /**
     * The "show_guide_main" flag defaults to true, so a missing key counts as a first launch; this
     * method reads the flag but does not write it.
     */
    public void initData() {
        SharedPreferenceUtils preferenceUtils = SharedPreferenceUtils.getDefaultSharedPreference(context);
        boolean isFirst = preferenceUtils.getBoolean("show_guide_main",true);
        if (isFirst) {

            // 上传复制的口令
            accountService.uploadCopyContent();
            // 查询是否需要显示性别提示框
            accountService.queryIsShowSexDialog();
            // Records today's short date string as the first active day, and commitImmediate
            // writes it at once instead of deferring.
            preferenceUtils.putString("first_day_active",
                    DateUtils.getStringDateShort());
            preferenceUtils.commitImmediate();
        } else {
            // A true flag means an earlier device-activation upload failed; it is cleared before
            // the upload is retried, so each time the flag is set leads to at most one retry from
            // here.
            boolean uploadDeviceActivateFail = preferenceUtils.getBoolean("upload_device_activate_fail", false);
            if (uploadDeviceActivateFail) {
                preferenceUtils.putBoolean("upload_device_activate_fail", false);
                preferenceUtils.commit();
                accountService.uploadDeviceActivate();
            }
            // 已登录则获取用户信息
            if (accountService.isLogined(context)) {
                accountService.getUserInfoFromNet();
            }
        }

        // Runs on both the first-launch and returning paths whenever the user is logged in; the
        // success callback hands the response to syncYouzanToken.
        if (accountService.isLogined(context)) {
            accountService.postYouzanLogin((JSONObject youzanTokenObj) ->
                    this.syncYouzanToken(youzanTokenObj), null);
        }
    }

    /**
     * Expects the token under the response's "data" object; if that key is missing or not an
     * object, the JSONException is printed and no token is synced.
     */
    private void syncYouzanToken(JSONObject responseObj) {
        try {
            JSONObject zanObj = responseObj.getJSONObject("data");
            // 同步有赞 token
            mallService.youzanSyncToken(zanObj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求tab数据
     */
    public void requestTabData() {
        SharedPreferenceUtils preferenceUtils = SharedPreferenceUtils.getSingleAccountPrivatePreference(context);
        // 查询是否有资格购买新人专享商品
        IMallService imService = (IMallService) ARouter.getInstance()
                .build("/mall/provider/MallService")
                .navigation();
        // Repeats the new-user zero-price purchase qualification check on every tab request,
        // before the tab data is fetched.
        imService.judgeZeroBuyNewUserQualifications();
        // 从网络请求tab数据
        refreashTabData();
    }

    /**
     * Passes whether Taobao and Pinduoduo are installed to the tab request; both the success and
     * failure callbacks continue into loadUserStepInfo, so step counting starts whether or not the
     * tab data arrives.
     */
    public void refreashTabData() {
        MainTabModel.getInstance(context.getApplicationContext()).getMainTabDataFromNet(ContextHolder.isTaobaoInstall(), ContextHolder.isPddInstall(),
                object -> {
                    onTabDataLoaded(object);
                }, error -> {
                    onTabDataFailed(error);
                });
    }

    private void onTabDataFailed(VolleyError error) {
        loadUserStepInfo();
    }

    private void onTabDataLoaded(JSONObject data) {
        loadUserStepInfo();
    }

    private void loadUserStepInfo() {
        // If the request call itself throws, counting starts directly on the current thread, while
        // the response callbacks switch to the UI thread before starting it.
        ActivityNetwork activityNetwork = new ActivityNetwork(ContextHolder.getApplicationContext());

        try {
            activityNetwork.getUserStepInfoV2(object -> {
                        handleUserStepInfo(object);
                    },
                    error -> {
                        onUserStepInfoFailed(error);
                    }, DebugConfig.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
            startStepCounting();
        }


    }

    /**
     * Expects the response shape data.data.userStepInfo, where userStepInfo is a string that holds
     * JSON, e.g. {"counterStep":12000,"stepToday":<millis>,"currStep":800}; any parse failure
     * falls back to starting the counter.
     */
    private void handleUserStepInfo(JSONObject jsonData) {
        try {
            JSONObject innerObject = jsonData.getJSONObject("data").getJSONObject("data");
            String userStepInfo = innerObject.getString("userStepInfo");
            // An empty record means the server holds no step data, so counting starts without
            // syncing anything.
            if (TextUtils.isEmpty(userStepInfo)) {
                ThreadUtils.runInUIThread(()->{
                    startStepCounting();
                });
                return;
            }
            JSONObject userStepObj = new JSONObject(userStepInfo);
            // optLong yields 0 for any field that is missing from the stored record.
            long counterStep = userStepObj.optLong("counterStep");
            long stepToday = userStepObj.optLong("stepToday");
            long currStep = userStepObj.optLong("currStep");

            // The values are captured here and merged on the UI thread, where syncStepData also
            // starts counting.
            ThreadUtils.runInUIThread(()->syncStepData(stepToday,currStep,counterStep));
        } catch (Exception e) {
            e.printStackTrace();
            ThreadUtils.runInUIThread(()->startStepCounting());
        }
    }

    /**
     * With no local cache, the server values are always written. With a cache, they are written
     * only when all three checks hold, e.g. local currStep 500 and stepOffset 12000 against server
     * currStep 800 and counterStep 11000 on the same day syncs; server counterStep 13000 or a
     * different day does not. Counting starts in every case.
     */
    private void syncStepData(long stepToday, long currStep, long counterStep) {
        StepCounterCache stepCache = StepManager.getInstance().getStepCounterCache();
        if (stepCache != null){
            long day1 = DateHelper.currentTimeMillisToNatureDay(stepCache.stepToday);
            long day2 = DateHelper.currentTimeMillisToNatureDay(stepToday);
            long intervalDays = DateHelper.getIntervalDays(day1,day2);
            // Same natural day (zero days apart), server current step above the local one, and
            // local device-boot total at least the server's total; the longs are compared as
            // floats.
            if(intervalDays == 0 && (float) currStep > stepCache.currStep && stepCache.stepOffset >= (float) counterStep){
                     StepManager.getInstance().synchronousStepData((float) currStep, stepToday, (float) counterStep);
            }
        }else {
            StepManager.getInstance().synchronousStepData(currStep, stepToday, counterStep);
        }
        startStepCounting();
    }

    private void onUserStepInfoFailed(VolleyError error) {
        ThreadUtils.runInUIThread(()->{
            startStepCounting();
        });

    }

    /**
     * The live step notification is set up only when startStepCounter returns true and a pedometer
     * page route is configured.
     */
    private void startStepCounting() {
        if (StepManager.getInstance().startStepCounter(MainPagePresenter::logStepCounter)) {
            String pagePath = BusinessHelper.getInstance().getPedometerPageArouter();
            if (!TextUtils.isEmpty(pagePath)) {
                // 启动实时步数通知
                StepCounterNotificationManagement.initInstance();
            }
        }
    }

    /**
     * Passed to the step counter as its callback. It refreshes the step notification when one
     * exists, and in debug builds also writes the cached counter state to the logger and to the SD
     * log.
     */
    private static void logStepCounter(int allStep) {
        StepCounterNotificationManagement stepCounterNotification = StepCounterNotificationManagement.getInstance();
        if (stepCounterNotification != null) {
            stepCounterNotification.notificationNotify();
        }

        //根据应用的Debug情况来判定是否输出到sd卡上
        if (DebugConfig.isDebug()) {
            StepCounterCache stepCache = StepManager.getInstance().getStepCounterCache();
            // Without a cache there is nothing to report, so the debug log is skipped.
            if (stepCache != null){
                float lastCount = stepCache.lastStepOffset;
                float allCount = stepCache.stepOffset;
                long todayTime = stepCache.stepToday;
                float currStepCount = stepCache.currStep;
                // 时间
                String nowTime = DateHelper.DateToString(new Date(todayTime), DateStyle.YYYY_MM_DD_HH_MM);
                String lastTime = DateHelper.DateToString(new Date(stepCache.lastStepToday), DateStyle.YYYY_MM_DD_HH_MM);

                // 组装缓存数据
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("counterStep", allCount);
                    jsonObject.put("stepToday", todayTime);
                    jsonObject.put("currStep", currStepCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reports the device-boot step total, the previous total, both record times
                // formatted as year-month-day hour:minute, and today's step count from
                // StepManager.
                String strLog = String.format("当前设备启动总步数：%s\n上次记录设备启动总步数：%s\n当前记录时间：%s\n上次记录时间：%s\n今日步数：%s\n\n", allCount, lastCount, nowTime, lastTime, StepManager.getInstance().getCurrentStep());
                Logger.log(3, "步数功能log日志", strLog, null);
                CrashReporter.getInstance().inputToSD(strLog);
            }

        }
    }

    /**
     * Sends one analytics event carrying whether system notifications are enabled for the app; a
     * JSONException from building the properties only skips the event.
     */
    public void checkNotification() {
        boolean isOpened = SystemUtils.isNotificationEnabled(context);
        JSONObject properties = new JSONObject();
        try {
            // false 未打开， true 已打开
            properties.put("if_allow_notification", isOpened);
            SensorsDataAPI.sharedInstance().track("if_allow_notification", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resume() {
        // The coin status check runs on every resume except the first.
        if (!firstResume) {
            // 检测金币状态
            TaskManager.getInstance(context).checkCoinStatus();
        } else {
            firstResume = false;
        }

        // Keeps the bean in a field so that openRedpacket serializes the same data that decided
        // the button; the button shows only when the bean exists and its total count is above
        // zero.
        orderRedpacketBean = RedpacketManager.getInstance().getOrderRedpacketBean();
        boolean isShow = orderRedpacketBean != null && orderRedpacketBean.getTotalNum() > 0;
        mainView.updateRedpacketBtn(isShow);

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Only marks the presenter destroyed and clears the context; mainView stays set.
        destroyed = true;
        context = null;
    }


    private OrderRedpacketBean orderRedpacketBean;


    /**
     * data must be a String holding JSON with a "businessParams" object that carries an int
     * "eventCode"; a missing key or bad JSON ends in the JSONException catch with nothing done.
     */
    public void handlePushEvent(Object data) {

        if (data != null && mainView != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject((String) data);
                JSONObject params = jsonObject.getJSONObject("businessParams");
                if (params == null) {
                    return;
                }
                int eventCode = params.getInt("eventCode");
                // 表示有新的订单红包数据，数据类型是int型
                if (eventCode == 8888) {
                    if (DebugConfig.isDebug()) {
                        ToastUtils.showSingleToast(context,"收到匹配了新的订单红包的推送");
                    }
                    // 更新订单数据
                    RedpacketManager.getInstance().updateOrderData();
                    // 加载红包列表
                    RedpacketManager.getInstance().loadRedpacketList(context, false, true);
                } else if (eventCode == 3838) {
                    String channelStr = params.optString("activityChannel");
                    //统计神策 从网络更新渠道 推送更新
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("update_activity_channel_way", "推送");
                        properties.put("update_activity_channel_value", channelStr);
                        SensorsDataAPI.sharedInstance().track("update_activity_channel_from_net", properties);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RouterManager.getInstance().getAccountProvider().saveActivityChannel(channelStr);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


    }

    /**
     * Serializes the bean that the last resume read; the click is then tracked as a pop-up click
     * on the home page.
     */
    public void openRedpacket() {
        // 自动打开订单红包
        RedpacketManager.getInstance().openRedpacketAuto(JSON.toJSONString(orderRedpacketBean));

        // 统计
        JSONObject properties = new JSONObject();
        try {
            // 浮窗标题
            properties.put("pop_title", "领订单红包浮窗");
            // 浮窗所属页面名称
            properties.put(StatisticsKeys.POP_SHOW_BELONG_PAGE_TITLE, "首页");
            // 浮窗按钮元素
            properties.put("pop_button_element", "领订单红包浮窗");
            SensorsDataAPI.sharedInstance().track(StatisticsEvent.POP_CLICK, properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests pop-up red envelopes with the parameter "1000", the same value later passed to
     * checkRebateRedpackList; request errors are ignored, and parsing happens on the response
     * thread while UI work is posted to the UI thread.
     */
    public void getMyRedEnvelopeListForPop() {
        ActivityNetwork activityNetwork = new ActivityNetwork(context);
        try {

            activityNetwork.getMyRedEnvelopeListForPop("" + 1000, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject data) {
                    try {
                        String rebateRedPacks = data.getString("rebateRedpacks");
                        // parseArray can return null, so the UI block checks for both null and an
                        // empty list before acting.
                        final List<RebateRedpacksBean> rebateRedpacks = JSON.parseArray(rebateRedPacks, RebateRedpacksBean.class);
                        final int activityRedPackType = data.optInt("activityRedPackType");
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                if (rebateRedpacks != null && rebateRedpacks.size() > 0) {
                                    if (mainView != null) {
                                        // Type 1 additionally posts ClassifyEvent(13) on the
                                        // default EventBus before the dialog is shown.
                                        if (activityRedPackType == 1) {
                                            EventBus.getDefault().post(new ClassifyEvent(13));
                                        }
                                        mainView.showSurpriseRedDialog(rebateRedpacks, activityRedPackType);
                                        RedPacketManager.getInstance().checkRebateRedpackList(String.valueOf(1000),
                                                false, null);
                                        if (RouterManager.getInstance().getAccountProvider()
                                                .isLogined(ContextHolder.getApplicationContext())) {
                                            // For a logged-in user, the first packet whose plan id
                                            // equals the new-user seckill plan id triggers one
                                            // qualification check, and the loop stops there.
                                            for (RebateRedpacksBean redpacksBean : rebateRedpacks) {
                                                if (redpacksBean.getPlanId()
                                                        == BusinessHelper.getInstance().getNewUserSeckillPlanId()) {
                                                    // 查询是否有资格购买新人专享商品
                                                    IMallService imService = (IMallService) ARouter.getInstance()
                                                            .build("/mall/provider/MallService")
                                                            .navigation();
                                                    imService.judgeZeroBuyNewUserQualifications();
                                                    break;
                                                }
                                            }
                                        }


                                    }
                                }


                            }
                        });

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            }, DebugConfig.isDebug());
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void checkWithdrawGuideQualification() {
        // 获取是否有资格显示提现引导
        RouterManager.getInstance().getAccountProvider().getQualification(null);
    }

    /**
     * Scans each fragment's "key_tab_value" argument: a 2021 tab wins over a 2014 tab, and for
     * each value the last matching position is kept. For values [1, 2014, 2021] it returns 2; for
     * [2014, 5] it returns 0; with no match or a null adapter it returns -1.
     */
    public int getPedometerTab(MainSectionsPagerAdapter2 adapter) {
        if (adapter == null) {
            return -1;
        }
        int stepTab = -1;
        int walkTab = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            Fragment fragment = adapter.getFragmentByPosition(i);
            if (fragment != null && fragment.getArguments() != null) {
                // getInt returns 0 when the key is absent, which matches neither tab value.
                int tabValue = fragment.getArguments().getInt("key_tab_value");
                if (tabValue == 2021) {
                    stepTab = i;
                }else if(tabValue == 2014){
                    walkTab = i;
                }
            }
        }
        if (stepTab >= 0) {
            return stepTab;
        }else if (walkTab >= 0){
            return walkTab;
        }

        return -1;
    }
}
