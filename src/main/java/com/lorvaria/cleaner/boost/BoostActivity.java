/*
 * Runs the phone-boost page, which lists running apps with their memory use, lets the user pick
 * some and stops the picked ones through BoostManager. The page registers a main-looper
 * CallbackHandler with BoostManager, asks it to load running apps, and updates the list, header
 * text, memory totals and colour level as load and stop messages come back. Before loading, it may
 * first show a usage-permission dialog, and it waits for the shared-element enter transition. The
 * list adapter, the view holder and the flags mLoadRunningAppFinish and mHasFirstLoad are shared
 * state. Button clicks, row clicks and the handler all read that state.
 */
package com.lorvaria.cleaner.boost;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.transition.Transition;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.AppContextHolder;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.accessibility.AccessibilityGuide;
import com.lorvaria.cleaner.anim.ResultAnimHelper;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.base.activity.BaseDialogActivity;
import com.lorvaria.cleaner.boost.consts.BoostConstants;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.boost.data.BoostProcessInfo;
import com.lorvaria.cleaner.boost.data.RecWhiteComparator;
import com.lorvaria.cleaner.boost.dialog.BoostPowerDialog;
import com.lorvaria.cleaner.boost.model.PowerboostDialogStore;
import com.lorvaria.cleaner.boost.view.BoostListAdapter2;
import com.lorvaria.cleaner.boost.view.BoostPageHolder;
import com.lorvaria.cleaner.dialog.DialogUtils;
import com.lorvaria.cleaner.dialog.RequestUsagePermissionDialog;
import com.lorvaria.cleaner.main.CleanerMainService;
import com.lorvaria.cleaner.setting.activity.BlankTaskIgnoreActivity;
import com.veltatro.test.DebugConfig;
import com.lorvaria.cleaner.transition.CircleTransform;
import com.lorvaria.cleaner.utils.AccessibilityUtils;
import com.lorvaria.cleaner.utils.CleanRecordUtils;
import com.lorvaria.cleaner.utils.FileSizeUtils;
import com.lorvaria.cleaner.utils.NavigationUtils;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.lorvaria.cleaner.utils.StatisticsUtils;
import com.lorvaria.cleaner.utils.TransitionUtils;
import com.lorvaria.cleaner.utils.status.StatusBarUtils;
import com.lorvaria.cleaner.view.CommonActionBar;
import com.lorvaria.cleaner.view.CommonCleanButton;
import com.lorvaria.cleaner.view.StickyLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

/**
 * Activity for the boost page; it depends on the inherited mIsDestroy flag to ignore late
 * callbacks after destruction.
 */
public class BoostActivity extends BaseDialogActivity {
    private final boolean DEBUG = DebugConfig.isDebug();
    private final String TAG = BoostActivity.class.getSimpleName();
    private BoostPageHolder mViewDelegate;
    private BoostListAdapter2 mListAdapter2;
    /**
     * Built on the main looper so that BoostManager results always reach the views on the UI
     * thread; it is registered in startToLoad and unregistered in onDestroy.
     */
    private CallbackHandler mCallbackHandler = new CallbackHandler(Looper.getMainLooper());
    /**
     * Set false when a load starts and true only after the final load message, so the boost button
     * does nothing while a scan is in progress.
     */
    private boolean mLoadRunningAppFinish = false;
    private boolean hasPermissionPowerBoost;
    private RecWhiteComparator mBoostMemorySizeComparator;
    /**
     * Stores how many times the power-boost dialog has been shown; that count decides whether the
     * dialog or the accessibility button appears.
     */
    private PowerboostDialogStore mModel;
    private Context mContext;

    private Integer mSinglePermissionId;
    /**
     * Guards startFirstLoadData, which can be reached both from the transition end and from the
     * delayed fallback; only the first call starts a load.
     */
    private boolean mHasFirstLoad = false;

    /**
     * Intent action handled in onNewIntent to remove one row by the "key_index" extra.
     */
    public static final String ACTION_DELETE_ONE = "com.lorvaria.cleaner.main.CleanerMainService.ACTION_DELETE_ONE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewDelegate = new BoostPageHolder();
        final View rootView = mViewDelegate.init(LayoutInflater.from(this), R.layout.activity_boost);
        setContentView(rootView);
        StatusBarUtils.setStatusBarLightMode(this, -1);

        mContext = this;

        // 每第二次加速前先请求使用情况权限，无论结果如何都继续加载
        int useBoostTime = SettingsUtils.getUseBoostTimes();
        // On the 2nd, 4th, 6th… use, for example useBoostTime = 2 or 4, the permission dialog
        // comes first; 0, 1 and 3 load straight away.
        if (useBoostTime != 0 && useBoostTime %2 == 0) {
            // All three outcomes continue to the same load, so the dialog only delays startup and
            // never blocks it.
            DialogUtils.showRequestUsagePermissionDialog(getSupportFragmentManager(), new RequestUsagePermissionDialog.GrantListener() {
                @Override
                public void onGrantSuccess() {
                    startToLoad(rootView);
                }

                @Override
                public void onGrantFail() {
                    startToLoad(rootView);
                }

                @Override
                public void onUserCancel() {
                    startToLoad(rootView);
                }
            });
        } else {
            startToLoad(rootView);
        }
    }

    /**
     * Sets up the views before the model and handler, because load messages may arrive as soon as
     * the handler is registered, and they touch the adapter and the views.
     */
    private void startToLoad(final View rootView) {
        initView();

        mModel = new PowerboostDialogStore(getApplicationContext());
        mBoostMemorySizeComparator = new RecWhiteComparator();
        // From here on, BoostManager messages are delivered to CallbackHandler until onDestroy
        // removes it.
        BoostManager.getInstance(getApplicationContext()).addCallBackHandler(mCallbackHandler);

        // Loading starts only after this call, either at once or when the transition ends.
        startEnterTransitionAnimation(rootView);
        SettingsUtils.setFunctionOpenCount(AppContextHolder.getContext(), false);
    }


    /**
     * 开始进入动画
     */
    private void startEnterTransitionAnimation(View rootView) {
        // Stays false on API levels below 21, or when there is no shared-element transition, so
        // the load starts immediately.
        boolean needDelayLoad = false;
        if (Build.VERSION.SDK_INT >= 21) {
            //获取初始的圆形view
            CircleTransform.setup(this, rootView);
            Transition shareTranstion = getWindow().getSharedElementEnterTransition();
            if (shareTranstion != null) {
                //进场动画
                needDelayLoad = true;
                shareTranstion.addListener(new TransitionUtils.TransitionEndListener() {

                    @Override
                    public void onTransitionEnd(Transition transition) {
                        // The listener removes itself so that reusing the transition cannot start
                        // the load again.
                        transition.removeListener(this);
                        startFirstLoadData();
                    }
                });
            }
        }

        if (!needDelayLoad) {
            startFirstLoadData();
        } else {
            // Fallback in case the transition-end callback never fires: after 500 ms the load
            // starts anyway, and mHasFirstLoad makes whichever call comes second a no-op.
            if (mCallbackHandler != null) {
                mCallbackHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startFirstLoadData();
                    }
                }, 500);
            }
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing intent is ignored so that getAction is never called on null.
        if(intent == null){
            return;
        }

        final String action = intent.getAction();
        // An index of -1 means the extra is absent, so nothing is removed.
        if (ACTION_DELETE_ONE.equals(action) && intent.getIntExtra("key_index", -1) != -1) {
            if(mListAdapter2 != null) {
                mListAdapter2.removeData(intent.getIntExtra("key_index", -1));
                // Recalculates the totals and redraws the memory figures and colour level after
                // the row is gone.
                int totalCount = refreshMBText(mListAdapter2.getDatas(), true);
                mListAdapter2.setHeaderText(totalCount);
            }
        }
    }

    /**
     * 开始第一次加载程序数据
     */
    private void startFirstLoadData() {
        // Skips the load if it already ran or the activity has been destroyed, since the
        // transition listener and the delayed runnable can both call this.
        if (mHasFirstLoad || mIsDestroy) {
            return;
        }
        mHasFirstLoad = true;

        BoostManager.getInstance(getApplicationContext()).loadRunningAppInfos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the animation type to 1, the value that lets WHAT_STOP_APP_FINISH close the page,
        // after a single-app stop set it to -1.
        AnimationController.getInstance(getApplicationContext()).setAnimationType(1);

        if (mViewDelegate != null) {
            View accessButton = mViewDelegate.getAccessButton();
            //已打开无障碍，只隐藏按钮
            if (AccessibilityUtils.isAccessibilitySettingsOn(getApplicationContext())) {
                // onResume only hides the button; showing it is left to judgeToShowAccessButton,
                // which also checks the dialog count.
                accessButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hides the accessibility button when the service is on; otherwise it shows the button once
     * the power-boost dialog has been shown at least twice, and leaves it unchanged below that
     * count.
     */
    private void judgeToShowAccessButton() {
        if (mViewDelegate == null || mModel == null) {
            return;
        }
        View accessButton = mViewDelegate.getAccessButton();
        if (AccessibilityUtils.isAccessibilitySettingsOn(getApplicationContext())) {
            //已打开无障碍，隐藏按钮
            accessButton.setVisibility(View.GONE);
        } else {
            // 未打开无障碍，展示弹窗两次之后出现查杀按钮
            if (mModel.getShowPowerboostDialogCount() >= 2) {
                // Example: a count of 2 or more shows the button; with 0 or 1 the user still gets
                // the dialog from the boost button.
                accessButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wires the action bar, sticky header, list adapter and boost buttons; it must run before any
     * load message arrives, because the handler uses mListAdapter2 and the views set up here.
     */
    private void initView() {
        CommonActionBar actionBar = mViewDelegate.getActionBar();
        actionBar.setTitle(getString(R.string.boost_title));
        actionBar.setBackButtonOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        actionBar.isShowActionItem(true);
        actionBar.setActionItemBg(R.drawable.phone_boost_ignore_icon);
        actionBar.setActionItemOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), BlankTaskIgnoreActivity.class);
            startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        mViewDelegate.getFreeSize().setText("0");
        mViewDelegate.getFreeSizeUnit().setText("B");
        mViewDelegate.getScanView().setBgColor(getResources().getColor(R.color.common_level_one_color));

        StickyLayout stickyLayout = mViewDelegate.getStickyLayout();
        // Returns true only when the list's first visible child is the item at position 0 and its
        // top is not above the list, meaning the list is scrolled fully to the top.
        stickyLayout.setOnGiveUpTouchEventListener(event -> {
            if (mViewDelegate != null) {
                RecyclerView recyclerView = mViewDelegate.getRecyclerView();
                //获取头部标签View位置
                int position = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                if (position == 0) {
                    //获取头部标签实体View
                    View childView = recyclerView.getChildAt(0);
                    if (childView != null) {
                        if (childView.getTop() >= 0) {
                            return true;
                        }
                    }
                }
            }
            return false;
        });
        final int headerHeight = getResources().getDimensionPixelSize(R.dimen.boost_sticky_layout_header_height);
        // Passes the current header height as a fraction of the full height; for example h = 120
        // with headerHeight = 240 gives 0.5.
        stickyLayout.setOnHeaderHeightListener(h -> {
            if (mViewDelegate != null) {
                mViewDelegate.changeTopLayout((float) h / headerHeight);
            }
        });

        mListAdapter2 = new BoostListAdapter2(getApplicationContext());
        // Rows carry their AppInfo as the view tag; a click on a row without one does nothing.
        mListAdapter2.setOnItemClickListener((view, position) -> {
            Object object = view.getTag();
            if (object == null || !(object instanceof AppInfo)) {
                return;
            }
            AppInfo appInfo = (AppInfo) object;
            showBoostAppInfoDialog(appInfo);
        });

        // Stores the new checked state on the AppInfo, then recalculates without redrawing the
        // memory figures (refreshUi is false), so only the header text and the button title
        // change.
        mListAdapter2.setCheckedChangeListener((compoundButton, b) -> {
            Object object = compoundButton.getTag();
            if (object != null && object instanceof AppInfo) {
                AppInfo appInfo = (AppInfo) object;
                appInfo.setSelect(b);
                // 更新选择数量和底部信息
                int totalCount = refreshMBText(mListAdapter2.getDatas(), false);
                mListAdapter2.setHeaderText(totalCount);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
        });
        // The CPU row in the list opens the CPU cooler screen.
        mListAdapter2.setCPUClick(view -> {
            NavigationUtils.gotoCPUCooler(getApplicationContext());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        mViewDelegate.getRecyclerView().setAdapter(mListAdapter2);
        mViewDelegate.getRecyclerView().setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mViewDelegate.getRecyclerView().setItemAnimator(new SlideInLeftAnimator());

        mViewDelegate.getBoostButton().setButtonTitle("一键加速");
        // Boost flow: guard, then no-data toast, then no-selection toast, then the accessibility
        // decision, and finally stopping the selected apps.
        mViewDelegate.getBoostButton().setOnClickListener(v -> {
            // Clicks before the final load message, or before startToLoad has created the model,
            // are ignored.
            if (mListAdapter2 == null || !mLoadRunningAppFinish || mModel == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            Context appContext = getApplicationContext();
            boolean canGoSetting = true;
            if (!hasData()) {
                Toast.makeText(appContext, R.string.boost_good_condition_tips, Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            ArrayList<AppInfo> selectData = mListAdapter2.getSelectDatas();
            if (selectData == null || selectData.isEmpty()) {
                Toast.makeText(appContext, R.string.boost_no_select_item_tips, Toast.LENGTH_SHORT).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            //开始动画
            AnimationController.getInstance(getApplicationContext())
                    .setAnimationType(1);

                // 6.0以下没有打开无障碍，则弹出弹框引导至设置，或一键加速
                // 6.0以上则不管无障碍打开没有，直接执行一键加速
                if (AccessibilityUtils.isAccessibilitySettingsOn(appContext)
                        || Build.VERSION.SDK_INT >= 23) {
                    // Below API 23 with accessibility off, the first two taps each raise the
                    // stored count and show the power-boost dialog instead of stopping apps; for
                    // example count 0 becomes 1, 1 becomes 2, and at 2 the accessibility button is
                    // shown and the stop goes ahead.
                    hasPermissionPowerBoost = true;
                } else {
                    hasPermissionPowerBoost = false;

                    int count = mModel.getShowPowerboostDialogCount();
                    if (count < 2) {
                        mModel.saveShowPowerboostDialogCount(count + 1);
                        showPowerBoostDialog();
                        canGoSetting = false;
                    } else {
                        mViewDelegate.getAccessButton().setVisibility(View.VISIBLE);
                    }
                }

            // Stops apps only when no dialog was shown; if a dialog was shown, its own confirm
            // button does the stop.
            if (canGoSetting) {
                BoostManager.getInstance(appContext).stopApp(selectData);
                // Records event 3 when the accessibility path is available and event 2 otherwise.
                StatisticsUtils.statisticsEvent(appContext, hasPermissionPowerBoost ? 3 : 2);

                SettingsUtils.addUseBoostTimes();
                CleanRecordUtils.setCleanAppNum(selectData.size());
                CleanRecordUtils.updatePreTime(System.currentTimeMillis());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The good-condition layout is visible until the first load-start message hides it.
        mViewDelegate.showGoodConditionLayout();
        mViewDelegate.getAccessButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                showPowerBoostDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows the per-app dialog, whose four listeners in order are: open system app details, add to
     * the whitelist, close, and stop this one app.
     */
    private void showBoostAppInfoDialog(AppInfo appInfo) {
        if (mViewDelegate == null || appInfo == null) {
            return;
        }
        final Context appContext = getApplicationContext();
        final BoostManager instance = BoostManager.getInstance(appContext);
        mViewDelegate.showAppInfoDialog(appInfo, this, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mViewDelegate.dismissAppInfoDialog();
                NavigationUtils.gotoSettingsAppDetail(appContext, appInfo.getPackageName());
                // Collects every process id of the app so the service can be told which processes
                // to watch.
                ArrayList<Integer> pids = new ArrayList<>();
                for (BoostProcessInfo boostProcessInfo : appInfo.getBoostProcessInfos()) {
                    pids.add(boostProcessInfo.getPid());
                }

                // Service start failures are swallowed, so the settings screen still opens even
                // when the service cannot start.
                try {
                    Intent intent = new Intent(appContext, CleanerMainService.class);
                    intent.setAction("com.lorvaria.cleaner.main.CleanerMainService.ACTION_BEGIN_LISTEN_FORCE");
                    intent.putExtra("key_pids", pids);
                    // This is the row's current position; it is -1 if the app is no longer in the
                    // list.
                    int index = mListAdapter2.getDatas().indexOf(appInfo);
                    intent.putExtra("key_index", index);
                    startService(intent);
                }catch (Exception e){
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mViewDelegate.dismissAppInfoDialog();
                AppManager appManager = AppManager.getInstance(appContext);
                // Only adds the package to the whitelist; the row stays in the current list.
                appManager.addAppInWhiteListByPkgname(appInfo.getPackageName());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mViewDelegate.dismissAppInfoDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mViewDelegate.dismissAppInfoDialog();
                // A value of -1 keeps the WHAT_STOP_APP_FINISH message from closing the page after
                // this single-app stop.
                AnimationController.getInstance(getApplicationContext())
                        .setAnimationType(-1);
                ArrayList<AppInfo> boostAppInfos = new ArrayList<>();
                boostAppInfos.add(appInfo);
                instance.stopApp(boostAppInfos,false);
                // The row is removed at once, without waiting for the stop result, and the totals
                // are then redrawn.
                mListAdapter2.removeData(appInfo);
                int totalCount = refreshMBText(mListAdapter2.getDatas(), true);
                mListAdapter2.setHeaderText(totalCount);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows the power-boost dialog; dismissing it in any way re-runs judgeToShowAccessButton, so
     * the accessibility button can appear after the second showing.
     */
    private void showPowerBoostDialog() {
        if (mViewDelegate == null) {
            return;
        }
        final Context appContext = getApplicationContext();
        final BoostManager boostManager = BoostManager.getInstance(appContext);
        mViewDelegate.showBoostPowerDialog(this, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mViewDelegate.dismissBoostPowerDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                final BoostPowerDialog powerDialog = mViewDelegate.getPowerDialog();
                if (powerDialog == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // With the open checkbox ticked and accessibility off, confirming leads to the
                // accessibility settings and stops no apps.
                if (powerDialog.getOpenCheck().isChecked() && !AccessibilityUtils.isAccessibilitySettingsOn(appContext)) {
                    AccessibilityGuide.getInstance(appContext).showGuideAddPermissonPager();
                    AccessibilityUtils.gotoAccessibilitySettings(appContext);
                } else {
                    // Otherwise it boosts the current selection, the same as the main button, but
                    // always records statistics event 2.
                    ArrayList<AppInfo> selectData = mListAdapter2.getSelectDatas();
                    if (selectData == null || selectData.isEmpty()) {
                        Toast.makeText(appContext, R.string.boost_no_select_item_tips, Toast.LENGTH_SHORT).show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    StatisticsUtils.statisticsEvent(getApplicationContext(), 2);

                    boostManager.stopApp(selectData);
                    SettingsUtils.addUseBoostTimes();
                    CleanRecordUtils.setCleanAppNum(selectData.size());
                    CleanRecordUtils.updatePreTime(System.currentTimeMillis());
                }
                // The dialog is dismissed on both branches, which also triggers the dismiss
                // listener below.
                mViewDelegate.dismissBoostPowerDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This is set after showBoostPowerDialog has created the dialog, so getPowerDialog returns
        // the new instance here.
        mViewDelegate.getPowerDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                judgeToShowAccessButton();
            }
        });
    }

    /**
     * Handles both the batch and the final load message: it takes the AppInfo list from msg.obj,
     * sorts it with RecWhiteComparator, redraws the totals and replaces the adapter data.
     */
    private void handleLoadRunningAppFinish(Message msg) {
        if (msg == null || mListAdapter2 == null) {
            return;
        }

        ArrayList<AppInfo> dataList = null;
        if (msg.obj != null) {
            dataList = (ArrayList<AppInfo>) msg.obj;
        }
        Collections.sort(dataList, mBoostMemorySizeComparator);
        int totalCount = refreshMBText(dataList, true);
        mListAdapter2.setHeaderText(totalCount);
        mListAdapter2.setDatas(dataList);
        mListAdapter2.notifyDataSetChanged();
    }

    /**
     * Walks the list once, summing all memory and the memory of selected rows, and returns the
     * number of rows whether or not they are selected. The header is set from this number.
     */
    private int refreshMBText(ArrayList<AppInfo> dataList, boolean refreshUi) {
        long freeMemorySize = 0L;
        int totalCount = 0;
        long checkedMemProcesses = 0L;
        for (AppInfo appInfo : dataList) {
            freeMemorySize += appInfo.getMemorySize();
            totalCount++;
            if (appInfo.isSelect()) {
                checkedMemProcesses += appInfo.getMemorySize();
            }
        }
        String[] strFreeMemSizeArray = null;
        // A total of zero is shown as "0" and "B" without calling FileSizeUtils.
        if (freeMemorySize == 0L) {
            strFreeMemSizeArray = new String[]{String.valueOf(0), "B"};
        } else {
            strFreeMemSizeArray = FileSizeUtils.computeFileSizeAndUnit(freeMemorySize);
        }
        String[] strAppMemSizeArray;
        if (checkedMemProcesses == 0L) {
            strAppMemSizeArray = new String[]{String.valueOf(0), "B"};
        } else {
            strAppMemSizeArray = FileSizeUtils.computeFileSizeAndUnit(checkedMemProcesses);
        }

        // Picks the level from the total memory of all listed apps: up to 104857600 bytes (100 MB)
        // is level 1, up to 314572800 bytes (300 MB) is level 2, and anything above is level 3.
        // For example, 150 MB gives level 2.
        if (refreshUi) {
            int color = getResources().getColor(R.color.common_level_one_color);
            if (freeMemorySize <= 100 * 1024 * 1024) {
                mViewDelegate.getFreeLogo().setImageResource(R.drawable.boost_free_logo_level1);
                mViewDelegate.getBoostButton().updateButtonStatus(1);
            } else if (freeMemorySize <= 300 * 1024 * 1024) {
                mViewDelegate.getFreeLogo().setImageResource(R.drawable.boost_free_logo_level2);
                color = getResources().getColor(R.color.common_level_two_color);
                mViewDelegate.getBoostButton().updateButtonStatus(2);
            } else {
                // Above 300 MB the logo, the colour and the button status all move to level 3.
                mViewDelegate.getFreeLogo().setImageResource(R.drawable.boost_free_logo_level3);
                color = getResources().getColor(R.color.common_level_three_color);
                mViewDelegate.getBoostButton().updateButtonStatus(3);
            }

            mViewDelegate.getScanView().setBgColor(color);
            mViewDelegate.getFreeSize().setTextColor(color);
            mViewDelegate.getFreeSize().setText(strFreeMemSizeArray[0]);
            mViewDelegate.getFreeSizeUnit().setTextColor(color);
            mViewDelegate.getFreeSizeUnit().setText(strFreeMemSizeArray[1]);
        }

        // The button title is reset on every call, including the refreshUi = false path.
        mViewDelegate.getBoostButton().setButtonTitle("一键加速");
        return totalCount;
    }

    /**
     * Builds the button title from the selected rows only: their count goes to the header, and
     * their summed memory, or "0B" when it is zero, fills the format string.
     */
    private void updateViewBySelectData() {
        if (mViewDelegate == null || mListAdapter2 == null) {
            return;
        }

        CommonCleanButton cleaButton = mViewDelegate.getBoostButton();

        int totalCount = 0;
        long totalSelectedMemSizeSum = 0;
        ArrayList<AppInfo> selectedAppInfos = mListAdapter2.getSelectDatas();
        if (selectedAppInfos != null && !selectedAppInfos.isEmpty()) {
            totalCount = selectedAppInfos.size();
            for (AppInfo appInfo : selectedAppInfos) {
                totalSelectedMemSizeSum += appInfo.getMemorySize();
            }
        }

        mListAdapter2.setHeaderText(totalCount);
        String cleanSize = "0B";
        if (totalSelectedMemSizeSum != 0) {
            cleanSize = FileSizeUtils.computeFileSize(totalSelectedMemSizeSum);
        }
        cleaButton.setButtonTitle(String.format(getString(R.string.boost_button_text_format), cleanSize));
    }

    /**
     * Shows the CPU temperature from msg.obj, or 0 when there is none, rounded half-up to one
     * decimal place; for example 45.25 is shown as "45.3" in the Celsius format.
     */
    private void updateCPUViewByData(Message msg) {
        if (mViewDelegate == null) {
            return;
        }
        double temperture = 0;
        if (msg != null && msg.obj != null) {
            temperture = (double) msg.obj;
        }
        String temp = getString(R.string.boost_cpu_temp_celsius_format);
        BigDecimal bigDecimal = new BigDecimal(temperture);
        bigDecimal = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
        mListAdapter2.setTemp(temperture, String.format(temp, bigDecimal.toString()));
    }


    /**
     * Reports no data until the adapter exists and holds rows.
     */
    private boolean hasData() {
        return mListAdapter2 != null && mListAdapter2.hasData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event is handled here, not auto-repeats.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            //弹浮标吸附窗
            if (!SettingsUtils.isOpenFloatBall(getApplicationContext()) && DialogUtils.shouldShowOpenFloatBallDialog()) {
                // When the float ball is off and the dialog check allows it, this raises the
                // stored dialog count, saves the current time and finishes the page; the default
                // back handling still runs afterwards.
                int showedCount = SettingsUtils.getOpenFloatBallDialogCount(getApplicationContext());
                SettingsUtils.setKeyOpenFloatBallDialogCount(getApplicationContext(), showedCount + 1);
                SettingsUtils.setKeyOpenFloatBallDialogTime(getApplicationContext(), System.currentTimeMillis());
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the handler so BoostManager stops sending messages to a destroyed page.
        BoostManager.getInstance(getApplicationContext()).cleanCallBackHandler(mCallbackHandler);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Receives load, stop and exit messages from BoostManager on the main thread, and drops them
     * after destruction or before the view holder exists.
     */
    private class CallbackHandler extends Handler {
        public CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (mIsDestroy) {
                return;
            }

            if (mViewDelegate == null) {
                return;
            }
            switch (msg.what) {
                // A scan is starting: the page shows loading, disables boosting through
                // mLoadRunningAppFinish and hides the boost button.
                case BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_START:
                    mViewDelegate.hideGoodConditionLayout();
                    mViewDelegate.showPageLoading();
                    mLoadRunningAppFinish = false;
                    mViewDelegate.startScanAnimation();
                    mViewDelegate.getBoostButton().setVisibility(View.GONE);
                    break;
                // A partial result: the list is refreshed with the items so far, and the
                // good-condition layout appears only if there are still no rows.
                case BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_BATCH_FINISH:
                    mViewDelegate.hidePageLoading();
                    handleLoadRunningAppFinish(msg);
                    if (hasData()) {
                        mViewDelegate.hideGoodConditionLayout();
                    } else {
                        mViewDelegate.showGoodConditionLayout();
                    }
                    break;
                // The scan is complete: it requests the CPU temperature, shows the final list,
                // restores the button and re-checks the accessibility button.
                case BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH:
                    //查CPU温度
                    BoostManager.getInstance(getApplicationContext()).getCPUTemperature();
                    //扫描完成
                    handleLoadRunningAppFinish(msg);
                    mViewDelegate.stopScanAnimation();
                    mViewDelegate.hidePageLoading();
                    mViewDelegate.getBoostButton().setVisibility(View.VISIBLE);
                    judgeToShowAccessButton();
                    //如果没有垃圾 直接显示没有垃圾的结果
                    if (hasData()) {
                        mViewDelegate.hideGoodConditionLayout();
                    } else {
                        // With no rows, the page opens the result view with an empty list and
                        // closes itself.
                        ResultAnimHelper.openBoostResultView(mContext, new ArrayList<AppInfo>(), -1, false);
                        finish();
                    }
                    // Set last, so the boost button starts accepting taps only after the final
                    // list is in place.
                    mLoadRunningAppFinish = true;
                    break;
                case BoostConstants.MessageWhat.WHAT_STOP_APP_FINISH:
                    // Finishes the page only for a full boost; a single-app stop sets the type to
                    // -1 and keeps the page open.
                    if (AnimationController.getInstance(getApplicationContext()).getAnimationType() == 1) {
                        finish();
                    }
                    break;
                // BoostManager can ask the page to close at any time.
                case BoostConstants.MessageWhat.WHAT_BOOST_ACTIVITY_EXIT:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

}
