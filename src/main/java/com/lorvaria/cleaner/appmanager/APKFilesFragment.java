/*
 * Lists the APK files that ApkManager finds and lets the user inspect, install or delete them.
 * firstInit registers a main-looper handler with ApkManager and starts a load. The message codes
 * that come back drive the loading indicators, the list refresh and the dialogs. The adapter keeps
 * the selection, and the clean button title shows the total size of the selected files. A confirm
 * dialog hands the chosen files to ApkManager for cleaning, and the finish message then opens a
 * dialog and reloads the list. Messages are dropped once the view is destroyed, and the handler is
 * unregistered in onDestroy.
 */
package com.lorvaria.cleaner.appmanager;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.consts.AppManagerConstants;
import com.lorvaria.cleaner.appmanager.data.ApkFileInfo;
import com.lorvaria.cleaner.appmanager.data.ApkFileSizeComparator;
import com.lorvaria.cleaner.appmanager.model.AppInfoBase;
import com.lorvaria.cleaner.appmanager.view.APKFilesAdapter;
import com.lorvaria.cleaner.appmanager.view.APKFilesView;
import com.lorvaria.cleaner.base.fragment.BaseFragment;
import com.lorvaria.cleaner.recommend.RecommendManager;
import com.lorvaria.cleaner.utils.AppIconUtils;
import com.lorvaria.cleaner.utils.FileSizeUtils;
import com.lorvaria.cleaner.utils.StatisticsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;

public class APKFilesFragment extends BaseFragment {
    private APKFilesView mViewDelegate;
    private CallbackHandler mCallbackHandler;
    /**
     * True from the load-start message until a success or error message arrives; onSelected uses
     * it to show the loading state again when the tab becomes visible during a load.
     */
    private boolean mLoadingData = false;
    private APKFilesAdapter mListAdpater;
    private ApkFileSizeComparator mFilesSizeComparator;
    private long sTime;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mViewDelegate = new APKFilesView();
        View rootView = mViewDelegate.init(inflater, R.layout.app_manage_fragment_apkfiles);
        // Reset whenever the view is recreated, because onDestroyView sets it and CallbackHandler
        // drops every message while it is true.
        mIsDestory = false;
        tryInit();
        return rootView;
    }

    @Override
    public void firstInit() {
        mFilesSizeComparator = new ApkFileSizeComparator();
        // Bound to the main looper so handleMessage can update views directly.
        mCallbackHandler = new CallbackHandler(Looper.getMainLooper());
        Context appContext = getContext().getApplicationContext();
        initView();

        sTime = System.currentTimeMillis();
        ApkManager instance = ApkManager.getInstance(appContext);
        // The handler is registered before the load is requested, so the messages from this load
        // reach it.
        instance.addCallBackHandler(mCallbackHandler);
        instance.loadAPKFiles(false);
    }

    private void initView() {
        final Context appContext = getContext().getApplicationContext();
        mListAdpater = new APKFilesAdapter(getContext().getApplicationContext());
        ListView listView = mViewDelegate.getListView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object tag = view.getTag();
                // Rows whose tag is not an ApkFileInfo open nothing; the click is still tracked on
                // both paths.
                if (tag == null || !(tag instanceof ApkFileInfo) || mViewDelegate == null) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                final ApkFileInfo fileInfo = (ApkFileInfo) tag;
                showAPKInfoDialog(fileInfo);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        listView.setAdapter(mListAdpater);

        // ImageLoader stops loading while the list scrolls or flings and resumes when it settles.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));

        mViewDelegate.getCleanButton().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (mListAdpater != null && mViewDelegate != null) {
                    ArrayList<ApkFileInfo> list = mListAdpater.getAllSelectData();
                    if (list == null || list.isEmpty()) {
                        Toast.makeText(appContext, R.string.app_manage_apkfile_no_select_item_tips, Toast.LENGTH_SHORT).show();
                    } else {
                        showCleanAPKConfirmDialog(list);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mListAdpater.setItemSelectedListener(new APKFilesAdapter.ItemSelectedListener() {
            @Override
            public void onItemSelected(boolean checked) {
                // The total is rebuilt from every selected item on each change, not from the
                // checked flag. For example, files of 3000 and 2000 bytes give 5000, which is
                // formatted and appended after a space; with none selected the plain clean title
                // returns.
                long size = 0;
                ArrayList<ApkFileInfo> list = mListAdpater.getAllSelectData();
                for (ApkFileInfo info : list) {
                    size += info.getSize();
                }
                String sizeStr = FileSizeUtils.computeFileSize(size);
                if (size == 0) {
                    mViewDelegate.getCleanButton().setButtonTitle(getResources().getString(R.string.app_manage_clean));
                } else {
                    mViewDelegate.getCleanButton().setButtonTitle(getResources().getString(R.string.app_manage_clean) + " " + sizeStr);
                }
            }
        });
    }

    private void showAPKInfoDialog(final ApkFileInfo fileInfo) {
        if (mViewDelegate == null || fileInfo == null) {
            return;
        }
        final Context appContext = getContext().getApplicationContext();
        // The three listeners are install, cancel and delete. Install dismisses the dialog and
        // installs from the file's path, and delete dismisses it and opens the clean confirmation
        // for this one file.
        mViewDelegate.showAPKInfoDialog(fileInfo, getActivity(), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mViewDelegate.dismissAPKInfoDialog();
                AppIconUtils.installAPK(appContext, fileInfo.getPath());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mViewDelegate.dismissAPKInfoDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mViewDelegate.dismissAPKInfoDialog();
                showCleanAPKConfirmDialog(fileInfo);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Wraps a single file in a one-element list so both entry points share the list-based dialog.
     */
    private void showCleanAPKConfirmDialog(ApkFileInfo fileInfo) {
        ArrayList<ApkFileInfo> list = new ArrayList<>();
        list.add(fileInfo);
        showCleanAPKConfirmDialog(list);
    }

    private void showCleanAPKConfirmDialog(final ArrayList<ApkFileInfo> list) {
        final Context appContext = getContext().getApplicationContext();
        // A null or empty list shows no dialog at all.
        if (mViewDelegate == null || list == null || list.isEmpty()) {
            return;
        }
        mViewDelegate.showCleanAPKConfirmDialog(list, getActivity(), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mViewDelegate.dismissCleanAPKConfirmDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (list.size() != 1) {
                    new Thread() {
                        @Override
                        public void run() {
                            for (int i = 0; i < list.size(); i++) {
                                long size = list.get(i).getSize();
                            }
                        }
                    }.start();
                }
                mViewDelegate.dismissCleanAPKConfirmDialog();
                // The result of the cleaning comes back later as a WHAT_CLEAN_APKFILE_FINISH
                // message, not from this call.
                ApkManager.getInstance(appContext).cleanAPKFiles(list);

                StatisticsUtils.statisticsEvent(appContext,5);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void showCleanAPKFinishDialog(final ArrayList<ApkFileInfo> data) {
        if (mViewDelegate == null || data == null || data.isEmpty()) {
            return;
        }
        mViewDelegate.showCleanAPKFinishDialog(data, getActivity(), new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mViewDelegate.dismissCleanAPKFinishDialog();

                RecommendManager.getInstance().goToRecommendIfNecessary(5, false);
                // Closing the finish dialog also posts a new AppInfoBase on the default EventBus
                // to any subscribers.
                EventBus.getDefault().post(new AppInfoBase());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private class CallbackHandler extends Handler {
        public CallbackHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Once the view is destroyed or the delegate is released, incoming messages are
            // dropped, so no view is touched.
            if (mIsDestory || mViewDelegate == null) {
                return;
            }
            switch (msg.what) {
                // 开始加载APK文件
                case AppManagerConstants.MessageWhat.WHAT_LOAD_APKFILE_START:
                    mLoadingData = true;
                    // The loading state is shown only while this tab is selected; otherwise
                    // onSelected shows it later, based on mLoadingData.
                    if (mHasSelect) {
                        showLoading();
                    }
                    break;
                // APK文件加载完成
                case AppManagerConstants.MessageWhat.WHAT_LOAD_APKFILE_SUCCESS:
                    mLoadingData = false;
                    // If either call throws, the exception is swallowed and handling of this
                    // message simply ends.
                    try {
                        handleLoadDataFinish(msg);
                        hideLoadingAndShowView();
                    } catch (Exception e) {

                    }
                    break;
                // APK文件加载失败
                case AppManagerConstants.MessageWhat.WHAT_LOAD_APKFILE_ERROR:
                    mLoadingData = false;
                    hideLoadingAndShowView();
                    break;
                // 应用变化，重新加载
                case AppManagerConstants.MessageWhat.WHAT_APKFILE_IFNO_CHANGE:
                // Both change codes reload the list from ApkManager.
                case AppManagerConstants.MessageWhat.WHAT_APKFILE_CHANGE:
                    handleAppChange(msg);
                    break;
                // 开始清理APK文件
                case AppManagerConstants.MessageWhat.WHAT_CLEAN_APKFILE_START:
                    showLoading();
                    break;
                // APK文件清理完成
                case AppManagerConstants.MessageWhat.WHAT_CLEAN_APKFILE_FINISH:
                    // msg.obj carries the list of cleaned files. The finish dialog opens first,
                    // then the loader hides, and the reload drops the deleted files from the list.
                    showCleanAPKFinishDialog((ArrayList<ApkFileInfo>) msg.obj);
                    hideLoadingAndShowView();
                    handleAppChange(msg);
                    break;
                default:
                    break;
            }
        }
    }

    private void showLoading() {
        // When rows are already shown, a dialog covers them; on an empty list the content and
        // no-data layouts give way to the page loader.
        if (hasData()) {
            showDialog();
        } else {
            mViewDelegate.hideAllContentLayout();
            mViewDelegate.hideNoDataLayout();
            mViewDelegate.showPageLoading();
        }
    }

    private void hideLoadingAndShowView() {
        try {
            hideDialog();
            mViewDelegate.hideNoDataLayout();
            mViewDelegate.hidePageLoading();
            // All layouts are hidden first, then exactly one of content or no-data is shown,
            // depending on whether the adapter holds data.
            mViewDelegate.hideAllContentLayout();
            if (hasData()) {
                mViewDelegate.showAllContentLayout();
            } else {
                mViewDelegate.showNoDataLayout();
            }
        } catch (Exception e) {
        }
    }

    private void handleAppChange(Message msg) {
        ApkManager instance = ApkManager.getInstance(getContext().getApplicationContext());
        instance.loadAPKFiles(false);
    }

    private void handleLoadDataFinish(Message msg) {
        if (msg == null || mViewDelegate == null || mListAdpater == null) {
            return;
        }
        // The list is sorted with ApkFileSizeComparator before the adapter gets it. The button
        // title is then built from the items already flagged as selected, in the same format as
        // the selection listener uses.
        ArrayList<ApkFileInfo> data = msg.obj == null ? null : (ArrayList<ApkFileInfo>) msg.obj;
        if (data != null) {
            Collections.sort(data, mFilesSizeComparator);
            mListAdpater.setDatas(data);
            mListAdpater.notifyDataSetChanged();
            long size = 0;
            for (ApkFileInfo info : data) {
                if (info.isSelect()) {
                    size += info.getSize();
                }
            }
            String sizeStr = FileSizeUtils.computeFileSize(size);
            if (size == 0) {
                mViewDelegate.getCleanButton().setButtonTitle(getResources().getString(R.string.app_manage_clean));
            } else {
                mViewDelegate.getCleanButton().setButtonTitle(getResources().getString(R.string.app_manage_clean) + " " + sizeStr);
            }
        }
    }

    private boolean hasData() {
        return mListAdpater != null && mListAdpater.hasData();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so the back press is never consumed here.
        return false;
    }

    @Override
    public void onSelected() {
        super.onSelected();
        if (mLoadingData) {
            showLoading();
        }
    }

    @Override
    public void onUnSelected() {
        super.onUnSelected();
        // Hides any dialog when the tab is left, so it does not stay over another page.
        hideDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // CallbackHandler checks this flag before touching any view.
        mIsDestory = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mViewDelegate != null) {
            mViewDelegate.destroy();
            mViewDelegate = null;
        }
        if (mListAdpater != null) {
            mListAdpater.destroy();
            mListAdpater = null;
        }
        // The ApkManager singleton outlives the fragment, and the inner handler refers to the
        // fragment, so removing it releases that reference.
        ApkManager.getInstance(getContext().getApplicationContext()).cleanCallBackHandler(mCallbackHandler);
        mCallbackHandler = null;
        mFilesSizeComparator = null;
    }
}
