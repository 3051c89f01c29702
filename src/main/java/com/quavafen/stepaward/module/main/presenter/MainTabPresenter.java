/*
 * Runs the main tabbed screen: it loads the bottom tab list, turns tab beans into fragments, and
 * pushes server-driven extras into the view or into shared static flags. Startup goes through
 * loadTabAfterUpdateImei, whose user-info callback runs onUserInfoUpdated once; that fires the
 * dialog-style, guide-reward, tab-list, channel-polling, calendar and charge setup together. Tab
 * data comes from the network, with the saved JSON as fallback, and is always handed to MainView
 * on the UI thread. destroy sets the destroyed flag, stops the polling timer and clears the view,
 * net model and context, so late callbacks check them before touching the view.
 */
package com.quavafen.stepaward.module.main.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.quavafen.stepaward.R;
import com.quavafen.stepaward.base.thread.ThreadUtils;
import com.quavafen.stepaward.base.utils.DeviceUtils;
import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowAbManager;
import com.quavafen.stepaward.business.channel.ActivityChannelUtils;
import com.quavafen.stepaward.business.event.PddChannelChangeEvent;
import com.quavafen.stepaward.business.event.TabSwitchEvent;
import com.quavafen.stepaward.business.fragment.BaseFragment;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.SensorsDistinctId;
import com.quavafen.stepaward.business.net.bean.calendar.CalendarResponse;
import com.quavafen.stepaward.business.net.bean.guide.GuideRewardInfo;
import com.quavafen.stepaward.business.net.model.AbTestNetModel;
import com.quavafen.stepaward.business.net.model.ReviewNetModel;
import com.quavafen.stepaward.business.presenter.Presenter;
import com.quavafen.stepaward.business.scene.launch.NativeDialogNotifier;
import com.quavafen.stepaward.business.sensorsAnalytics.DistinctIdStore;
import com.quavafen.stepaward.business.sensorsAnalytics.SensorsAnalyticsUtil;
import com.quavafen.stepaward.business.utils.AdUtils;
import com.quavafen.stepaward.business.utils.AppFlavorUtils;
import com.quavafen.stepaward.business.utils.ChannelLogUtils;
import com.quavafen.stepaward.business.utils.PreferenceUtils;
import com.quavafen.stepaward.business.web.SceneSdkWebFragment;
import com.quavafen.stepaward.module.appWidget.AppWidgetPinHelper;
import com.quavafen.stepaward.module.charge.ChargeHelper;
import com.quavafen.stepaward.module.dialog.newUser.NewUserGetRewardDialog;
import com.quavafen.stepaward.module.dialog.newUser.NewUserRewardDialog;
import com.quavafen.stepaward.module.dialog.protocol.ProtocolDialog;
import com.quavafen.stepaward.module.dialog.sign.SignTabDialogManager;
import com.quavafen.stepaward.module.eyeprotect.EyeProtectStore;
import com.quavafen.stepaward.module.fragment.ClassifyWrapperFragment;
import com.quavafen.stepaward.module.fragment.DrinkWrapperFragment;
import com.quavafen.stepaward.module.fragment.EmptyFragment;
import com.quavafen.stepaward.module.fragment.IdiomFragment;
import com.quavafen.stepaward.module.fragment.KsVideoFragment;
import com.quavafen.stepaward.module.fuli.fragment.FuLiFragment;
import com.quavafen.stepaward.module.game.QBGameSdkFragment;
import com.quavafen.stepaward.module.main.bean.MainTabBean;
import com.quavafen.stepaward.module.main.bean.UpgradeApp;
import com.quavafen.stepaward.module.main.model.MainCacheModel;
import com.quavafen.stepaward.module.main.model.MainModelUtils;
import com.quavafen.stepaward.module.main.model.MainNetModel;
import com.quavafen.stepaward.module.main.view.MainView;
import com.quavafen.stepaward.module.mine.FakeMineFragment;
import com.quavafen.stepaward.module.mine.MineFragment;
import com.quavafen.stepaward.module.mineSetting.SettingMineFragment;
import com.quavafen.stepaward.module.news.NewsWrapperFragment;
import com.quavafen.stepaward.module.permission.PermissionHelper;
import com.quavafen.stepaward.module.steppage.StepFragment;
import com.obraren.sceneadsdk.ad.loader.pipigame.PipiGameActivity;
import com.obraren.sceneadsdk.core.SceneAdSdk;
import com.obraren.sceneadsdk.statistics.StatisticsManager;
import com.obraren.sceneadsdk.wheel.WheelActivity1;
import com.obraren.sceneadsdk.widget.NewAppWidget;
import com.obraren.sceneadsdk.widget.WidgetGuideDialog;
import com.obraren.sceneadsdk.widget.WidgetGuideHelper;
import com.youbale.eyeprotectionlib.utils.CommonUtils;
import com.youbale.eyeprotectionlib.utils.ShowFloatWindowUtils;
import com.youbale.upgradeapp.ForceUpgradeAppDialog;
import com.youbale.upgradeapp.UpgradeAppDialog;
import com.youbale.upgradeapp.UpgradeSensorsAnalytics;
import com.youbale.upgradeapp.utils.AppUtils;
import com.youbale.upgradeapp.utils.UpgradeAppDialogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Presenter for the main screen; each request ends in a MainView callback, a preference write, a
 * static flag in AdUtils or ActivityChannelUtils, or an analytics event.
 */
public class MainTabPresenter implements Presenter {

    /**
     * Preference file and key holding how many times the money float has been shown; read and
     * written by getFloatMoneyShowCount and setFloatMoneyShowCount.
     */
    private static final String SHARED_PREFS_NAME = "sp_main_module";
    private static final String KEY_SHOW_MONEY_FLOAT = "key_show_money_float";
    /**
     * Set only by loadTabCache: true when the cached tab JSON parsed to a non-empty list. It is
     * passed to the view with every tab update.
     */
    private boolean hasCachedTabs;

    /**
     * Latch so the startup batch in onUserInfoUpdated runs once; volatile because it is written
     * from a network callback and read from other calls.
     */
    private volatile boolean tabsLoaded;
    /**
     * Set first thing in destroy; late callbacks and the polling task check it before touching the
     * view.
     */
    private boolean destroyed;

    @Nullable
    private Context context;
    @Nullable
    private MainView mainView;
    @Nullable
    private MainNetModel mainNetModel;
    private final MainCacheModel mainCacheModel;

    /**
     * -1 marks the count as not yet read from preferences.
     */
    private int floatMoneyShowCount = -1;
    /**
     * Positions in the sorted tab list recorded by initFragment; they stay -1 until a matching tab
     * is found.
     */
    private int mineTabIndex = -1;
    private UpgradeAppDialogUtils upgradeDialogUtils;
    private int signTabIndex = -1;
    private int stepTabIndex = -1;
    /**
     * Timer ticks since polling started; the task stops the timer once this passes 10.
     */
    private int channelPollCount;
    @Nullable
    private Timer channelTimer;

    private ChargeHelper chargeManager;

    /**
     * Last protocol text shown, kept so showProtocolDialogByClickCover can reopen the dialog with
     * the same content.
     */
    private String protocolContent;
    /**
     * Show number sent with protocol dialog analytics; it starts at 1 and goes up by one on each
     * dismiss.
     */
    private int protocolShowCount = 1;

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    /**
     * The models and the charge helper get the application context, while this instance keeps the
     * given context until destroy. The float-window AB lookup starts at once, so the float button
     * may be shown or hidden before any tab data arrives.
     */
    public MainTabPresenter(Context context, MainView view) {
        this.context = context;
        Context applicationContext = context.getApplicationContext();
        mainNetModel = new MainNetModel(applicationContext);
        mainCacheModel = new MainCacheModel(applicationContext);
        chargeManager = new ChargeHelper(applicationContext);
        MainModelUtils.init(applicationContext);
        this.mainView = view;
        destroyed = false;

        FloatWindowAbManager.getPresenter().getABBean(floatWindowABBean -> MainTabPresenter.this.loadFloatAbBean(floatWindowABBean));
    }

    /**
     * Checks the AB group, then asks the server for the new-user path type; only a result of
     * exactly 1 counts as new. A failed lookup is treated as not new, so group B users still get
     * the float button. A null bean gives a show count of 0.
     */
    private void loadFloatAbBean(FloatWindowABBean floatWindowABBean) {
        boolean isGroupB = FloatWindowAbManager.getPresenter().isGroupB(floatWindowABBean);
        ReviewNetModel.getInstance(context).getNewUserPathType(new NetworkResultHelper<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                boolean isNew = result != null && result == 1;
                showFloatBtnIfNeeded(isGroupB, floatWindowABBean != null ? floatWindowABBean.getTimes() : 0, isNew);
            }

            @Override
            public void onFail(CommonServerError error) {
                showFloatBtnIfNeeded(isGroupB, floatWindowABBean == null ? 0 : floatWindowABBean.getTimes(), false);
            }
        });
    }

    /**
     * 如果符合ab条件，则自动显示金额悬浮框点击开启宝箱
     *
     * @param isGroupB 是否是实验组
     */
    private void showFloatBtnIfNeeded(boolean isGroupB, int times, boolean isNew) {
        // The button is hidden unless the user is in group B and is not new. For example, group B
        // with path type 1 hides it, while group B with a failed path lookup shows it.
        if (!isGroupB || isNew) {//实验组才显示漂浮框,新用户也不显示
            if (mainView != null) {
                mainView.hideFloatBtnAB();
            }
            return;
        }
        if (mainView != null) {
            // Showing is posted to the UI thread because this runs inside a network callback; the
            // view is checked again inside showFloatBtn.
            ThreadUtils.runInUIThread(() -> showFloatBtn(times));
        }
    }

    /**
     * 显示金额悬浮框点击开启宝箱
     */
    private void showFloatBtn(int times) {
        if (mainView != null) {
            mainView.showFloatBtnAB(times);
        }
    }

    /**
     * 判断是否展示首页
     */
    public boolean needShowHome() {

        // Only the isGrowFruit flavor can ever return true. The first-install flag is cleared on
        // the first call, so only that call can get true and every later call gets false.
        if (!AppFlavorUtils.isGrowFruit()) {
            return false;
        }

        boolean needShowHome = mainCacheModel.isFirstInstall();
        mainCacheModel.setFirstInstall(false);
        return needShowHome;
    }

    /**
     * 判断是否已经获取过 imei
     *
     * @return true：已经获取，false：未获取
     */
    private boolean checkPhoneStateCache() {
        // A non-empty IMEI is saved as a persisted flag. Later calls that cannot read the IMEI
        // still return true because the cached flag was stored.
        boolean hasPhoneState = false;
        if (!TextUtils.isEmpty(DeviceUtils.getIMEI(context))) {
            mainCacheModel.savePhoneStateCache(true);
            hasPhoneState = true;
        } else {
            hasPhoneState = mainCacheModel.hasPhoneStateCache();
        }
        return hasPhoneState;
    }

    /**
     * 是否已经获取 imei
     *
     * @param getState true：已经获取，false：未获取
     */
    private void savePhoneStateCache(boolean getState) {
        // Persists the flag read by checkPhoneStateCache; onUserInfoUpdated sets it to true once
        // tabs start loading.
        mainCacheModel.savePhoneStateCache(getState);
    }

    /**
     * Entry point for startup loading. It does nothing after destroy (context is null) or once
     * tabs are loaded.
     */
    public void loadTabAfterUpdateImei(boolean needUpdateImei) {
        if (context == null) {
            return;
        }
        if (tabsLoaded) {
            return;
        }

        // Goes ahead when the caller asks for it, when the phone state is already known, or on API
        // levels above 28. In any other case nothing is requested and tabs stay unloaded until a
        // later call meets one of these conditions.
        if (needUpdateImei || checkPhoneStateCache() || Build.VERSION.SDK_INT > 28) {

            // The tab list and the rest of the startup batch start only after the user info call
            // returns, through onUserInfoUpdated.
            ActivityChannelUtils.updateAppUserInfo(context, object -> onUserInfoUpdated(object));
        }
    }

    private void onUserInfoUpdated(JSONObject response) {
        if (tabsLoaded) {
            return;
        }
        // Set before any request starts, so a repeated user-info callback returns early and the
        // batch runs only once.
        tabsLoaded = true;
        requestDialogUiStyle();
        requestGuideReward();
        loadTabData(false);
        savePhoneStateCache(true);
        // Polling starts only when ActivityChannelUtils allows loading and no channel is stored
        // yet; see startChannelPolling.
        startChannelPolling();
        loadCalendarData();

        // 初始化充电所需要的管理类
        if (chargeManager != null) {
            // Paired with releaseCharge, which callers use to release what init set up.
            chargeManager.init();
        }
    }

    /**
     * 获取日历数据
     */
    private void loadCalendarData() {
        // Fetches the calendar config. It registers every entry's text with MainModelUtils, and
        // may ask for calendar permission and write one event per entry.
        if (mainNetModel == null || mainCacheModel == null) {
            return;
        }
        mainNetModel.getCalendarData(new NetworkResultHelper<CalendarResponse>() {
            @Override
            public void onSuccess(CalendarResponse result) {
                if (result == null) {
                    return;
                }
                boolean showCalendar = result.isShowCalendar();
                boolean isCalendarMarked = result.isMarkCalendar();
                boolean isFirstGetCalendarPermission = mainCacheModel.isFirstGetCalendarPermission();
                // The list is cast to ArrayList, so the bean's list must be an ArrayList or null
                // for this line to succeed.
                ArrayList<CalendarResponse.CalendarListBean> calendarList = (ArrayList<CalendarResponse.CalendarListBean>) result.getCalendarList();
                if (calendarList != null) {
                    for (CalendarResponse.CalendarListBean calendarListBean : calendarList) {
                        // Texts are registered whether or not permission is later granted or asked
                        // for.
                        MainModelUtils.addCalendarTextToSet(calendarListBean.getCalendarText()); //用于判断是不是日历相关的日历
                    }
                }
                //需要展示 并且 未被标记
                if (showCalendar && !isCalendarMarked && isFirstGetCalendarPermission) {
                    // Asks only when the server wants a calendar, has not marked this user, and
                    // the local first-time flag is still set. Because saveCalendarEvents clears
                    // that flag, the prompt appears at most once per install.
                    PermissionHelper.statisticsPermission(context, "日历权限", "请求");
                    MainModelUtils.requestCalendarPermission(isGranted -> {
                        saveCalendarEvents(result, calendarList, isGranted);
                    });
                }
            }

            @Override
            public void onFail(CommonServerError error) {
            }

            private void saveCalendarEvents(CalendarResponse result, ArrayList<CalendarResponse.CalendarListBean> calendarList, boolean isGranted) {
                // Cleared before the grant check, so a denial also stops later requests.
                mainCacheModel.setFirstGetCalendarPermission(false);
                if (!isGranted) {
                    return;
                }
                PermissionHelper.statisticsPermission(context, "日历权限", "获取成功");
                String calendarTime = result.getCalendarTime(); //日历时间
                int hour = 10;
                int minute = 0;
                // The event time defaults to 10:00. For "08:30" it becomes 8 and 30. For "9", the
                // hour becomes 9 and reading the second part throws, so minute stays 0. A null
                // time throws on split and keeps 10:00.
                try {
                    String[] split = calendarTime.split(":");
                    hour = Integer.parseInt(split[0]);
                    minute = Integer.parseInt(split[1]);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (isGranted && calendarList != null) {
                    // Starts from the current date and time. Only the hour and minute are
                    // overwritten, so seconds and milliseconds keep their current values.
                    Calendar inputCalendar = Calendar.getInstance();
                    for (CalendarResponse.CalendarListBean calendar : calendarList) {
                        // Entries go on consecutive days at the same time. With three entries and
                        // "08:30", events land at 08:30 today, tomorrow and the day after, even if
                        // today's 08:30 has already passed.
                        inputCalendar.set(Calendar.HOUR_OF_DAY, hour);
                        inputCalendar.set(Calendar.MINUTE, minute);
                        MainModelUtils.addCalendarEvent(context, calendar.getCalendarText(), inputCalendar.getTimeInMillis());
                        inputCalendar.add(Calendar.DATE, 1);
                    }
                    // Tells the server the events were written, which should set the mark flag
                    // checked above on the next fetch; both callbacks are empty.
                    mainNetModel.markCalendarData(new NetworkResultHelper<CalendarResponse>() {
                        @Override
                        public void onSuccess(CalendarResponse result) {

                        }

                        @Override
                        public void onFail(CommonServerError error) {

                        }
                    });
                }
            }
        });
    }

    /**
     * 获取神策设备唯一id
     */
    public void getDistinctId() {
        // Saves the server-issued distinct id locally and logs the analytics SDK in with it. A
        // null result or a failure changes nothing. mainNetModel must still be set, so this must
        // be called before destroy.
        mainNetModel.getDistinctId(new NetworkResultHelper<SensorsDistinctId>() {
            @Override
            public void onSuccess(@Nullable SensorsDistinctId result) {
                if (result != null) {
                    DistinctIdStore.setDistinctId(context, result.getDistinctId());
                    SensorsDataAPI.sharedInstance().login(result.getDistinctId());
                }
            }

            @Override
            public void onFail(CommonServerError error) {

            }
        });
    }

    /**
     * Sorts the given list in place by getIndex, then builds one fragment per tab that maps to
     * one. Every fragment gets the tab id, url and title as arguments. A null list returns null,
     * and an empty list returns an empty one. Unmapped tabs are skipped, so the stored tab
     * positions match positions in the returned list only when no earlier tab was skipped.
     */
    @Nullable
    public ArrayList<BaseFragment> initFragment(@Nullable List<MainTabBean> tabList) {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        if (tabList == null) {
            return null;
        }
        Collections.sort(tabList, (tab1, tab2) -> compareTabIndex(tab1, tab2));
        for (int i = 0; i < tabList.size(); i++) {
            BaseFragment fragment = null;
            Bundle bundle = new Bundle();
            MainTabBean tabBean = tabList.get(i);
            // Type 1 picks a native fragment by id, type 2 a web fragment, and type 4 an empty
            // placeholder. Type 3 and unknown types produce no fragment.
            switch (tabBean.getType()) {
                case 1:
                    switch (tabBean.getId()) {
                        // Ids 8, 3 and 20 all count as the mine tab and record its position; the
                        // id then chooses which of the three fragments is used.
                        case 8:
                        case 3:
                        case 20:
                            mineTabIndex = i;
                            if (tabBean.getId() == 8) {
                                fragment = new SettingMineFragment();
                            } else if (tabBean.getId() == 20) {
                                fragment = new FakeMineFragment();
                            } else {
                                fragment = new MineFragment();
                            }
                            break;
                        case 7:
                            stepTabIndex = i;
                            fragment = new StepFragment();
                            break;
                        case 1:
                            fragment = new NewsWrapperFragment();
                            break;
                        // Id 0 is the sign-in tab. Its position, together with the step tab's,
                        // drives setSignTab.
                        case 0:
                            //签到fragment
                            signTabIndex = i;
                            fragment = new FuLiFragment();
                            break;
                        case 22:
                            fragment = new ClassifyWrapperFragment();
                            break;
                        case 21:
                            fragment = new DrinkWrapperFragment();
                            break;
                        case 2:
                            fragment = new QBGameSdkFragment();
                            break;
                        case 19:
                            fragment = new KsVideoFragment();
                            break;
                        case 4:
                            fragment = new IdiomFragment();
                            break;
                        // Ids 5 and 6 get a placeholder fragment here; taps on them open separate
                        // activities through goToOtherPageByTabId.
                        case 5:
                        case 6:
                            fragment = new EmptyFragment();
                            break;
                        default:
                    }
                    break;
                case 3:
                    break;
                case 2:
                    fragment = new SceneSdkWebFragment();
                    break;
                case 4:
                    fragment = new EmptyFragment();
                    break;
                default:
            }

            // Arguments are attached only to fragments that were created, and only those go into
            // the result.
            if (fragment != null) {
                bundle.putInt("key_tab_id", tabBean.getId());
                bundle.putString("key_tab_url", tabBean.getUrl());
                bundle.putString("key_tab_name", tabBean.getTitle());
                fragment.setArguments(bundle);
                fragments.add(fragment);
            }

        }
        return fragments;
    }

    /**
     * Orders tabs by ascending getIndex, with equal indexes comparing as 0. If either bean is null
     * it returns -1.
     */
    private static int compareTabIndex(@NonNull MainTabBean tabBean1, @NonNull MainTabBean tabBean2) {
        if (tabBean1 == null || tabBean2 == null) {
            return -1;
        }
        if (tabBean1.getIndex() > tabBean2.getIndex()) {
            return 1;
        } else if (tabBean1.getIndex() < tabBean2.getIndex()) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Handles taps on type 4 tabs, which only get an EmptyFragment in initFragment, by launching
     * the ad SDK with the tab's style. It returns true only when the launch call did not throw;
     * other types return false so the caller handles them.
     */
    public boolean gotoSdkJumpProtocol(@NonNull MainTabBean tabBean, Context context) {
        if (tabBean == null) {
            return false;
        }
        //外跳
        if (tabBean.getType() == 4) {
            try {
                SceneAdSdk.launch(context, tabBean.getStyle());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * 后台线程中加载缓存
     */
    private void loadTabCacheInBackground() {
        // Parsing the cached JSON is moved to a worker thread; postTabView brings the result back
        // to the UI thread.
        ThreadUtils.runInGlobalWorkThread(() -> loadTabCache());
    }

    /**
     * 请求网络失败后，代表要加载缓存中的标签内容。
     */
    private void loadTabCache() {
        // Returns without updating the view when nothing is cached, so a first run with no network
        // leaves the tabs as they are.
        if (mainCacheModel == null) {
            return;
        }
        String tabCache = mainCacheModel.getMainTabCache();
        if (TextUtils.isEmpty(tabCache)) {
            return;
        }

        // hasCachedTabs is set before posting so the view sees the flag with this list. A parse
        // failure leaves both the flag and the view unchanged.
        try {
            List<MainTabBean> tabList = JSON.parseArray(tabCache, MainTabBean.class);
            hasCachedTabs = tabList != null && tabList.size() > 0;
            postTabView(tabList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Always requests with view update on. showToast only decides whether a failure shows the
     * retry toast.
     */
    public void loadTabData(boolean showToast) {
        requestTabList(showToast, true);
    }

    /**
     * 请求标签列表
     *
     * @param userAction true:是用户点击的，false:是自动加载的
     * @param updateView true:立即更新主界面的底部标签，false:不更新
     */
    private void requestTabList(boolean userAction, boolean updateView) {
        // Any failure, whether a thrown JSONException or a Volley error, falls back to the cached
        // tabs. The toast appears only for user-started loads. mainNetModel must still be set, so
        // this must be called before destroy.
        try {
            mainNetModel.getBottomTabList(object -> parseTabList(updateView, object), error -> onTabListError(userAction, error));
        } catch (JSONException e) {
            e.printStackTrace();
            loadTabCacheInBackground();
            if (userAction) {
                showNetworkErrorToast();
            }
        }
    }

    /**
     * Caches the raw "data" string whenever it parses to a non-null list, so the next offline
     * start can use it through loadTabCache. When updateView is false the response is cached but
     * not shown.
     */
    private void parseTabList(boolean updateView, JSONObject response) {
        try {
            List<MainTabBean> list = JSON.parseArray(response.optString("data"), MainTabBean.class);
            if (list != null && mainCacheModel != null) {
                mainCacheModel.addCacheContent(response.optString("data"));
            }

            if (updateView) {
                postTabView(list);
            }
        } catch (Exception e) {
            postTabView(null);
        }
    }

    private void onTabListError(boolean userAction, VolleyError error) {
        loadTabCacheInBackground();

        if (userAction) {
            showNetworkErrorToast();
        }
    }

    private void showNetworkErrorToast() {
        ToastUtils.showSingleToast(context, "网络开小差，请重新点击");
    }

    /**
     * Checked here and again on the UI thread, because destroy can run between the post and its
     * execution.
     */
    private void postTabView(List<MainTabBean> list) {
        if (destroyed) {
            return;
        }
        ThreadUtils.runInUIThread(() -> updateTabView(list));
    }

    private void updateTabView(List<MainTabBean> list) {
        if (destroyed) {
            return;
        }

        mainView.updateTabView(list, hasCachedTabs);
    }

    /**
     * destroyed is set before the references are cleared, so callbacks that check the flag do not
     * reach the nulled fields. Public methods that call mainNetModel directly must not be used
     * after this.
     */
    @Override
    public void destroy() {
        destroyed = true;
        if (channelTimer != null) {
            channelTimer.cancel();
            channelTimer = null;
        }
        mainView = null;
        mainNetModel = null;
        context = null;
    }


    /**
     * Reads the stored count once and keeps it in memory; later calls return the in-memory value.
     */
    public int getFloatMoneyShowCount() {
        if (floatMoneyShowCount == -1) {
            floatMoneyShowCount = context.getSharedPreferences(SHARED_PREFS_NAME,
                    Context.MODE_PRIVATE).getInt(KEY_SHOW_MONEY_FLOAT, 0);
        }

        return floatMoneyShowCount;
    }

    /**
     * Increments the in-memory count and writes it asynchronously with apply. It expects
     * getFloatMoneyShowCount to have run first, since -1 marks an unloaded count.
     */
    public void setFloatMoneyShowCount() {
        floatMoneyShowCount++;
        context.getSharedPreferences(SHARED_PREFS_NAME,
                Context.MODE_PRIVATE).edit().putInt(KEY_SHOW_MONEY_FLOAT, floatMoneyShowCount).apply();
    }

    private void openPipiGame(@Nullable Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, PipiGameActivity.class));
    }

    private void openWheelPage(@Nullable Context context) {
        if (context == null) {
            return;
        }
        context.startActivity(new Intent(context, WheelActivity1.class));
    }

    /**
     * Returns true for ids 5 and 6 after starting their activities, and false for any other id
     * without doing anything. A null context still returns true for 5 and 6 but opens nothing.
     */
    public boolean goToOtherPageByTabId(Context context, int id) {
        boolean gotoOtherPage = true;
        switch (id) {
            case 5:
                openPipiGame(context);
                break;
            case 6:
                openWheelPage(context);
                break;
            default:
                gotoOtherPage = false;
                break;

        }
        return gotoOtherPage;
    }

    /**
     * Must list the same ids as the switch in goToOtherPageByTabId.
     */
    public boolean isGoToOtherPageByTabId(int id) {
        return id == 5 || id == 6;
    }

    public int getMineTabIndex() {
        return mineTabIndex;
    }

    /*********  活动渠道号 **********/

    /**
     * 请求活动渠道号
     */
    private void requestActivityChannel() {
        // Skips the request once a channel is stored; the polling task makes the same check before
        // each tick.
        if (!TextUtils.isEmpty(ActivityChannelUtils.getActivityChannel(context))) {
            return;
        }
        mainNetModel.getActivityChannel(object -> handleActivityChannel(object), error -> onChannelError(error));
    }

    /**
     * Static handler: reads "activityChannel", "isNewVer" and "pdd" from the data object. It
     * stores them in ActivityChannelUtils, then passes the channel to the ad SDK and the analytics
     * SDK, and posts the pdd flag on EventBus. A null response or missing data object only logs.
     */
    private static void handleActivityChannel(JSONObject response) {
        if (response != null) {
            JSONObject jsonObject = response.optJSONObject("data");

            ChannelLogUtils.channelLog("getActivityChannel : " + (jsonObject != null ? jsonObject.toString() : ""));
            if (jsonObject != null) {
                String channel = jsonObject.optString("activityChannel");
                boolean isNewVer = jsonObject.optBoolean("isNewVer");
                boolean isPddChannel = jsonObject.optBoolean("pdd");
                ActivityChannelUtils.setNetActivityChannel(channel);
                // isNewVer feeds the canLoad flag, and the polling task stops on its next tick
                // once this is false.
                ActivityChannelUtils.setCanLoad(isNewVer);
                ActivityChannelUtils.setIsPddChannel(isPddChannel);

                // 更新广告渠道号
                SceneAdSdk.updateActivityChannel(channel);
                //向神策更新渠道号
                SensorsAnalyticsUtil.setActivityChannel(channel);
                //通知切换是否是拼多多渠道
                EventBus.getDefault().post(new PddChannelChangeEvent(isPddChannel));


            }
        }
    }

    /**
     * 获取活动渠道号失败
     */
    private static void onChannelError(VolleyError error) {
    }

    /*********  活动渠道号 **********/

    /********** 新用户引导奖励 ************/

    /**
     * 请求引导金额
     */
    private void requestGuideReward() {
        // Only users whose path type is not 1 get a guide-reward request. New users, and cases
        // where the path lookup fails, get no view callback at all.
        ReviewNetModel.getInstance(context).getNewUserPathType(new NetworkResultHelper<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                boolean isNew = result != null && result == 1;
                if (mainNetModel != null && !isNew) {
                    mainNetModel.getNewUserCoin(new NetworkResultHelper<GuideRewardInfo>() {
                        @Override
                        public void onSuccess(GuideRewardInfo result) {
                            if (mainView != null) {
                                mainView.onGuideRewardDialog(result);
                            }
                        }

                        @Override
                        public void onFail(CommonServerError error) {
                            // A failed coin request still calls the view, with null, so it can go
                            // on without the reward info.
                            if (mainView != null) {
                                mainView.onGuideRewardDialog(null);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(CommonServerError error) {

            }
        });
    }

    /********** 新用户引导奖励 ************/

    /**********活动渠道号定时器轮询请求**************/
    private void startChannelPolling() {
        // Starts at most one timer, and only while loading is allowed and no channel is stored
        // yet.
        if (!ActivityChannelUtils.isCanLoad() ||
                !TextUtils.isEmpty(ActivityChannelUtils.getActivityChannel(context))) {
            return;
        }
        if (channelTimer != null) {
            return;
        }
        channelTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // After destroy the task returns early without cancelling; destroy has already
                // cancelled the timer.
                if (destroyed) {
                    return;
                }
                // The count goes up before the check, so ticks 1 to 10 each send a request and
                // tick 11 cancels. With a 5 second period starting at once, requests go out at 0
                // to 45 seconds and polling ends at 50 seconds, unless a channel arrives or
                // loading is disallowed sooner.
                channelPollCount++;
                if (!ActivityChannelUtils.isCanLoad() ||
                        !TextUtils.isEmpty(ActivityChannelUtils.getActivityChannel(context)) || channelPollCount > 10) {
                    // Resetting the count and clearing the field lets a later startChannelPolling
                    // call start a fresh 10-tick run.
                    channelPollCount = 0;
                    channelTimer.cancel();
                    channelTimer = null;
                    return;
                }
                requestActivityChannel();
            }
        };
        try {
            // Runs on the Timer's own background thread: the first run is immediate and later runs
            // are 5000 ms apart.
            channelTimer.schedule(task, 0, 5 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**********活动渠道号定时器轮询请求**************/

    /**
     * 获取开屏广告显示间隔时间
     */
    public void getLaunchAdShowDtTime() {
        // Stores the server's launch-ad interval in AdUtils.SHOW_AD_DT_TIME. mainNetModel must
        // still be set, so this must be called before destroy.
        mainNetModel.getLaunchAdShowDtTime(object -> handleLaunchAdTime(object), error -> resetLaunchAdTime(error));
    }

    /**
     * A null response, a null or missing "data", or any exception sets the interval to 0. org.json
     * optInt also returns 0 for a value it cannot turn into an int.
     */
    private static void handleLaunchAdTime(JSONObject response) {
        if (response == null || response.isNull("data")) {
            AdUtils.SHOW_AD_DT_TIME = 0;
        } else {
            try {
                AdUtils.SHOW_AD_DT_TIME = response.optInt("data");
            } catch (Exception e) {
                AdUtils.SHOW_AD_DT_TIME = 0;
            }

        }
    }

    /**
     * A network error also resets the interval to 0, the same value as when no data is returned.
     */
    private static void resetLaunchAdTime(VolleyError e) {
        AdUtils.SHOW_AD_DT_TIME = 0;
    }

    /**
     * The argument is compared with tab positions recorded by initFragment, not tab ids. For
     * example, with the sign tab at 0 and the step tab at 2, both 0 and 2 set the flag. Before
     * initFragment both positions are -1.
     */
    public void setSignTab(int id) {
        AdUtils.IS_SIGN_TAB = (id == signTabIndex) || (id == stepTabIndex);
        SignTabDialogManager.getInstance(context).setSignTabVisible(AdUtils.IS_SIGN_TAB);
    }

    public int getSignIndex() {
        return signTabIndex;
    }

    /**
     * 升级
     */
    public void upgradeApp() {
        // Leads to exactly one view callback, unless destroyed: onUpgradeApp with the parsed bean,
        // or onUpgradeDialogDismiss for no data, a parse error or a network error.
        mainNetModel.getUpgradeAppUrl(object -> handleUpgradeResponse(object), e -> onUpgradeError(e));
    }

    private void handleUpgradeResponse(JSONObject response) {
        try {
            if (response == null || response.isNull("data")) {
                if (!destroyed && mainView != null) {
                    mainView.onUpgradeDialogDismiss();
                }
            } else {
                // The data object goes back to a string so fastjson can bind it to UpgradeApp.
                JSONObject jsonObject = response.optJSONObject("data");
                UpgradeApp upgradeApp = JSON.parseObject(jsonObject.toString(), UpgradeApp.class);
                if (!destroyed && mainView != null) {
                    mainView.onUpgradeApp(upgradeApp);
                }
            }
        } catch (Exception e) {
            // A parse failure is handled like "no upgrade", so the view can go on with whatever it
            // was waiting to do.
            if (!destroyed && mainView != null) {
                mainView.onUpgradeDialogDismiss();
            }
        }
    }

    private void onUpgradeError(VolleyError error) {
        if (!destroyed && mainView != null) {
            mainView.onUpgradeDialogDismiss();
        }
    }

    /**
     * 发送忽略本次版本码请求
     */
    public void ignoreUpgradeApp(int appVersionCode) {
        //发送忽略本次版本码请求
        if (mainNetModel != null) {
            // Both callbacks are empty, so the result of the ignore request is not acted on.
            mainNetModel.ignoreUpgradeApp(appVersionCode, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                }
            });
        }
    }

    /**
     * 显示升级dialog
     */
    public void showUpgradeDialog(UpgradeApp upgradeApp, FragmentManager fragmentManager) {
        // Created on first use and reused for later dialogs.
        if (upgradeDialogUtils == null) {
            upgradeDialogUtils = new UpgradeAppDialogUtils();
        }
        // forceUpdate 0 shows the optional dialog and any other value shows the forced one. Each
        // path logs its own events with the version code and logs a show event right after the
        // dialog call.
        if (upgradeApp.getForceUpdate() == 0) {
            //非强制更新
            upgradeDialogUtils.showUpgradeAppDialog(fragmentManager, upgradeApp.getUrl(), upgradeApp.getVersion(),
                    upgradeApp.getAppVersionCode(), upgradeApp.getDocList(), new UpgradeAppDialog.OnUpgradeAppDialogListener() {
                        @Override
                        public void onTemporaryNoUpgrade(boolean isNoCareVersion, int appVersionCode) {
                            // Choosing to ignore the version sends the ignore request and logs an
                            // extra event; the "not now" event is logged in both cases.
                            if (isNoCareVersion) {
                                //选择忽略此版本码
                                ignoreUpgradeApp(appVersionCode);
                                UpgradeSensorsAnalytics analytics = AppUtils.getGradeSensorsAnalytics("非强制升级弹窗", "忽略此版本", appVersionCode);
                                StatisticsManager.getIns(context).doStatistics(analytics.getEventName(), analytics.getValues());
                            }
                            UpgradeSensorsAnalytics analytics = AppUtils.getGradeSensorsAnalytics("非强制升级弹窗", "暂不升级", appVersionCode);
                            StatisticsManager.getIns(context).doStatistics(analytics.getEventName(), analytics.getValues());
                        }

                        @Override
                        public void onUpgrade(int appVersionCode) {
                            UpgradeSensorsAnalytics analytics = AppUtils.getGradeSensorsAnalytics("非强制升级弹窗", "立即升级", appVersionCode);
                            StatisticsManager.getIns(context).doStatistics(analytics.getEventName(), analytics.getValues());
                        }

                        @Override
                        public void onDismissDialog(boolean isNoCareVersion, int appVersionCode) {
                            // Only the optional dialog's dismiss calls the view back. The forced
                            // dialog's listener only logs.
                            if (!destroyed && mainView != null) {
                                mainView.onUpgradeDialogDismiss();
                            }
                            // Same pattern as onTemporaryNoUpgrade: ignore request plus extra
                            // event when chosen, and the close event always.
                            if (isNoCareVersion) {
                                //取消了此版本的升级
                                ignoreUpgradeApp(appVersionCode);
                                UpgradeSensorsAnalytics analytics = AppUtils.getGradeSensorsAnalytics("非强制升级弹窗", "忽略此版本", appVersionCode);
                                StatisticsManager.getIns(context).doStatistics(analytics.getEventName(), analytics.getValues());
                            }
                            UpgradeSensorsAnalytics analytics = AppUtils.getGradeSensorsAnalytics("非强制升级弹窗", "关闭弹窗", appVersionCode);
                            StatisticsManager.getIns(context).doStatistics(analytics.getEventName(), analytics.getValues());
                        }
                    });
            //神策统计弹框展示
            UpgradeSensorsAnalytics analytics = AppUtils.getGradeSensorsAnalytics("非强制升级弹窗", "弹框展示", upgradeApp.getAppVersionCode());
            StatisticsManager.getIns(context).doStatistics(analytics.getEventName(), analytics.getValues());
        } else {
            //强制更新
            upgradeDialogUtils.showForceUpgradeAppDialog(fragmentManager, upgradeApp.getUrl(), upgradeApp.getVersion(), upgradeApp.getAppVersionCode(),
                    upgradeApp.getDocList(), new ForceUpgradeAppDialog.OnUpgradeAppDialogListener() {
                        @Override
                        public void onUpgrade(int appVersionCode) {
                            UpgradeSensorsAnalytics analytics = AppUtils.getGradeSensorsAnalytics("强制升级弹窗", "立即升级", appVersionCode);
                            StatisticsManager.getIns(context).doStatistics(analytics.getEventName(), analytics.getValues());

                        }

                        @Override
                        public void onDismissDialog(int appVersionCode) {
                            UpgradeSensorsAnalytics analytics = AppUtils.getGradeSensorsAnalytics("强制升级弹窗", "关闭弹窗", appVersionCode);
                            StatisticsManager.getIns(context).doStatistics(analytics.getEventName(), analytics.getValues());
                        }
                    });
            //神策统计强制更新
            UpgradeSensorsAnalytics analytics = AppUtils.getGradeSensorsAnalytics("强制升级弹窗", "弹框展示", upgradeApp.getAppVersionCode());
            StatisticsManager.getIns(context).doStatistics(analytics.getEventName(), analytics.getValues());
        }
    }


    /**
     * Users who already agreed skip the request and go straight to dealWithAfterProtocolDialog.
     * Otherwise the view gets onProtocolConfig only when the server sets openBox, and
     * dealWithAfterProtocolDialog in every other case. mainNetModel must be set when the request
     * is needed.
     */
    public void getProtocolConfig() {
        PreferenceUtils defaultSharedPreference = PreferenceUtils.getDefaultSharedPreference(context);
        boolean isAgree = defaultSharedPreference.getBoolean("protocolDialogAgreeKey", false);
        if (isAgree) {
            if (!destroyed && mainView != null) {
                mainView.dealWithAfterProtocolDialog();
            }
            return;
        }
        mainNetModel.reqProtocolConfig(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                boolean openBox = false;
                String protocolContent = null;
                try {
                    // This local protocolContent hides the field; the field is only set when
                    // showProtocolDialog runs.
                    if (response != null && !response.isNull("data")) {
                        JSONObject jsonObject = response.optJSONObject("data");
                        openBox = jsonObject.optBoolean("openBox", false);
                        protocolContent = jsonObject.optString("protocolContent", "");
                    }
                } catch (Exception e) {
                } finally {
                    // In finally so a parse exception still reaches the view. openBox stays false
                    // on failure, which routes to dealWithAfterProtocolDialog.
                    if (!destroyed && mainView != null) {
                        if (openBox) {
                            mainView.onProtocolConfig(true, protocolContent);
                        } else {
                            mainView.dealWithAfterProtocolDialog();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!destroyed && mainView != null) {
                    mainView.dealWithAfterProtocolDialog();
                }
            }
        });
    }


    /**
     * Saves the content for a later reopen, shows the dialog and logs a show event. On dismiss it
     * calls the view, and for jumpWallet with agreement it notifies the web layer and posts
     * TabSwitchEvent(1).
     */
    public void showProtocolDialog(Activity activity, String protocolContent, boolean jumpWallet) {
        this.protocolContent = protocolContent;
        ProtocolDialog protocolDialog = new ProtocolDialog(activity, protocolContent);
        protocolDialog.setOnProtocolDialogListener(new ProtocolDialog.DismissListener() {
            @Override
            public void onDismiss(boolean agree) {
                if (!destroyed && mainView != null) {
                    mainView.onProtocolDialog(agree);
                }
                if (jumpWallet) {
                    if (agree) {
                        NativeDialogNotifier.notifyWebAfterLaunch(true);
                        EventBus.getDefault().post(new TabSwitchEvent(1));
                    }
                }
                Map<String, Object> stringObjectMap = new HashMap<>();
                stringObjectMap.put("dialog_state", agree ? "同意" : "不同意");
                // Post-increment: the dismiss event logs the same number as its show event, then
                // the counter moves on. For example, first show logs 1, dismiss logs 1, and the
                // next show logs 2.
                stringObjectMap.put("dialog_show_num", protocolShowCount++);
                StatisticsManager.getIns(context).doStatistics("authority_dialog", stringObjectMap);
            }
        });
        protocolDialog.show();
        Map<String, Object> stringObjectMap = new HashMap<>();
        stringObjectMap.put("dialog_state", "展示");
        stringObjectMap.put("dialog_show_num", protocolShowCount);
        StatisticsManager.getIns(context).doStatistics("authority_dialog", stringObjectMap);
    }

    /**
     * Reopens with the last shown content and jumpWallet set, so agreeing here also switches tabs.
     * If no dialog was shown earlier, the content is null.
     */
    public void showProtocolDialogByClickCover(Activity activity) {
        showProtocolDialog(activity, protocolContent, true);
    }

    /**
     * @param object 参数务必注意和后台定义的字段
     * {
     *      newUserReward ：新用户奖励金额
     * }
     */
    public void showDialog(Activity activity, String dialogName, JSONObject object) {
        // Only the two named dialogs with a non-null object are shown, each with the
        // "newUserReward" string or an empty string. A null dialogName throws inside the try and
        // shows nothing.
        try {
            if (dialogName.equals("stepNewUserRewardDialog") && object!=null) {
                String reward = object.optString("newUserReward", "");
                new NewUserRewardDialog(activity, reward).show();
            }
            if (dialogName.equals("stepNewUserGetRewardDialog") && object!=null) {
                String reward = object.optString("newUserReward", "");
                new NewUserGetRewardDialog(activity, reward).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求眼保护
     */
    public void requestEyeProtectConfig(final Context context) {
        // Saves the server's eye-protect switch and guide flags for the given context.
        new com.obraren.sceneadsdk.eyeprotect.EyeProtectConfigRequester(context)
                .requestEyeProtectConfig(new com.obraren.sceneadsdk.eyeprotect.EyeProtectConfigRequester.ConfigCallback() {
                    @Override
                    public void onConfigData(boolean openEyeProtect, boolean eyeProtectGuide, boolean needReqLocationPermission) {
                        EyeProtectStore.saveEyeProtectSwitch(openEyeProtect, context);
                        EyeProtectStore.saveEyeProtectGuide(eyeProtectGuide, context);
                        // When protection is off and location permission is needed, the library's
                        // own switch is also turned off and its float window hidden.
                        if (!openEyeProtect && needReqLocationPermission) {
                            CommonUtils.saveEyeProtectSwitch(context, false);
                            ShowFloatWindowUtils.getInstance(context).hide(true);
                        }
                    }
                });
    }

    /**
     * AB value "a" shows the guide confirm dialog built here, "b" adds the widget shortcut
     * directly, and null or any other value does nothing. Both guide callbacks are empty.
     */
    public void showWidgetDialog(FragmentManager activity) {
        AbTestNetModel abTestNetModel = new AbTestNetModel(context);
        abTestNetModel.reqJbbWidgetDialogAb(new NetworkResultHelper<String>() {
            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    return;
                }
                if (result.equals("a")) {
                    //引导弹窗
                    WidgetGuideDialog.Builder builder = new WidgetGuideDialog.Builder();
                    builder.setBtnText("马上开启").setCheckBoxText("以后不再提醒").setTitle("温馨提示").setDesc("建议您打开桌面挂件\n随时可计算步数领金豆")
                            .setImgRes(R.drawable.icon_app_widget_guide_dialog);
                    WidgetGuideHelper.checkAndShowGuideConfirmDialog(context, activity, new WidgetGuideHelper.GuideCallback() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {

                        }

                        @Override
                        public void onSkipShow() {

                        }
                    }, builder);
                } else if (result.equals("b")) {
                    //直接开启
                    AppWidgetPinHelper.addAppWidgetShortCuts(context, NewAppWidget.class);
                }
            }

            @Override
            public void onFail(CommonServerError error) {

            }
        });
    }

    /**
     * 请求弹窗UI样式
     */
    private void requestDialogUiStyle() {
        // Saves the AB flag read under "is_use_new_dialog_ui_style". It uses commit, so the write
        // finishes before this callback returns. A failure leaves any earlier value unchanged.
        AbTestNetModel abTestNetModel = new AbTestNetModel(context);
        abTestNetModel.getDialogUIStyleAb(new NetworkResultHelper<Boolean>() {
            @Override
            public void onSuccess(Boolean isNewUIStyle) {
                PreferenceUtils defaultSharedPreference = PreferenceUtils.getDefaultSharedPreference(context);
                if (defaultSharedPreference != null) {
                    defaultSharedPreference.putBoolean("is_use_new_dialog_ui_style", isNewUIStyle);
                    defaultSharedPreference.commit();
                }
            }

            @Override
            public void onFail(CommonServerError error) {

            }
        });
    }

    /**
     * 释放充电相关的服务
     */
    public void releaseCharge() {
        // Counterpart of chargeManager.init in onUserInfoUpdated; the null check mirrors the one
        // there.
        if (chargeManager != null) {
            chargeManager.release();
        }
    }
}
