/*
 * Lists the installed non-system apps so the user can sort them by size, install date or last use,
 * select some and uninstall them. firstInit registers one main-looper CallbackHandler with
 * AppManager and RootManager and starts the load. Load, size, usage and uninstall progress then
 * come back as messages, which the handler turns into list refreshes, loading or no-data states,
 * and dialogs. The main adapter and the last-used adapter are fed the same app list, and
 * changeSort decides which of them the RecyclerView shows. onDestroy unregisters the handler from
 * both managers.
 */
package com.lorvaria.cleaner.appmanager;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.consts.AppManagerConstants;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.appmanager.data.AppSizeComparator;
import com.lorvaria.cleaner.appmanager.data.InstallTimeComparator;
import com.lorvaria.cleaner.appmanager.data.LastUsedComparator;
import com.lorvaria.cleaner.appmanager.dialog.GrantUsageDialog;
import com.lorvaria.cleaner.appmanager.dialog.UninstallConfirmDialog;
import com.lorvaria.cleaner.appmanager.dialog.UninstallFinishDialog;
import com.lorvaria.cleaner.appmanager.model.AppInfoBase;
import com.lorvaria.cleaner.appmanager.view.UninstallAdapter;
import com.lorvaria.cleaner.appmanager.view.UninstallFreqAdapter;
import com.lorvaria.cleaner.appmanager.view.UninstallPageView;
import com.lorvaria.cleaner.base.fragment.BaseFragment;
import com.lorvaria.cleaner.boost.consts.BoostConstants;
import com.lorvaria.cleaner.main.CleanerMainService;
import com.lorvaria.cleaner.recommend.RecommendManager;
import com.lorvaria.cleaner.root.RootManager;
import com.lorvaria.cleaner.utils.AppIconUtils;
import com.lorvaria.cleaner.utils.NavigationUtils;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.lorvaria.cleaner.utils.StatisticsUtils;
import com.lorvaria.cleaner.view.recycler.OnItemClickListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import jp.wasabeef.recyclerview.animators.ScaleInTopAnimator;

/**
 * 应用管理界面-卸载子fragment
 */
public class UninstallFragment extends BaseFragment {
    private final static String TAG = "uninstall_log";
    /**
     * The ordering currently in effect. Every refresh path sorts with it, so newly arrived data
     * keeps the order the user picked. It is null after onDestroy, and the list methods check for
     * that and return early.
     */
    private Comparator mCurrentComparator;
    private AppSizeComparator mCachesizeComparator;
    private InstallTimeComparator mDateComparator;
    private LastUsedComparator mFreqComparator;
    private GrantUsageDialog mGrantDialog;
    private TextView mSortTabTotalSize;
    private TextView mSortTabDate;
    private TextView mSortTabFreq;
    private CallbackHandler mCallbackHandler;
    /**
     * Grey used for tabs that are not selected. The selected tab is painted "#64caff" instead.
     */
    private int mSorttabNomalTextColor = Color.parseColor("#b3b3b3");
    private UninstallAdapter mListAdpater;
    private UninstallFreqAdapter mListFreqAdapter;

    private UninstallPageView mViewDelegate;
    /**
     * Set on WHAT_UNINSTALL_APP_START and cleared on WHAT_UNINSTALL_APP_FINISH. While it is true,
     * a finished reload does not hide the progress dialog, so the dialog stays up until the
     * uninstall itself reports back.
     */
    private boolean mUninstallingApp = false;
    private long startTime;
    /**
     * Ensures app and junk sizes are requested only once, after the first install list that has
     * data, and not again on every reload.
     */
    private boolean mHasInitAppAndJunkSize = false;
    /**
     * Label of the selected sort tab. It starts on the size tab and is changed by the tab click
     * listeners.
     */
    private String sortType = "占用大小";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The delegate is created before tryInit, because the init code reads every view and
        // dialog through it.
        mViewDelegate = new UninstallPageView();
        View view = mViewDelegate.init(layoutInflater, R.layout.app_manage_fragment_uninstall);
        tryInit();
        return view;
    }

    @Override
    public void firstInit() {
        // Bound to the main looper, so manager callbacks are handled on the UI thread, where they
        // can touch views and dialogs.
        mCallbackHandler = new CallbackHandler(Looper.getMainLooper());
        mCachesizeComparator = new AppSizeComparator();
        mDateComparator = new InstallTimeComparator();
        mFreqComparator = new LastUsedComparator();
        // Size order is the default. This matches the size tab that initView paints as selected.
        mCurrentComparator = mCachesizeComparator;
        Context appContext = getContext().getApplicationContext();
        initView();
        // Both registrations happen before loadInstallApp is called, so the handler already
        // receives the start and finish messages of this first load.
        RootManager.getInstance().addCallBackHandler(mCallbackHandler);
        AppManager appManager = AppManager.getInstance(appContext);
        appManager.addCallBackHandler(mCallbackHandler);
        appManager.loadInstallApp(false, false, false, true);
        startTime = System.currentTimeMillis();
    }

    private void initView() {
        final Context appContext = getContext().getApplicationContext();
        mListAdpater = new UninstallAdapter(appContext);
        mListFreqAdapter = new UninstallFreqAdapter(appContext);
        // The "more" link in the main list switches to the last-used view, the same as tapping
        // that tab.
        mListAdpater.setOnMoreClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                changeToFreqTab();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // The main adapter is attached first. The last-used adapter is attached only later, by
        // changeSort or by a usage load while last-used sort is active.
        mViewDelegate.getRecyclerView().setAdapter(mListAdpater);
        mViewDelegate.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        mViewDelegate.getRecyclerView().setItemAnimator(new ScaleInTopAnimator());

        mListAdpater.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Object objTag = view.getTag();
                // Each row carries its AppInfoBean as the view tag. A click on a row whose tag is
                // missing or of another type does nothing.
                if (objTag != null && objTag instanceof AppInfoBean && mViewDelegate != null) {
                    AppInfoBean appInfo = (AppInfoBean) objTag;
                    showAppInfoDialog(appInfo);
                }
            }
        });

        mListFreqAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Object objTag = view.getTag();
                if (objTag != null && objTag instanceof AppInfoBean && mViewDelegate != null) {
                    AppInfoBean appInfo = (AppInfoBean) objTag;
                    showAppInfoDialog(appInfo);
                }
            }
        });

        mSortTabTotalSize = mViewDelegate.getSortTabItemTotalSize();
        mSortTabTotalSize.setTextColor(Color.parseColor("#64caff"));
        mSortTabDate = mViewDelegate.getSortTabItemDate();
        mSortTabFreq = mViewDelegate.getSortTabItemFreq();

        mSortTabTotalSize.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                mSortTabTotalSize.setTextColor(Color.parseColor("#64caff"));
                mSortTabFreq.setTextColor(mSorttabNomalTextColor);
                mSortTabDate.setTextColor(mSorttabNomalTextColor);
                // The comparator must be set before changeSort, because changeSort reads
                // mCurrentComparator to choose both the adapter and the order.
                mCurrentComparator = mCachesizeComparator;
                changeSort();
                sortType = "占用大小";
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mSortTabDate.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                mSortTabDate.setTextColor(Color.parseColor("#64caff"));
                mSortTabFreq.setTextColor(mSorttabNomalTextColor);
                mSortTabTotalSize.setTextColor(mSorttabNomalTextColor);
                mCurrentComparator = mDateComparator;
                changeSort();
                sortType = "日期";
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        mSortTabFreq.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                changeToFreqTab();
                sortType = "使用频率";
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Acts only on the items checked in the main adapter. With none checked, a toast is shown
        // instead of an empty confirm dialog.
        mViewDelegate.getUninstallButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                if (mListAdpater != null) {
                    ArrayList<AppInfoBean> selectDatas = mListAdpater.getSelectDatas();
                    if (selectDatas == null || selectDatas.isEmpty()) {
                        Toast.makeText(appContext, R.string.app_manage_uninstall_no_select_item_tips, Toast.LENGTH_SHORT).show();
                    } else {
                        showUninstallConfirmDialog(selectDatas);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Shared by the last-used tab and the main list's "more" link. It highlights that tab and lets
     * changeSort attach the right adapter or ask for usage access.
     */
    private void changeToFreqTab() {
        mSortTabFreq.setTextColor(Color.parseColor("#64caff"));
        mSortTabDate.setTextColor(mSorttabNomalTextColor);
        mSortTabTotalSize.setTextColor(mSorttabNomalTextColor);
        mCurrentComparator = mFreqComparator;
        changeSort();
    }

    /**
     * Requests usage data and sizes again. The resulting WHAT_APP_USAGE_FINISH message refills
     * both adapters. The dismiss listener is removed before the grant dialog is closed, so this
     * dismissal does not fall back to size sort the way a user cancel does.
     */
    public void openUsage() {
        AppManager.getInstance(getContext()).loadAppUsage(true);
        AppManager.getInstance(getContext()).loadAppSizeAndJunkSize();

        if (mGrantDialog != null && mGrantDialog.isShowing()) {
            mGrantDialog.setOnDismissListener(null);
            mGrantDialog.dismiss();
        }
    }

    /**
     * The three listeners, in order, open the system app-detail settings for this package, close
     * the dialog, and close it and then start the uninstall confirmation for this single app.
     */
    private void showAppInfoDialog(final AppInfoBean appInfo) {
        if(mViewDelegate == null || appInfo == null) return ;
        final Context appContext = getContext().getApplicationContext();
        mViewDelegate.showAppInfoDialog(appInfo, getActivity(), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NavigationUtils.gotoSettingsAppDetail(appContext, appInfo.getPackageName());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                mViewDelegate.dismissAppInfoDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        }, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                mViewDelegate.dismissAppInfoDialog();
                showUninstallConfirmDialog(appInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Wraps one app in a list, so single-app and batch uninstall go through the same confirm path.
     */
    private void showUninstallConfirmDialog(AppInfoBean appInfo) {
        ArrayList<AppInfoBean> appInfos = new ArrayList<>();
        appInfos.add(appInfo);
        showUninstallConfirmDialog(appInfos);
    }

    private void showUninstallConfirmDialog(final ArrayList<AppInfoBean> apps) {
        if(mViewDelegate == null || apps == null || apps.isEmpty()) return ;
        final Context appContext = getContext().getApplicationContext();
        // The first listener only closes the dialog. The second listener starts the uninstall.
        mViewDelegate.showUninstallConfirmDialog(apps, getActivity(), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mViewDelegate.dismissUninstallConfirmDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Calls getAppSize on each selected app on a separate thread before the uninstall
                // is handed to AppManager. The returned values are not kept here.
                new Thread() {
                    @Override
                    public void run() {
                        for (int i = 0; i < apps.size(); i++) {
                            apps.get(i).getAppSize();
                        }
                    }
                }.start();
                UninstallConfirmDialog uninstallConfirmDialog = mViewDelegate.getUninstallConfirmDialog();
                // If the delegate holds no confirm dialog, only the click is tracked and nothing
                // is uninstalled.
                if (uninstallConfirmDialog == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                CheckBox clearCheck = uninstallConfirmDialog.getClearCheck();
                // The second argument carries the state of the dialog's clear checkbox. Completion
                // comes back later as WHAT_UNINSTALL_APP_START and then WHAT_UNINSTALL_APP_FINISH
                // on the handler.
                AppManager.getInstance(appContext).uninstallApps(apps, clearCheck.isChecked());
                mViewDelegate.dismissUninstallConfirmDialog();
                StatisticsUtils.statisticsEvent(appContext, 5);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Called from the uninstall-finish message with the apps that were removed. canClean comes
     * from msg.arg1 and is passed inverted: for example, arg1 == 1 gives canClean true, so false
     * is passed to the delegate.
     */
    private void showUninstallFinishDialog(final ArrayList<AppInfoBean> apps, boolean canClean) {
        if (mViewDelegate == null || apps == null || apps.size() == 0) return;
        SettingsUtils.setFunctionOpenCount(getContext(), false);

        // The guard above has already rejected null, so datas is always apps itself.
        ArrayList<AppInfoBean> datas = apps == null ? new ArrayList<AppInfoBean>() : apps;
        mViewDelegate.showUninstallFinishDialog(datas, getActivity(), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Without a finish dialog from the delegate, the click is only tracked and none of
                // the follow-up steps run.
                UninstallFinishDialog uninstallFinishDialog = mViewDelegate.getUninstallFinishDialog();
                if (uninstallFinishDialog == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                CheckBox cleanCheckBox = uninstallFinishDialog.getCleanCheckBox();
                // Leftovers are cleaned only when the checkbox is ticked. AppManager then reports
                // WHAT_CLEAN_APP_JUNK_START and FINISH, which show the progress dialog and then
                // hide it with a toast.
                if (cleanCheckBox.isChecked()) {
                    AppManager.getInstance(getContext().getApplicationContext()).cleanAppsJunk(apps);
                }
                RecommendManager.getInstance().goToRecommendIfNecessary(5, false);
                // Posts an empty AppInfoBase on the default EventBus for any subscribers
                // elsewhere, after the recommend step and before the dialog closes.
                EventBus.getDefault().post(new AppInfoBase());
                mViewDelegate.dismissUninstallFinishDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, !canClean);
    }

    /**
     * If a list is already on screen, a reload shows the progress dialog over it. Otherwise the
     * content and no-data layouts are hidden and the full-page loading view is shown.
     */
    private void showLoading() {
        if (hasData()) {
            showDialog();
        } else {
            mViewDelegate.hideAllContentLayout();
            mViewDelegate.hideNoDataLayout();
            mViewDelegate.showPageLoading();
        }
    }

    private class CallbackHandler extends Handler {
        public CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after destroy are dropped. mViewDelegate is also null by then,
            // because onDestroy clears it.
            if (mIsDestory || mViewDelegate == null) {
                return;
            }
            switch (msg.what) {
                // Install and update events both close any open info dialog and reload the whole
                // list, through handleAppChange.
                case AppManagerConstants.MessageWhat.WHAT_APP_INSTALL:
                    handleAppChange(msg);
                    break;
                case AppManagerConstants.MessageWhat.WHAT_LOAD_INSTALLAPPS_FINISH:
                    Log.i(TAG, "WHAT_LOAD_INSTALLAPPS_FINISH");
                    if (!mUninstallingApp) {
                        hideDialog();
                    }
                    // The new data is applied first, because the visibility choice below depends
                    // on hasData, which reads the main adapter.
                    handleLoadInstallDataFinish(msg);
                    mViewDelegate.hideNoDataLayout();
                    mViewDelegate.hidePageLoading();
                    mViewDelegate.hideAllContentLayout();
                    if (hasData()) {
                        mViewDelegate.showAllContentLayout();
                        // Sizes are fetched only after the first list that has data. Their arrival
                        // is handled by WHAT_LOAD_APPANDJUNK_SIZE_FINISH.
                        if (!mHasInitAppAndJunkSize) {
                            mHasInitAppAndJunkSize = true;
                            AppManager.getInstance(getContext().getApplicationContext()).loadAppSizeAndJunkSize();
                        }
                    } else {
                        mViewDelegate.showNoDataLayout();
                    }
                    break;
                case AppManagerConstants.MessageWhat.WHAT_UNINSTALL_APP_FINISH: {
                    mUninstallingApp = false;
                    // The uninstalled apps are removed from the list before the finish dialog is
                    // shown. arg1 == 1 marks them as having leftovers that can be cleaned.
                    ArrayList<AppInfoBean> apps = msg.obj == null ? null : (ArrayList<AppInfoBean>) msg.obj;
                    handleAppUninstall(apps);
                    boolean canClean = msg.arg1 == 1;
                    showUninstallFinishDialog(apps, canClean);
                    hideDialog();
                    break;
                }
                case AppManagerConstants.MessageWhat.WHAT_APP_UPDATE:
                    handleAppChange(msg);
                    break;
                case AppManagerConstants.MessageWhat.WHAT_APP_UNINSTALL:
                    // A single-app uninstall event is wrapped in a list to reuse
                    // handleAppUninstall. A message whose obj is not an AppInfoBean is ignored.
                    if (msg.obj != null && msg.obj instanceof AppInfoBean) {
                        AppInfoBean appInfo = (AppInfoBean) msg.obj;
                        ArrayList<AppInfoBean> apps = new ArrayList<>();
                        apps.add(appInfo);
                        handleAppUninstall(apps);
                        hideDialog();
                    }
                    break;
                case AppManagerConstants.MessageWhat.WHAT_CLEAN_APP_JUNK_FINISH:
                    hideDialog();
                    Toast.makeText(getContext().getApplicationContext(), R.string.app_manage_success_clean_residual_tips, Toast.LENGTH_SHORT).show();
                    break;
                case AppManagerConstants.MessageWhat.WHAT_UNINSTALL_APP_START:
                    mUninstallingApp = true;
                    break;
                case AppManagerConstants.MessageWhat.WHAT_CLEAN_APP_JUNK_START:
                    showDialog();
                    break;
                case AppManagerConstants.MessageWhat.WHAT_LOAD_INSTALLAPPS_START:
                    showLoading();
                    break;
                // Size results and usage results each refill the list through their own handlers,
                // sorted by the comparator currently selected.
                case AppManagerConstants.MessageWhat.WHAT_LOAD_APPANDJUNK_SIZE_FINISH:
                    Log.i(TAG, "WHAT_LOAD_APPANDJUNK_SIZE_FINISH");
                    handleLoadSizeDataFinish(msg);
                    break;
                case AppManagerConstants.MessageWhat.WHAT_APP_USAGE_FINISH:
                    Log.i(TAG, "WHAT_APP_USAGE_FINISH");
                    handleLoadUsageFinish(msg);
                    break;
            }
        }
    }

    /**
     * Closes any open info dialog, since it may describe an app that just changed, and then
     * reloads the whole install list with the same flags firstInit uses.
     */
    private void handleAppChange(Message msg) {
        if (mViewDelegate == null) {
            return;
        }
        mViewDelegate.dismissAppInfoDialog();
        AppManager.getInstance(getContext().getApplicationContext()).loadInstallApp(false, false, false, true);
    }

    /**
     * Removes the given apps from the shared list by package name, so the beans in the message
     * need not be the same objects as the ones in the list. The loop runs backward so that a
     * removal never shifts an entry it has not yet visited. For example, with list [A,B,C] and
     * apps [B]: i=2 keeps C, i=1 removes B, and i=0 keeps A.
     */
    private void handleAppUninstall(ArrayList<AppInfoBean> apps) {
        if (apps == null || apps.isEmpty() || mListAdpater == null || mCurrentComparator == null) {
            return;
        }
        ArrayList<AppInfoBean> currentApps = mListAdpater.getDatas();
        if (currentApps == null || currentApps.isEmpty()) {
            return;
        }

        for (int i = currentApps.size() - 1; i >= 0; i--) {
            AppInfoBean currentApp = currentApps.get(i);
            String currentAppPackageName = currentApp.getPackageName();
            for (AppInfoBean app : apps) {
                if (currentAppPackageName.equals(app.getPackageName())) {
                    currentApps.remove(currentApp);
                    break;
                }
            }
        }

        // The list is re-sorted and handed to both adapters. initRarely is re-run on the main
        // adapter because its data changed.
        Collections.sort(currentApps, mCurrentComparator);
        mListAdpater.setDatas(currentApps);
        mListAdpater.initRarely();
        mListAdpater.notifyDataSetChanged();

        mListFreqAdapter.setDatas(currentApps);
        mListFreqAdapter.notifyDataSetChanged();
    }

    /**
     * Install-load results go into the shared apply path with isInstallData true, which allows
     * initRarely when usage access is on.
     */
    private void handleLoadInstallDataFinish(Message msg) {
        if (msg == null) {
            return;
        }
        ArrayList<AppInfoBean> apps = msg.obj == null ? null : (ArrayList<AppInfoBean>) msg.obj;
        initListByData(apps, true);
    }

    /**
     * Usage results are filtered, sorted and given to both adapters. The grant layout is hidden
     * and the list is shown. The last-used adapter is swapped in only if last-used sort is the
     * current choice.
     */
    private void handleLoadUsageFinish(Message msg) {
        if (msg == null) {
            return;
        }
        ArrayList<AppInfoBean> apps = msg.obj == null ? null : (ArrayList<AppInfoBean>) msg.obj;
        if (mListFreqAdapter == null || mCurrentComparator == null) {
            return;
        }
        filterSystemApps(apps);
        Collections.sort(apps, mCurrentComparator);


        mListAdpater.setDatas(apps);
        mListAdpater.initRarely();
        mListAdpater.notifyDataSetChanged();

        mViewDelegate.getGrantLayout().setVisibility(View.GONE);
        mViewDelegate.getRecyclerView().setVisibility(View.VISIBLE);

        if (mCurrentComparator instanceof LastUsedComparator) {
            mViewDelegate.getRecyclerView().setAdapter(mListFreqAdapter);
        }

        mListFreqAdapter.setDatas(apps);
        mListFreqAdapter.notifyDataSetChanged();
    }

    /**
     * Size results take the same path as install results, but with isInstallData false, so
     * initRarely is skipped.
     */
    private void handleLoadSizeDataFinish(Message msg) {
        if (msg == null) {
            return;
        }
        ArrayList<AppInfoBean> apps = msg.obj == null ? null : (ArrayList<AppInfoBean>) msg.obj;
        initListByData(apps, false);
    }

    /**
     * Common apply step: filters the list in place, sorts it with the current comparator and gives
     * the same list object to both adapters. initRarely runs only for install data when usage
     * access is on.
     */
    private void initListByData(ArrayList<AppInfoBean> apps, boolean isInstallData) {
        if (mListAdpater == null || mCurrentComparator == null) {
            return;
        }
        filterSystemApps(apps);
        Collections.sort(apps, mCurrentComparator);
        mListAdpater.setDatas(apps);
        mListFreqAdapter.setDatas(apps);
        mListFreqAdapter.notifyDataSetChanged();
        if (isInstallData && AppIconUtils.isOpenUsageState(getContext())) {
            mListAdpater.initRarely();
        }
        mListAdpater.notifyDataSetChanged();
    }

    /**
     * Removes, in place, system apps and packages listed in BoostConstants.FILTER_PKGNAMES. Null
     * input is left alone.
     */
    private void filterSystemApps(ArrayList<AppInfoBean> apps) {
        if (apps != null){
            for (int i = apps.size() - 1; i >= 0; i--) {
                AppInfoBean appInfoBean = apps.get(i);
                if (appInfoBean.isSystemApp()) {
                    apps.remove(appInfoBean);
                }
                for (String item : BoostConstants.FILTER_PKGNAMES) {
                    if (appInfoBean.getPackageName().equals(item)) {
                        apps.remove(appInfoBean);
                    }
                }
            }
        }
    }

    /**
     * Applies mCurrentComparator to the list. The last-used branch only swaps adapters or asks for
     * usage access, and does not re-sort. The other branch sorts the main adapter's own list in
     * place, reattaches that adapter and scrolls to the top.
     */
    private void changeSort() {
        if (mListAdpater == null || mCurrentComparator == null || mViewDelegate == null) {
            return;
        }
        mViewDelegate.getGrantLayout().setVisibility(View.GONE);
        if (mCurrentComparator instanceof LastUsedComparator) {
            // Below API 21 no usage-access check is made, and the last-used adapter is shown
            // straight away.
            if (Build.VERSION.SDK_INT < 21) {
                mViewDelegate.getRecyclerView().setAdapter(mListFreqAdapter);
                mViewDelegate.getRecyclerView().scrollToPosition(0);
            } else if (!AppIconUtils.isOpenUsageState(getContext())) {
                // The list is detached while the grant dialog is up, so neither ordering is shown
                // until access is granted or the dialog is dismissed.
                mViewDelegate.getRecyclerView().setAdapter(null);
                mGrantDialog = new GrantUsageDialog(getContext());
                // A dismissal, unless openUsage cleared this listener first, restores the size tab
                // and calls changeSort again. That call takes the non-last-used branch, so it does
                // not recurse into this dialog.
                mGrantDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mSortTabTotalSize.setTextColor(Color.parseColor("#64caff"));
                        mSortTabFreq.setTextColor(mSorttabNomalTextColor);
                        mSortTabDate.setTextColor(mSorttabNomalTextColor);
                        mCurrentComparator = mCachesizeComparator;
                        changeSort();
                    }
                });
                mGrantDialog.show();
                mGrantDialog.setOnConfirmClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        // Opens the system usage-access settings and starts the usage listening
                        // service. The dialog stays open until it is dismissed.
                        AppIconUtils.gotoUsageSetting(getContext());
                        CleanerMainService.startUsageListen(getContext());
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            } else {
                mViewDelegate.getRecyclerView().setAdapter(mListFreqAdapter);
                mViewDelegate.getRecyclerView().scrollToPosition(0);
            }
        } else {
            ArrayList<AppInfoBean> datas = mListAdpater.getDatas();
            // With an empty list there is nothing to sort, and the adapter currently attached is
            // left unchanged.
            if (datas == null || datas.isEmpty()) {
                return;
            }
            Collections.sort(datas, mCurrentComparator);
            mViewDelegate.getRecyclerView().setAdapter(mListAdpater);
            mListAdpater.setDatas(datas);
            // In this branch the comparator is never a LastUsedComparator, so the mode passed here
            // is 0.
            mListAdpater.setDateMode(((mCurrentComparator instanceof LastUsedComparator) ? 1 : 0));
            mListAdpater.notifyDataSetChanged();
            mViewDelegate.getRecyclerView().scrollToPosition(0);
        }
    }

    /**
     * Used to choose between the loading dialog and the full-page loading view, and between the
     * content and no-data layouts.
     */
    private boolean hasData() {
        return (mListAdpater != null && mListAdpater.hasData());
    }

    /**
     * Tears down the delegate, clears the selections and nulls the fields. Callbacks that arrive
     * late then stop at the null and mIsDestory checks.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewDelegate != null) {
            mViewDelegate.destroy();
            mViewDelegate = null;
        }
        if (mListAdpater != null) {
            mListAdpater.setAllDatasSelect(false);
            mListAdpater = null;
        }
        mCurrentComparator = null;
        mCachesizeComparator = null;
        mDateComparator = null;
        // The handler is unregistered from both managers, so no new messages are sent to this
        // fragment.
        RootManager.getInstance().cleanCallBackHandler(mCallbackHandler);
        AppManager.getInstance(getContext().getApplicationContext()).cleanCallBackHandler(mCallbackHandler);
        mCallbackHandler = null;
    }

    @Override
    public boolean onBackPressed() {
        // The back press is never consumed here, so the host handles it.
        return false;
    }
}
