/*
 * Lets the user pick apps to lock during the guide. The list shows installed apps from
 * AppCategoryManager with the recommended category pre-checked, and the lock button shows how many
 * apps are checked. If the manager is still loading, a non-cancelable dialog stays up until an
 * APP_DATA_CHANGE message reaches the handler registered with AppLockCallBackManager under
 * APPLOCK_ID_BASE; onDestroy removes that handler. Pressing lock stores the checked apps through
 * LockAppManager, calls LockService.showCreate, opens the main screen, records the step in
 * LockDataManager and closes.
 */
package com.veltatro.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.veltatro.applocker.AppLockMainActivity;
import com.veltatro.base.activity.BaseAppActivity;
import com.veltatro.component.SweetAlert.SweetAlertDialog;
import com.veltatro.global.AppConstants;
import com.veltatro.global.AppLockCallBackManager;
import com.veltatro.home.EventCodes;
import com.veltatro.home.controller.AppCategoryManager;
import com.veltatro.home.data.app.AppCategory;
import com.veltatro.home.data.app.AppInfo;
import com.veltatro.home.data.lock.LockAppManager;
import com.veltatro.home.view.AppCheckAdapter;
import com.veltatro.lock.LockService;
import com.veltatro.setting.data.LockDataManager;
import com.veltatro.utils.LogUtil;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.utils.floatwindow.FloatWindowManager;
import com.lorvaria.cleaner.utils.status.StatusBarUtils;
import com.lorvaria.cleaner.view.CommonActionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class GuideLockAppActivity extends BaseAppActivity implements View.OnClickListener, AppCheckAdapter.CheckItemCallback {

    private TextView mLockBt;
    private Handler mHandler;
    private AppCheckAdapter mListAdapter;
    private AppCategoryManager mDataController;
    private SweetAlertDialog mProgressDialog;
    private boolean mIsChooseAnyApp;
    /**
     * Set when the lock button is pressed; from then on the handler ignores every message, so the
     * list is not refilled while the activity closes.
     */
    private boolean mIsLockAll;
    private Integer mSinglePermissionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_lock_app);

        StatusBarUtils.setStatusBarLightMode(this, Color.WHITE);
        initView();
        initListener();
    }

    private boolean isRefuseFloatWindow;

    /**
     * 悬浮窗权限回调：未授权时引导去授权，再次拒绝则给出Toast提示并关闭界面
     */
    private LockService.PermissionCallback mPermissionListener;

    /**
     * 初始化监听事件
     */
    private void initListener() {
        //检查悬浮窗权限
        if (mPermissionListener == null) {
            // Unlike the intro guide, a second denial here also closes this screen after the
            // toast; the first denial sets isRefuseFloatWindow and opens the permission request.
            mPermissionListener = new LockService.PermissionCallback() {
                @Override
                public void hasPermission(boolean granted) {
                    if (!granted) {
                        if (isRefuseFloatWindow) {
                            Toast.makeText(GuideLockAppActivity.this, "该功能需要悬浮窗权限", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            //第一次拒绝时引导去给悬浮窗权限
                            isRefuseFloatWindow = true;
                            FloatWindowManager.getInstance().applyFloatWindow(GuideLockAppActivity.this,true);
                        }
                    }
                }
            };
        }
    }

    private void initView() {
        mLockBt = (TextView) findViewById(R.id.applock_rec_lock_button);

        mLockBt.setOnClickListener(this);

        ListView mAppsListView = (ListView) findViewById(R.id.applock_rec_lock_app_list);
        mAppsListView.setDividerHeight(0);
        mAppsListView.setVerticalScrollBarEnabled(false);


        View.inflate(this, R.layout.applock_guide_rec_headerview, null);

        mListAdapter = new AppCheckAdapter(this);
        mListAdapter.setRecCheckCallBack(this);
        mAppsListView.setAdapter(mListAdapter);
        mAppsListView.setOnItemClickListener(mListAdapter);

        CommonActionBar mActionbar = (CommonActionBar) findViewById(R.id.main_actionbar);
        mActionbar.setTitle(getApplicationContext()
                    .getString(R.string.app_lock_main_actionbar_title));

        mActionbar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        initData();
    }

    private void initData() {
        mDataController = AppCategoryManager.getInstance(this);
        // State 1 shows a blocking loading dialog and state 0 fills the list at once; any other
        // value shows nothing until a data-change message comes in.
        if (mDataController.getState() == 1) {
            LogUtil.loge("devuser", "rec loock STATE_LOADING");
            mProgressDialog = new SweetAlertDialog(this, 5);
            mProgressDialog.setTitleText(
                    getString(R.string.loading));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        } else if (mDataController.getState() == 0) {
            LogUtil.loge("devuser", "rec loock STATE_IDLE");
            setDatas();
        }
        // Created during onCreate on the main thread, so its messages are handled on that thread.
        mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // Drops messages that arrive after destruction or after the lock button was
                // pressed.
                if (isDestory() || mIsLockAll) {
                    return;
                }
                switch (msg.what) {
                    case EventCodes.AppEventCodes.APP_DATA_CHANGE:
                        setDatas();
                        // The dialog exists only when loading was under way at start, hence the
                        // null check.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.dismiss();
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        AppLockCallBackManager.getInstance().addMainCallBack(AppConstants.IdBaseConstants.APPLOCK_ID_BASE, mHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Uses the same APPLOCK_ID_BASE key as the registration in initData.
            AppLockCallBackManager.getInstance().removeCallBack(AppConstants.IdBaseConstants.APPLOCK_ID_BASE, mHandler);
            mHandler = null;
        }
        if (mListAdapter != null) {
            mListAdapter.destroy();
        }
    }

    private void setDatas() {
        List<AppInfo> data = mDataController.getAppResolveInfos();
        // A null or empty list leaves the adapter's previous data in place rather than clearing
        // it.
        if (data != null && !data.isEmpty()) {
            mListAdapter.setDatas(data);
        }

        AppCategory recomd = mDataController.getRecomendCategory();
        // The recommended apps become the pre-checked set, and the button count starts at their
        // number.
        if (recomd != null && recomd.getDatas() != null && !recomd.getDatas().isEmpty()) {
            mListAdapter.setCheckDatas(recomd.getDatas());
            setLockButtonCount(recomd.getDatas().size());
        }
        mListAdapter.notifyDataSetChanged();
    }

    private void setLockButtonCount(int curCount) {
        // For example, 3 gives the label followed by (3), while 0 gives the bare label and clears
        // mIsChooseAnyApp.
        if (curCount != 0) {
            mIsChooseAnyApp = true;
            mLockBt.setText(getString(R.string.applock_recommend_button_text) + "(" + curCount + ")");
        } else {
            mIsChooseAnyApp = false;
            mLockBt.setText(getString(R.string.applock_recommend_button_text));
        }
    }

    private void lockAll() {
        // Locks whatever the adapter currently has checked, which may be an empty list.
        List<AppInfo> list = mListAdapter.getCheckDatas();
        LockAppManager.getInstance(this).addLockApps(list, true);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v == mLockBt) {
            boolean isChooseAnyApp = mIsChooseAnyApp;
            // Set first, so data-change messages handled after this point, before onDestroy
            // removes the handler, are ignored.
            mIsLockAll = true;
            lockAll();
            LockService.showCreate(this, mPermissionListener);
            AppLockMainActivity.creatLockStartMain(this);
            LockDataManager.getInstance(this).setGuideRecProtect();
            finish();
        }
        // Runs for every click reaching this listener, not only the lock button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCheckItem(int count) {
        setLockButtonCount(count);
    }
}
