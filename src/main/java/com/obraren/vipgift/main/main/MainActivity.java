/*
 * Runs the app's tabbed main screen: the presenter fetches the tab list, the result comes back as
 * a MainTabEvent, and updateFragments builds or reuses one fragment per tab id inside the pager
 * that the tab layout drives. switchTabByValue moves to the tab requested by the launch or new
 * intent, but only once the first tab data has been applied, so it is called again right after
 * that first arrival. The splash screen's hide callback starts post-launch work: the upgrade
 * check, guide flags, waiting dialogs, permissions and the deeplink back popup. fragmentList,
 * oldMainTabBeans, the adapter and curTab are the shared state, and they must stay in the same tab
 * order. Back presses pass through a chain of interceptors before the double-press exit.
 */
package com.obraren.vipgift.main.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.net.NetHostConfig;
import com.obraren.sceneadsdk.news.home.fragment.NewsHomeFragment;
import com.obraren.sceneadsdk.sign_fuli.fragment.SceneSdkSignFragment;
import com.obraren.sceneadsdk.web.SceneWebFragment;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.base.utils.StatusBarUtils;
import com.obraren.vipgift.base.utils.ToastUtils;
import com.obraren.vipgift.base.view.NoSlideViewPager;
import com.obraren.vipgift.business.account.AccountEvent;
import com.obraren.vipgift.business.account.AccountService;
import com.obraren.vipgift.business.activity.BaseLoadingActivity;
import com.obraren.vipgift.business.ad.AdWebViewManager;
import com.obraren.vipgift.business.bean.RebateRedpacksBean;
import com.obraren.vipgift.business.event.ActivityEvent;
import com.obraren.vipgift.business.event.CheckingSwitchEvent;
import com.obraren.vipgift.business.event.PushEvent;
import com.obraren.vipgift.business.event.TabLayoutEvent;
import com.obraren.vipgift.business.fragment.BaseFragment;
import com.obraren.vipgift.business.mall.IMallService;
import com.obraren.vipgift.business.net.NetWorkChangeBroadcastReceiver;
import com.obraren.vipgift.business.permission.MustCheckPermissionActivity;
import com.obraren.vipgift.business.push.PushService2;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.statistics.StatisticsEvent;
import com.obraren.vipgift.business.statistics.StatisticsKeys;
import com.obraren.vipgift.business.statistics.TimeStatisticsManager;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.utils.ActivityTracker;
import com.obraren.vipgift.business.utils.BusinessHelper;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.business.utils.WebPageReportUtils;
import com.obraren.vipgift.business.view.AdDialogView;
import com.obraren.vipgift.business.view.CommonErrorView;
import com.obraren.vipgift.business.view.CommonGuideView;
import com.obraren.vipgift.business.view.DelayClickListener;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.R2;
import com.obraren.vipgift.main.category.CategoryFragment;
import com.obraren.vipgift.main.classify.ClassifyFragment;
import com.obraren.vipgift.main.classify.event.ClassifyEvent;
import com.obraren.vipgift.main.collectCenter.CollectCenterFragment;
import com.obraren.vipgift.main.event.GlobalEvent;
import com.obraren.vipgift.main.financing.DefaultFragment;
import com.obraren.vipgift.main.home.event.HomeMessageEvent;
import com.obraren.vipgift.main.legendary.LegendaryCouponFragment;
import com.obraren.vipgift.main.main.data.MainTabBean;
import com.obraren.vipgift.main.main.data.MainTabDataBean;
import com.obraren.vipgift.main.main.event.MainPageEvent;
import com.obraren.vipgift.main.main.event.MainStateEvent;
import com.obraren.vipgift.main.main.event.MainTabEvent;
import com.obraren.vipgift.main.main.model.MainTabModel;
import com.obraren.vipgift.main.main.presener.MainPagePresenter;
import com.obraren.vipgift.main.main.view.MainAuthoDialog;
import com.obraren.vipgift.main.main.view.MainTabLayout;
import com.obraren.vipgift.main.main.view.SignCoinDialog;
import com.obraren.vipgift.main.main.view.SplashScreen;
import com.obraren.vipgift.main.main.view.TestHostSwitchDialog;
import com.obraren.vipgift.main.mall.taobao.AnalysisTbCartsManager;
import com.obraren.vipgift.main.mine.MineFragment;
import com.obraren.vipgift.main.mycarts.ShoppingCartFragment;
import com.obraren.vipgift.main.red.RedPacketManager;
import com.obraren.vipgift.main.red.RedPacketStateEvent;
import com.obraren.vipgift.main.red.SurpriseRedDailyDialog;
import com.obraren.vipgift.main.red.SurpriseRedListDialog;
import com.obraren.vipgift.main.search.SearchFragment;
import com.obraren.vipgift.main.task.model.TaskManager;
import com.obraren.vipgift.main.temp.TestPageHelper;
import com.obraren.vipgift.main.upgrade.ApkUpgradeDialog;
import com.obraren.vipgift.main.upgrade.AppUpgradeManager;
import com.obraren.vipgift.main.upgrade.data.ApkUpdateData;
import com.obraren.vipgift.main.useruvvalue.UserUvValueManager;
import com.obraren.vipgift.main.utils.FullscreenUtils;
import com.obraren.vipgift.main.vivodeeplink.VivoGoBackManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * 主页
 */
@Route(path = "/mall_main/main/MainActivity")
@SensorsDataIgnoreTrackAppViewScreen
public class MainActivity extends BaseLoadingActivity implements MainView {
    /**
     * Compared with waterfallFlowSlipState in switchTabByValue; on a match, a forced
     * RedPacketStateEvent is posted after the routed tab is selected.
     */
    private static final int WATERFALL_FLOW_SLIPSTATE_RED_ENVELOPE_TOP = 1;
    /**
     * Value 2 of waterfallFlowSlipState makes switchTabByValue post ClassifyEvent(12) after
     * selecting the routed tab.
     */
    private static final int PRODUCT_READ_TIP_FLOW_TOP = 2;
    /**
     * 再按一次退出的时间间隔,当在此间隔内再次按下返回键时退出app
     */
    private static final int QUIT_CLICK_DURATION = 1500;
    /**
     * Wraps the tab bar; handleTabLayoutEvent tints it and makes it clickable as a mask, but only
     * while the first tab is current.
     */
    @BindView(R2.id.fl_tab_layout_parent)
    ViewGroup flTabLayoutParent;
    @BindView(R2.id.iv_main_tab_bar_bg)
    ImageView mIvMainTabBarBg;
    @BindView(R2.id.tab_top_line)
    View mTabTopLine;
    /**
     * Visibility is set by updateRedpacketBtn; a click asks the presenter to open the red packet.
     */
    @BindView(R2.id.iv_unget_redpacket_btn)
    GifImageView mUngetRedpacketBtn;
    /**
     * Injected by ARouter from the launching or new intent; matched against each fragment's
     * "key_tab_value" argument, which holds the tab id.
     */
    @Autowired(name = "tabValue")
    protected int mTabValue;
    /**
     * One-shot flag: switchTabByValue clears it before asking the presenter for the pedometer tab
     * index.
     */
    @Autowired(name = "jumpPedometerTab")
    protected boolean isJumpPedometerTab;
    /**
     * Forwarded to every BaseFragment as "classify_index" in onNewIntent.
     */
    @Autowired(name = "classifyIndex")
    protected int mClassifyIndex;
    /**
     * Maps tab id to fragment, in the server's tab order. updateFragments replaces the whole map
     * on each tab update and looks up old entries for reuse; onDestroy sets it to null.
     */
    private LinkedHashMap<Integer, Fragment> fragmentList;
    @Autowired
    protected boolean isScrollToFlowListByHomePage;
    /**
     * Created on the first tab update and null before that, so getFragment returns null and
     * switchTabByValue does nothing until tab data has been applied.
     */
    private MainSectionsPagerAdapter2 mUpdatedFragmentAdapter;
    private NoSlideViewPager mainFragmentContainer;
    private MainTabLayout mTabLayout;
    private PushService2 mPushService;
    /**
     * 当前选中的tab位置
     */
    private int curTab = 0;
    /**
     * Shown in onCreate and hidden by handleMainEvent on both the success (2) and failure (3)
     * results.
     */
    private View pageLoading;
    private AccountService mAccountService;
    /**
     * 上次按返回键时间
     */
    private long mLastBackPressTime;
    /**
     * tab数据是否已更新
     */
    private boolean mIsTabUpdated = false;
    /**
     * 网络请求失败
     */
    private boolean mIsTabFail = false;
    /**
     * Injected; after the routed tab is selected, value 1 or 2 triggers a follow-up event (see the
     * two constants above).
     */
    @Autowired(name = "waterfallFlowSlipState")
    protected int waterfallFlowSlipState;
    /**
     * Inflated at most once, by inflateErrorView, when the tab request fails.
     */
    private ViewStub mErrorLayoutStub;
    private CommonErrorView mErrorView;
    private MainPagePresenter mMainPresener;
    /**
     * When true and the routed tab is found, switchTabByValue also posts a MainStateEvent.
     */
    @Autowired(name = "openSecondFloor")
    protected boolean openSecondFloor;
    /**
     * Its hide callback, set in initView, starts all post-splash work.
     */
    private SplashScreen mSplashScreen;
    SharedPreferenceUtils mSharePreferencesManager;
    /**
     * Inflated only if checkAuthoDialog() is true in initView; otherwise it stays null, and every
     * use checks for null.
     */
    private MainAuthoDialog mAuthoDialog;
    private ViewStub mAuthoDialogStub;
    /**
     * Start time of the tab request made in onCreate; -1 means no measurement is pending. Retries
     * from onResume or the error button do not reset it, so at most one duration is uploaded: a
     * request at 1000 ms answered at 1800 ms uploads 800 and sets -1.
     */
    private long mStatisicsGetTabData = -1;
    /**
     * Registered in onCreate for connectivity broadcasts and unregistered in onDestroy.
     */
    private NetWorkChangeBroadcastReceiver mRreceiver;
    /**
     * Per tab id, whether the UV config refresh has already run in this activity instance, so that
     * refresh happens once per id.
     */
    private SparseBooleanArray uvDialogStatus = new SparseBooleanArray();
    /**
     * The popup and its view exist only while a deeplink carries both btn_name and back_url;
     * hideVivoGoBackPopupWindow sets both back to null.
     */
    private View mPopView;
    private PopupWindow mPopupWindow;
    /**
     * The back_url query parameter of the intent data; handleVivoGoBack opens it as a VIEW intent.
     */
    private String mVivoDeeplinkBackUrl;

    @Override
    protected boolean isNeedTranslateBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        System.currentTimeMillis();
        TimeStatisticsManager.getInstance().uploadTimeStatistics("MainActivity_onCreate");
        // Push registration and the fullscreen flags are set up before super.onCreate and before
        // the content view is set.
        initBeforeContentView();
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTranslate(this, true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.main_activity_main);
        // Binding must follow setContentView so the @BindView fields resolve, and must come before
        // initView, which sets a listener on mUngetRedpacketBtn.
        ButterKnife.bind(this);
        // Registered before requestTabData so the MainTabEvent carrying the result reaches
        // handleMainEvent.
        EventBus.getDefault().register(this);

        checkAppUpgrade();
        RedPacketManager.getInstance().register();

        // Used for login checks, the sign-coin back press and the device-activation retry in the
        // error view.
        mAccountService = (AccountService) ARouter.getInstance().build("/mall_account/provider/AccountServiceImp").navigation();

        // Built before initView and initFragment, whose listeners and callbacks call into the
        // presenter.
        mMainPresener = new MainPagePresenter(this, this);
        initView();
        initFragment();
        // The switchTabByValue call below returns without effect on a fresh launch, because
        // mIsTabUpdated is still false.
        mTabLayout.setMainView(this, mIvMainTabBarBg);
        // 根据传入的值切换tab
        switchTabByValue();

        // Passing false builds the popup without showing it; the splash callback shows it later.
        updateVivoDeeplinkDataFromIntent(false);

        // Read by the splash callback, initGuidePage and getMyRedEnvelopeListInMain, which all run
        // after onCreate.
        mSharePreferencesManager = SharedPreferenceUtils.getDefaultSharedPreference(this);
        mMainPresener.initData();
        pageLoading.setVisibility(View.VISIBLE);

        initTextMode();
        //统计app启动加载次数
        saveLaunchCount(MainActivity.this);
        // Taken just before the request so handleMainEvent can upload the elapsed time.
        mStatisicsGetTabData = System.currentTimeMillis();
        mMainPresener.requestTabData();

        delayInit();

        mRreceiver = new NetWorkChangeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mRreceiver, filter);
    }

    /**
     * Resets the background flag and removes any old popup, then reads the current intent's data
     * URI. The channel is stored whenever a URI exists. The popup is built only when btn_name and
     * back_url are both non-empty. showPopup is true from onNewIntent, which shows it at once, and
     * false from onCreate, which leaves it to the splash callback.
     */
    private void updateVivoDeeplinkDataFromIntent(boolean showPopup) {
        VivoGoBackManager.HAS_BACK_BACKGROUND = false;
        hideVivoGoBackPopupWindow();
        Uri uri = getIntent().getData();
        if (uri == null) {
            return;
        }
        // getQueryParameter returns null for a missing parameter, and that null is stored as the
        // channel too.
        String channel = uri.getQueryParameter("channel");
        BusinessHelper.getInstance().setChannel(channel);

        String mBtnName = uri.getQueryParameter("btn_name");
        mVivoDeeplinkBackUrl = uri.getQueryParameter("back_url");
        // If either value is empty, mPopupWindow stays null after the hide above, so later show
        // calls and the back-press check skip it.
        if (TextUtils.isEmpty(mBtnName) || TextUtils.isEmpty(mVivoDeeplinkBackUrl)) {
            return;
        }
        mPopView = getLayoutInflater().inflate(R.layout.popwindow_go_back_layout, null);
        mPopupWindow = new PopupWindow(mPopView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView textView = mPopView.findViewById(R.id.tv_btn_name);
        textView.setText(mBtnName);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                MainActivity.this.handleVivoGoBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if(showPopup) showVivoGoBackPopupWindow();
    }

    /**
     * 显示弹窗
     *
     */
    private void showVivoGoBackPopupWindow() {
        // The isShowing check stops a second show when the splash callback and onNewIntent both
        // ask for it.
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            // Anchored to the bottom-left of the decor view and lifted by cpt_108dp.
            mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.LEFT | Gravity.BOTTOM, 0, getResources().getDimensionPixelSize(R.dimen.cpt_108dp));
        }
    }

    /**
     * 隐藏弹窗逻辑
     */
    private void hideVivoGoBackPopupWindow() {
        // Dropping the references makes the next updateVivoDeeplinkDataFromIntent build a fresh
        // popup, and stops onBackPressed from routing to handleVivoGoBack.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
            mPopView = null;
        }
    }

    /**
     * Opens back_url as a browsable VIEW intent in a new task, with component and selector cleared
     * so resolution goes by data and category. Any exception from parsing or starting the activity
     * is caught and printed. The popup is hidden whether or not the launch worked.
     */
    private void handleVivoGoBack() {
        try {
            Intent mIntent = new Intent("android.intent.action.VIEW");
            mIntent.setData(Uri.parse(mVivoDeeplinkBackUrl));
            mIntent.addCategory(Intent.CATEGORY_BROWSABLE);
            mIntent.setComponent(null);
            mIntent.setSelector(null);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hideVivoGoBackPopupWindow();
    }


    /**
     * 延时1秒初始化
     */
    private void delayInit() {
        // Runs on a global worker thread after 1000 ms; the isDestroy check covers the activity
        // being destroyed within that delay.
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                WebPageReportUtils.statiscisAppInstall(MainActivity.this);
                RouterManager.getInstance().getAccountProvider().getActivityChannel();
            }
        }, 1000);
    }

    private void delayAfterSplashScreen() {
        // Starts on a worker thread as soon as the splash is hidden. The presenter null checks
        // matter because onDestroy sets mMainPresener to null.
        ThreadUtils.runInGlobalWorkThread(new Runnable() {
            @Override
            public void run() {
                if (isDestroy) {
                    return;
                }
                TaskManager.getInstance(MainActivity.this).checkCoinStatus();
                if (mMainPresener != null) {
                    mMainPresener.checkWithdrawGuideQualification();
                }
                ((IMallService) ARouter.getInstance().build("/mall/provider/MallService").navigation()).getOrderCountFromNet();
                if (mMainPresener != null) {
                    mMainPresener.checkNotification();
                }
                // The callback reads the int under "data" and stores it in BusinessHelper.
                RouterManager.getInstance().getMallService().getCommonConfig(2300, "key_phone_verify_type"
                        , (t) -> {
                            setPhoneVerifyType(t);
                        });
            }

            private void setPhoneVerifyType(JSONObject t) {
                // optInt returns the default 0 when "data" is missing or not a number.
                int type = t.optInt("data", 0);
                BusinessHelper.getInstance().setKeyPhoneVerifyType(type);
            }
        });
    }

    /**
     * 获取 我的红包列表  以便于弹出红包对话框
     */
    private void getMyRedEnvelopeListInMain() {
        // Does nothing unless the user is logged in and the "has_show_choose_sex_dialog" flag is
        // true. Called when the auth dialog is dismissed and on AccountEvent 3.
        if (!mAccountService.isLogined(this)) {
            return;
        }
        if (!mSharePreferencesManager.getBoolean("has_show_choose_sex_dialog", false)) {
            return;
        }
        mMainPresener.getMyRedEnvelopeListForPop();
    }

    /**
     * 激活次数+1
     */
    private void saveLaunchCount(final Context context) {
        // Read, increment and write on each onCreate: a stored 0 (or a missing key) becomes 1,
        // then 2 on the next launch.
        SharedPreferenceUtils preferenceUtils = SharedPreferenceUtils.getAdvertisementDialogPrivatePreference(context);
        int launchCount = preferenceUtils.getInt("is_first_login_by_adv_dialog", 0);
        launchCount++;
        preferenceUtils.putInt("is_first_login_by_adv_dialog", launchCount);
        preferenceUtils.commit();
    }

    private void checkAppUpgrade() {
        // A new manager is created for each call, and startCheck runs at once during onCreate.
        AppUpgradeManager mAppUpgradeManager = new AppUpgradeManager(this);
        mAppUpgradeManager.startCheck();
    }

    /**
     * 获取升级数据，并传递给升级界面
     */
    private void checkApkUpgrade() {
        // The response listener does its parsing off the UI thread and posts all UI work to it.
        // opStatus 0, or updateData that parses to null, runs the search-recommend check instead
        // of an upgrade dialog. The error listener is null, so failures produce no callback from
        // here.
        MainTabModel model = MainTabModel.getInstance(this);
        try {
            model.getApkFromNet(this,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            if (isDestroy) {
                                return;
                            }
                            // optInt gives 0 when opStatus is missing, so a response without it
                            // takes the no-upgrade path.
                            final int opStatus = response.optInt("opStatus");
                            if (opStatus == 0) {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RouterManager.getInstance().getSearchService().checkSearchRecommend(MainActivity.this, true);
                                    }
                                });
                                return;
                            }
                            String updateResult = response.optString("updateData");
                            final ApkUpdateData updateData = JSON.parseObject(updateResult, ApkUpdateData.class);
                            if (updateData == null) {
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RouterManager.getInstance().getSearchService().checkSearchRecommend(MainActivity.this, true);
                                    }
                                });
                                return;
                            }

                            ThreadUtils.runInUIThread(new Runnable() {
                                @Override
                                public void run() {
                                    final ApkUpgradeDialog apkUpgradeDialog = new ApkUpgradeDialog(MainActivity.this);
                                    apkUpgradeDialog.setData(updateData);
                                    apkUpgradeDialog.show();
                                }
                            });
                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断是否是第一次启动，
     * 如果是第一次启动则记录标记，
     * 否则检测升级
     */
    private void initGuidePage() {
        // The "show_guide_main" key defaults to true, so on the first run it is set to false and
        // the upgrade check is skipped; later runs check for an upgrade. The clipboard and
        // search-recommend steps run only while the auth dialog flag is false.
        // HomeMessageEvent(17) is posted in both cases.
        boolean isFirstStart = mSharePreferencesManager.getBoolean("show_guide_main", true);
        if (isFirstStart) {
            mSharePreferencesManager.putBoolean("show_guide_main", false);
            mSharePreferencesManager.commitImmediate();
        } else {
            checkApkUpgrade();
        }
        if (!checkAuthoDialog()) {
            RouterManager.getInstance().getSearchService().checkClipboardText(this);
            // Posted sticky, so subscribers that register after this post still receive it.
            EventBus.getDefault().postSticky(new HomeMessageEvent(15));
            RouterManager.getInstance().getSearchService().setCheckSearchRecommend(true);
        }
        EventBus.getDefault().post(new HomeMessageEvent(17));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes the later getIntent() in updateVivoDeeplinkDataFromIntent read this new
        // intent, and inject re-reads the @Autowired fields from its extras before the tab switch.
        setIntent(intent);
        ARouter.getInstance().inject(this);
        switchTabByValue();
        if (fragmentList != null) {
            for (Fragment fragment : fragmentList.values()) {
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    // The same intent object is extended and passed to each BaseFragment, so every
                    // fragment sees the same classify index and scroll flag.
                    intent.putExtra("classify_index", mClassifyIndex);
                    intent.putExtra("is_scroll_to_flow_list_home_page", isScrollToFlowListByHomePage);
                    baseFragment.onNewIntent(intent);
                }
            }
        }
        // True here, because the splash has already finished and the popup can be shown right
        // away.
        updateVivoDeeplinkDataFromIntent(true);
    }

    /**
     * 在{@link MainActivity#setContentView}之前初始化的工作
     */
    private void initBeforeContentView() {
        // Registers push handling with this activity before the content view exists.
        mPushService = (PushService2) ARouter.getInstance().build("/mall_push/provider/PushProviderService").navigation();
        mPushService.registerPushOnMainActivity(this);

        // 设置全屏显示
        FullscreenUtils.fullscreen(this);
        // Cleared again in the splash hide callback to bring the status bar back.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    private void initView() {
        pageLoading = findViewById(R.id.page_loading);
        mAuthoDialogStub = findViewById(R.id.viewstub_dialog_autho);
        // The pref defaults to true, so a fresh install inflates the dialog; dismissing it fetches
        // the red envelope list.
        if (checkAuthoDialog()) {
            mAuthoDialog = (MainAuthoDialog) mAuthoDialogStub.inflate();
            mAuthoDialog.setDialogCallBack(new MainAuthoDialog.DismissCallback() {
                @Override
                public void dismissCall() {
                    getMyRedEnvelopeListInMain();
                }
            });
        }
        mainFragmentContainer = findViewById(R.id.main_fragment_container);
        // 不使用ViewPager的缓动效果
        mainFragmentContainer.setIsCloseScrollAnim(true);
        // Posted so it runs once the pager has layout params. The negative bottom margin extends
        // the pager under the tab bar by main_tab_height_exceed.
        mainFragmentContainer.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mainFragmentContainer.getLayoutParams();
                params.bottomMargin = -getResources().getDimensionPixelSize(R.dimen.main_tab_height_exceed);
            }
        });
        mTabLayout = findViewById(R.id.main_tablayout);
        mSplashScreen = findViewById(R.id.layout_startup);
        // Order here: start the worker task, restore the status bar, bump the launch counter, let
        // waiting dialogs appear, run the guide step, check waiting dialogs, post MainPageEvent,
        // check permissions and finally show the deeplink popup.
        mSplashScreen.setCallback(new SplashScreen.SplashScreenCallback() {
            @Override
            public void onSplashScreenInVisible() {
                delayAfterSplashScreen();
                //添加系统的状态栏
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                // Counter of splash completions, written at once; a stored 4 becomes 5.
                int launchTime = mSharePreferencesManager.getInt("app_launch_frequency", 0);
                launchTime++;
                mSharePreferencesManager.putInt("app_launch_frequency", launchTime);
                mSharePreferencesManager.commitImmediate();
                //开屏结束后允许被弹出
                WaitDialogManager.getInstance().setVisible(false);
                initGuidePage();
                WaitDialogManager.getInstance().checkWaitDialog(MainActivity.this);

                EventBus.getDefault().post(new MainPageEvent());
                MustCheckPermissionActivity.checkPermission();
                showVivoGoBackPopupWindow();
            }
        });
        // The tab layout is told about the guide only when the key has been written, for example
        // by the new-user branch of handleLoginEvent.
        if (SharedPreferenceUtils.getDefaultSharedPreference(this).contains("show_guide_mine")) {
            boolean isGuideToMine = SharedPreferenceUtils.getDefaultSharedPreference(this).getBoolean("show_guide_mine", false);
            mTabLayout.setIsGuideToMine(isGuideToMine);
        }
        mErrorLayoutStub = (ViewStub) findViewById(R.id.viewstub_error);
        mUngetRedpacketBtn.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View view) {
                mMainPresener.openRedpacket();
            }
        });
    }

    /**
     * 初始化所有Fragment
     */
    private void initFragment() {
        // Only installs the page listener and binds the tab layout; the fragments arrive later
        // through updateFragments.
        if (mainFragmentContainer == null) {
            return;
        }

        fragmentList = new LinkedHashMap<Integer, Fragment>();

        //主页ViewPager滑动事件监听
        mainFragmentContainer.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (fragmentList != null && !isDestroy) {
                    int postion = mainFragmentContainer.getCurrentItem();

                    // Only a real change of tab calls onUnSelected on the old fragment and
                    // onSelected on the new one. curTab is updated in between so getCurFragment
                    // returns the new one.
                    if (postion != curTab) {
                        Fragment fragment = getFragment(curTab);
                        if (fragment != null && fragment instanceof BaseFragment) {
                            ((BaseFragment) fragment).onUnSelected();
                        }
                        curTab = postion;
                        fragment = getCurFragment();
                        if (fragment != null && fragment instanceof BaseFragment) {
                            ((BaseFragment) fragment).onSelected();
                        }
                    }
                }
                // These run on every selection, even when the position equals curTab.
                mTabLayout.onSelected(position);
                mTabLayout.doBottomTabClickStat(position);
                refreshUvDialogStatus(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Binds the tab layout to the pager so tab clicks and pages stay in step.
        mTabLayout.setViewPager(mainFragmentContainer);
    }

    /**
     * 接收登陆事件监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginEvent(AccountEvent event) {
        switch (event.getWhat()) {
            // Event 3: a new user gets the persisted "show_guide_mine" flag and a red point on the
            // mine tab, then the red envelope list and the withdraw guide are checked for every
            // user.
            case 3:
                if (mAccountService.isLogined(this) && mAccountService.getUserInfo(this).isNewUser()) {
                    mTabLayout.setIsGuideToMine(true);
                    SharedPreferenceUtils preferenceUtils = SharedPreferenceUtils.getDefaultSharedPreference(this);
                    preferenceUtils.putBoolean("show_guide_mine", true);
                    preferenceUtils.commit();
                    mTabLayout.updateMineTabRedPoint();
                }
                getMyRedEnvelopeListInMain();
                mMainPresener.checkWithdrawGuideQualification();
                break;
            // Event 4 falls through into default, which does nothing more.
            case 4:
                mMainPresener.checkWithdrawGuideQualification();
            default:
                break;
            // Event 23 asks the presenter to reload the tab data.
            case 23:
                mMainPresener.refreashTabData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleGlobalEvent(GlobalEvent event) {
        if (event == null) {
            return;
        }
        if (event.getWhat() == 2) {
            // Only event 2 is handled: it sets up the cart-analysis web view.
            AnalysisTbCartsManager.getInstance(MainActivity.this).initWebView(MainActivity.this, false, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMainEvent(MainTabEvent event) {
        if (event == null || isDestroy) {
            return;
        }
        switch (event.getWhat()) {
            // Success: hide any error view and the loader, show the top line, apply the tabs, and
            // upload the timing if one is pending.
            case 2:
                if (mErrorView != null) {
                    mErrorView.hide();
                }

                pageLoading.setVisibility(View.GONE);
                mTabTopLine.setVisibility(View.VISIBLE);
                handleMainTabDataReturn(event);
                TimeStatisticsManager.getInstance().uploadTimeStatistics("MainActivity_getTabData_success");
                if (mStatisicsGetTabData != -1) {
                    TimeStatisticsManager.getInstance().uploadTimeStatistics("MainActivity_getTabData_success", System.currentTimeMillis() - mStatisicsGetTabData);
                    mStatisicsGetTabData = -1;
                }
                break;
            case 3:
                // Marks the failure so onResume requests the tabs again.
                mIsTabFail = true;
                // Inflates the error view on the first failure so that the show call below has a
                // view.
                inflateErrorView();
                mErrorView.show();
                pageLoading.setVisibility(View.GONE);
                TimeStatisticsManager.getInstance().uploadTimeStatistics("MainActivity_getTabData_fail");

                if (mStatisicsGetTabData != -1) {
                    TimeStatisticsManager.getInstance().uploadTimeStatistics("MainActivity_getTabData_fail", System.currentTimeMillis() - mStatisicsGetTabData);
                    mStatisicsGetTabData = -1;
                }
                break;
            default:
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMallEvent(ActivityEvent event) {
        if (event == null || isDestroy) {
            return;
        }
        if (event.getWhat() == 3) {
            // Event 3 must carry an Integer as its data, because of the cast.
            mTabLayout.updateRedpacketNum((Integer) event.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePushEvent(PushEvent event) {
        if (event == null || isDestroy) {
            return;
        }
        //收到透传消息
        if (event.getWhat() == 16 && event.getEventCode().intValue() != 8887 && mMainPresener != null) {
            mMainPresener.handlePushEvent(event.getData());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCheckingSwitchEvent(CheckingSwitchEvent event) {
        if (event == null || isDestroy) {
            return;
        }
        // Only refreshes the auth dialog when it has been inflated.
        if (event.getWhat() == 1 && mAuthoDialog != null) {
            mAuthoDialog.updateCheckingSwitch();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleTabLayoutEvent(TabLayoutEvent event) {
        if (event == null) {
            return;
        }
        // The mask is applied only while the first tab is current; event.color must be a colour
        // string that Color.parseColor accepts. Any other case makes the parent transparent and
        // not clickable.
        if (event.showMask) {
            if (curTab == 0) {
                flTabLayoutParent.setClickable(true);
                flTabLayoutParent.setBackgroundColor(Color.parseColor(event.color));
            } else {
                flTabLayoutParent.setClickable(false);
                flTabLayoutParent.setBackgroundResource(R.color.color_00000000);
            }
        } else {
            flTabLayoutParent.setClickable(false);
            flTabLayoutParent.setBackgroundResource(R.color.color_00000000);
        }
    }

    /**
     * 处理main事件
     */
    private void handleMainTabDataReturn(MainTabEvent event) {
        if (event == null) {
            return;
        }
        Object data = event.getData();
        // Any data other than a MainTabDataBean is ignored, and the tabs are left as they are.
        if (!(data instanceof MainTabDataBean)) {
            return;
        }

        // Shows the auth dialog on every tab arrival while the pref is still true.
        if (checkAuthoDialog() && mAuthoDialog != null) {
            mAuthoDialog.show();
        }

        MainTabDataBean bean = (MainTabDataBean) data;
        mTabLayout.updateTabBgImg(bean.getTabThemeBgImg());
        updateMainPage(bean.getTabList());
        // Captured before mIsTabUpdated is set, because switchTabByValue needs that flag to be
        // true to act.
        boolean firstTabs = !mIsTabUpdated;
        mIsTabUpdated = true;
        // The first tabs in take the launch's tab (the call in onCreate came before them).
        if (firstTabs) {
            switchTabByValue();
        }
    }

    /**
     * The tab list last applied, in pager order. It is used for the equality skip and by
     * refreshUvDialogStatus to turn a pager position into a tab id.
     */
    private List<MainTabBean> oldMainTabBeans;

    /**
     * 更新主界面TabBar和Fragment
     */
    private void updateMainPage(final List<MainTabBean> mainTabBeans) {
        // 如果传入的参数和oldMainTabBeans相同，则什么也不做
        if (oldMainTabBeans != null && oldMainTabBeans.equals(mainTabBeans)) {
            return;
        }
        if (mainTabBeans == null || mainTabBeans.isEmpty()) {
            return;
        }
        this.oldMainTabBeans = mainTabBeans;
        mTabLayout.updateTabLayoutFromNet(mainTabBeans);
        updateFragments(mainTabBeans, true);
        flTabLayoutParent.requestLayout();
        BusinessHelper.getInstance().setMainBarSize(mainTabBeans.size());
    }

    /**
     * 更新主页面fragment数据
     *
     * @param mainTabBeans
     * @param isExceedMaxTab 是否复用已有的Fragment
     */
    private void updateFragments(List<MainTabBean> mainTabBeans, boolean isExceedMaxTab) {
        // Builds a new id-to-fragment map in the order of the beans, reusing fragments from the
        // previous map where allowed. It then installs or refreshes the adapter and selects the
        // default tab without animation, which overrides the current selection.
        LinkedHashMap<Integer, Fragment> mainTabFragmentListNew = new LinkedHashMap<>();

        // 找到需要第一个选中的tab对应的position，没有则为0
        int index = 0;
        // The default index is the first bean marked default-selected: for [A, B(default), C] it
        // is 1. With none marked the loop ends at size and is reset to 0 below.
        for (MainTabBean bean : mainTabBeans) {
            if (bean.isTabDefaultSelected()) {
                break;
            }
            index++;
        }
        if (index >= mainTabBeans.size()) {
            index = 0;
        }

        for (int i = 0; i < mainTabBeans.size(); i++) {
            MainTabBean bean = mainTabBeans.get(i);
            int key = bean.getId();
            int tabType = bean.getTabType();

            boolean isNeedTwoLevel = false;
            // Every tab except the default one gets the lazy-init flag in its arguments.
            boolean isLazyInit = index != i;

            Fragment fragment = null;
            // A new fragment is made when reuse is off, when no fragment exists for this id, or
            // when the existing one is a DefaultFragment, which is never reused. With reuse off
            // the assignment is short-circuited, so fragment stays null until created.
            if (!isExceedMaxTab || (fragment = fragmentList.get(key)) instanceof DefaultFragment || fragment == null) {
                // 原生tab
                if (key == 1002) {
                    fragment = new MineFragment();
                } else if (key == 1007) {
                    fragment = new SearchFragment();
                } else if (key == 2011) {
                    fragment = new CollectCenterFragment();
                    // Stored one-based: a collect tab at position 2 is stored as 3.
                    BusinessHelper.getInstance().setCollectTabIndex(i + 1);
                } else if (key == 2000) {
                    fragment = new DefaultFragment();
                } else if (key == 2010) {
                    fragment = new CategoryFragment();
                } else if (key == 2013) {
                    fragment = new NewsHomeFragment();
                } else if (key == 2014) {
                    fragment = new SceneSdkSignFragment();
                    ((SceneSdkSignFragment) fragment).setStartFrom("首页tab");
                } else if (key == 2012) {
                    fragment = new ShoppingCartFragment();
                } else if (key == 2026) {
                    fragment = AppContextHolder.generateWheelFragment("首页tab", false);
                } else {
                    // 根据type判断分类页
                    if (tabType == 4) {
                        fragment = new ClassifyFragment();
                        isNeedTwoLevel = true;
                    } else if (tabType == 2) {
                        fragment = new DefaultFragment();
                    } else {
                        if (tabType == 5) {
                            fragment = SceneWebFragment.newInstance();
                            ((SceneWebFragment) fragment).setUrl(NetHostConfig.getWebHost() + bean.getRedirectUrl());
                        } else {
                            fragment = new LegendaryCouponFragment();
                        }
                    }
                }
                // Marks the default tab's new fragment as already selected.
                if (fragment instanceof BaseFragment && index == i) {
                    ((BaseFragment) fragment).setHasSelect(true);
                }
                if (fragment instanceof BaseFragment && i == index) {
                    ((BaseFragment) fragment).setHasSelect(true);
                }
            } else {
                // 复用已有的Fragment
                if (key == 2011) {
                    BusinessHelper.getInstance().setCollectTabIndex(i + 1);
                } else if (key == 2014) {
                    ((SceneSdkSignFragment) fragment).setStartFrom("首页tab");
                } else if (tabType == 4) {
                    isNeedTwoLevel = true;
                }
            }
            if (fragment != null) {
                // Existing arguments are kept and overwritten, so a reused fragment receives this
                // refresh's tab values.
                Bundle bundle = fragment.getArguments();
                if (bundle == null) {
                    bundle = new Bundle();
                    fragment.setArguments(bundle);
                }
                bundle.putInt("key_tab_value", bean.getId());
                bundle.putBoolean("key_tab_net", true);
                bundle.putString("url", bean.getRedirectUrl());
                bundle.putString("key_search_bar_bg_img", bean.getSearchBarBgImg());
                bundle.putString("title", bean.getTabName());
                bundle.putBoolean("key_tab_lazy_init", isLazyInit);
                bundle.putBoolean("isNeedTwoLevel", isNeedTwoLevel);
            }
            // Keyed by id, so if two beans share an id the later fragment replaces the earlier one
            // but keeps the earlier position in the map.
            mainTabFragmentListNew.put(key, fragment);
        }
        // Fragments whose ids are gone from the new list are dropped with the old map.
        fragmentList = mainTabFragmentListNew;

        // Keeps every page alive: 5 tabs give a limit of 4. With one tab the limit is 0, which
        // ViewPager raises to its minimum of 1.
        mainFragmentContainer.setOffscreenPageLimit(fragmentList.size() - 1);
        // The first update creates and attaches the adapter; later updates swap its list and
        // notify it.
        if (mUpdatedFragmentAdapter == null) {
            mUpdatedFragmentAdapter = new MainSectionsPagerAdapter2(getSupportFragmentManager());
            mUpdatedFragmentAdapter.setFragments(new ArrayList<Fragment>(fragmentList.values()));
            mainFragmentContainer.setAdapter(mUpdatedFragmentAdapter);
        } else {
            mUpdatedFragmentAdapter.setFragments(new ArrayList<Fragment>(fragmentList.values()));
            mUpdatedFragmentAdapter.notifyDataSetChanged();
        }
        setCurrentItem(index);
    }

    /**
     * Returns null until the adapter exists, or when the adapter has no fragment at curTab.
     */
    public Fragment getCurFragment() {
        Fragment fragment = getFragment(curTab);
        return fragment;
    }

    private Fragment getFragment(int tableIndex) {
        Fragment fragment = null;
        if (mUpdatedFragmentAdapter != null) {
            fragment = mUpdatedFragmentAdapter.getFragmentByPosition(tableIndex);
        }
        return fragment;
    }

    /**
     * 通过传进来的value切换选中的Fragment
     */
    private void switchTabByValue() {
        // Does nothing until tab data has been applied. A pending pedometer jump wins if the
        // presenter finds an index of 0 or more. Otherwise the first fragment whose
        // "key_tab_value" equals mTabValue is selected: for tabs with ids [2000, 1002] and
        // mTabValue 1002, position 1 is chosen. If nothing matches and mTabValue is 2012, the
        // carts activity opens instead.
        if (mainFragmentContainer == null) {
            return;
        }
        if (mIsTabUpdated && mUpdatedFragmentAdapter != null) {

            if (isJumpPedometerTab) {
                isJumpPedometerTab = false;
                int index = mMainPresener.getPedometerTab(mUpdatedFragmentAdapter);
                if (index >= 0) {
                    setCurrentItem(index);
                    return;
                }
            }

            for (int i = 0; i < mUpdatedFragmentAdapter.getCount(); i++) {
                Fragment fragment = mUpdatedFragmentAdapter.getFragmentByPosition(i);
                if (fragment == null) {
                    continue;
                }
                // Fragments without arguments cannot match and are skipped.
                if (fragment.getArguments() == null) {
                    continue;
                }

                if (fragment.getArguments().getInt("key_tab_value") == mTabValue) {
                    setCurrentItem(i);
                    if (WATERFALL_FLOW_SLIPSTATE_RED_ENVELOPE_TOP == waterfallFlowSlipState) {
                        RedPacketStateEvent redPacketStateEvent = new RedPacketStateEvent();
                        redPacketStateEvent.forcibly = true;
                        EventBus.getDefault().post(redPacketStateEvent);
                    } else if (PRODUCT_READ_TIP_FLOW_TOP == waterfallFlowSlipState) {
                        EventBus.getDefault().post(new ClassifyEvent(12));
                    }
                    if (openSecondFloor) {
                        EventBus.getDefault().post(new MainStateEvent());
                    }
                    return;
                }
            }
            if (mTabValue == 2012) {
                ARouter.getInstance().build("/mycarts/MyCartsActivity").navigation();
            }
        }
    }

    private void setCurrentItem(int index) {
        // false means the tab changes without a smooth scroll.
        mainFragmentContainer.setCurrentItem(index, false);
        // onPageSelected also calls this, and uvDialogStatus stops the refresh from running twice.
        refreshUvDialogStatus(index);
    }

    private void refreshUvDialogStatus(int index) {
        // Turns the position into a tab id through oldMainTabBeans, so the list must match the
        // adapter order.
        int tabValue = oldMainTabBeans.get(index).getId();
        // For id 2014 the UV jump config is refreshed the first time that tab is selected in this
        // activity instance, then the id is recorded.
        if (tabValue == 2014 && !uvDialogStatus.get(tabValue, false)) {
            UserUvValueManager.getInstance().refreshJumpConfigsStatusBuySdkType("scenesdk_sign");
            uvDialogStatus.put(tabValue, true);
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses are offered in order to the ad dialog, the guide layer, the auth dialog,
        // the current fragment, the deeplink popup and the sign-coin dialog; only then does the
        // double-press exit apply.
        View content = findViewById(android.R.id.content);
        // 拦截弹窗回退事件
        AdDialogView dialogView = content.findViewWithTag(AdDialogView.class.getName());
        if (dialogView != null && dialogView.onBackPressed()) {
            return;
        }
        // 拦截引导浮层回退事件
        CommonGuideView guideView = content.findViewWithTag(CommonGuideView.class.getName());
        if (guideView != null) {
            guideView.hide(false);
            return;
        }
        // 增加遮罩点击判断，防止点击后显示退出优惠语
        if (mAuthoDialog != null && mAuthoDialog.onBackPressed()) {
            return;
        }
        Fragment fragment = getCurFragment();
        // Only DefaultFragment, ClassifyFragment and ShoppingCartFragment are offered the back
        // press.
        if (fragment != null && fragment instanceof BaseFragment && ((
                fragment instanceof DefaultFragment
                        || fragment instanceof ClassifyFragment
                        || fragment instanceof ShoppingCartFragment)) &&
                ((BaseFragment) fragment).onBackPressed()) {
            return;
        }

        // While the deeplink popup is showing, back opens back_url instead of leaving.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            handleVivoGoBack();
            return;
        }
        if (mAccountService.getSignCoinStatus() && !BusinessHelper.getInstance().isCloseGameModule()) {
            SignCoinDialog signCoinDialog = new SignCoinDialog(this);
            signCoinDialog.show();
        } else if (mLastBackPressTime == 0 || System.currentTimeMillis() - mLastBackPressTime > QUIT_CLICK_DURATION) {
            mLastBackPressTime = System.currentTimeMillis();
            ToastUtils.makeText(this, R.string.main_exit_backpress_tips, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering EventBus first stops the event handlers from touching views that are torn
        // down below.
        EventBus.getDefault().unregister(this);
        RedPacketManager.getInstance().unregister();
        unregisterReceiver(mRreceiver);
        hideVivoGoBackPopupWindow();
        if (mUpdatedFragmentAdapter != null) {
            mUpdatedFragmentAdapter.destroy();
            mUpdatedFragmentAdapter = null;
        }
        if (mErrorView != null) {
            mErrorView.clean();
        }

        // mSplashScreen is used without a null check, so onDestroy relies on initView having found
        // it.
        mSplashScreen.destroy();

        mTabLayout = null;
        fragmentList = null;

        mainFragmentContainer = null;

        AdWebViewManager.getInstance(MainActivity.this).destroyWebView();
        ActivityTracker.getInstance().destroy();
        mMainPresener.destroy();
        // Set to null so the worker tasks, which check for null, stop calling into it.
        mMainPresener = null;

        AnalysisTbCartsManager.getInstance(MainActivity.this).clean(MainActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result on to UMShareAPI so share flows started from this screen get their
        // callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Retries a failed tab request when the user comes back, and clears the flag at once so
        // one failure gives one retry per resume.
        if (mIsTabFail) {
            mMainPresener.requestTabData();
            mIsTabFail = false;
        }
        if (!mIsTabFail && mTabLayout != null) {
            mTabLayout.onResume();
        }
        mMainPresener.resume();
        // When the UV value dialog is shown, the waiting-dialog check is skipped and the
        // main-activity visible flag is not set on this resume.
        if (!UserUvValueManager.getInstance().showUserUvValueDialog(this)) {
            WaitDialogManager.getInstance().checkWaitDialog(this);
            WaitDialogManager.getInstance().setMainActivityVisible(true);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Cleared on pause so the waiting dialog manager knows the main screen is not in front.
        WaitDialogManager.getInstance().setMainActivityVisible(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The flag is set outside this class and reset in updateVivoDeeplinkDataFromIntent; while
        // it is true the popup is removed on start.
        if (VivoGoBackManager.HAS_BACK_BACKGROUND) {
            hideVivoGoBackPopupWindow();
        }
    }

    private boolean mTestModeSwitchCanClick = false;

    /**
     * Debug builds only: a label shows the current host. Long presses alternate between two
     * states. The first makes the label opaque and attaches a click that opens the host-switch
     * dialog. The next fades it, removes that click and opens the test page helper.
     */
    private void initTextMode() {
        if (DebugConfig.isDebug()) {
            final TextView testModeSwitch = findViewById(R.id.test_mode_switch);
            testModeSwitch.animate().alpha(0.5f);
            testModeSwitch.setVisibility(View.VISIBLE);
            testModeSwitch.setText(TestHostSwitchDialog.getCurrentHost());
            testModeSwitch.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    if (mTestModeSwitchCanClick) {
                        testModeSwitch.animate().alpha(0.5f);
                        testModeSwitch.setOnClickListener(null);
                        TestPageHelper.newInstance(MainActivity.this);
                    } else {
                        testModeSwitch.animate().alpha(1);
                        testModeSwitch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                TestHostSwitchDialog testLoginHelper = new TestHostSwitchDialog(MainActivity.this);
                                testLoginHelper.show();
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        });
                    }
                    mTestModeSwitchCanClick = !mTestModeSwitchCanClick;
                    return true;
                }
            });
        }
    }

    /**
     * Defaults to true when the key is absent, so the auth dialog applies until the pref is
     * written as false.
     */
    private boolean checkAuthoDialog() {
        return SharedPreferenceUtils.getDefaultSharedPreference(this).getBoolean("main_autho_dialog_show", true);
    }

    @Override
    public void updateGetMoneyTipVisible(boolean isGetMoneyTipVisible, int currentVisibleTabId) {
    }

    @Override
    public void updateRedpacketBtn(boolean isShowRedpacketDialog) {
        // The pop-show event is tracked only when the button goes from not visible to visible, so
        // repeated calls while it is visible do not track again.
        if (mUngetRedpacketBtn.getVisibility() != View.VISIBLE && isShowRedpacketDialog) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pop_title", "领订单红包浮窗");
                jsonObject.put(StatisticsKeys.POP_SHOW_BELONG_PAGE_TITLE, "首页");
                SensorsDataAPI.sharedInstance().track(StatisticsEvent.POP_SHOW, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // INVISIBLE rather than GONE, so the button keeps its layout space.
        mUngetRedpacketBtn.setVisibility(isShowRedpacketDialog ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showSurpriseRedDialog(List<RebateRedpacksBean> list, int action) {
        // Action 1 shows the daily dialog with only the first item, so the list must not be empty
        // then; any other action shows the list dialog. The dialog-layer flag is set after show
        // and cleared on dismiss.
        Dialog dialog;
        if (action == 1) {
            dialog = new SurpriseRedDailyDialog(this, list.get(0), 1000);
        } else {
            dialog = new SurpriseRedListDialog(MainActivity.this, list, 1000);
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                RouterManager.getInstance().getMallService().setDialogLayreVisible(false);
            }
        });
        dialog.show();
        RouterManager.getInstance().getMallService().setDialogLayreVisible(true);
    }

    @Override
    public void finish() {
        // The current BaseFragment can veto finishing; this also applies to the finish that the
        // double-press exit reaches through super.onBackPressed.
        Fragment current = getCurFragment();
        if (current != null && current instanceof BaseFragment && !((BaseFragment) current).isCanFinish()) {
            return;
        }
        super.finish();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        TimeStatisticsManager.getInstance().uploadTimeStatistics("MainActivity_onWindowFocusChanged");
    }

    private void inflateErrorView() {
        // ViewStub.inflate works only once, so the error view is inflated on the first failure and
        // reused after that.
        if (mErrorView == null) {
            mErrorView = (CommonErrorView) mErrorLayoutStub.inflate();
            mErrorView.setRefrshBtClickListner(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // If an earlier device activation upload failed, the flag is cleared and the
                    // upload retried before the tab request is repeated.
                    final SharedPreferenceUtils preferenceUtils = SharedPreferenceUtils.getDefaultSharedPreference(v.getContext());
                    boolean isUploadActivate = preferenceUtils.getBoolean("upload_device_activate_fail", false);
                    if (isUploadActivate) {
                        preferenceUtils.putBoolean("upload_device_activate_fail", false);
                        preferenceUtils.commit();
                        mAccountService.uploadDeviceActivate();
                    }
                    mErrorView.startLoading();
                    mMainPresener.requestTabData();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
