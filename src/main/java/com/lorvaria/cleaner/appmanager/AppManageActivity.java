/*
 * Hosts the app-manager screen: an AppManageMainView delegate inflates the layout, owns the
 * fragments and supplies the action bar, and this activity wires the back button, the status bar
 * and a circular enter transition. It registers on the default EventBus so that any AppInfoBase
 * event marks the manager as used. While the manager is unused, leaving it calls the recommend
 * manager first. An intent carrying the open-usage action is forwarded to the first fragment.
 * Usage-access permission is checked on create and on every resume, with a toast while it is
 * missing.
 */
package com.lorvaria.cleaner.appmanager;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.transition.Transition;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.model.AppInfoBase;
import com.lorvaria.cleaner.appmanager.view.AppManageMainView;
import com.lorvaria.cleaner.base.fragment.BaseFragment;
import com.lorvaria.cleaner.recommend.RecommendManager;
import com.lorvaria.cleaner.transition.CircleTransform;
import com.lorvaria.cleaner.utils.AppIconUtils;
import com.lorvaria.cleaner.utils.TransitionUtils;
import com.lorvaria.cleaner.utils.status.StatusBarUtils;
import com.lorvaria.cleaner.view.CommonActionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AppManageActivity extends FragmentActivity {
    /**
     * Created in onCreate and set to null in onDestroy, which is why onBackPressed checks it for
     * null.
     */
    private AppManageMainView mViewDelegate;
    private boolean mIsDestroy = false;
    private Integer mSinglePermissionId;
    /**
     * Starts true and only ever changes to false, when an AppInfoBase event arrives; it decides
     * whether back navigation goes through the recommend manager.
     */
    private boolean isUnusedAppManage = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewDelegate = new AppManageMainView(getApplicationContext(), getSupportFragmentManager());
        View contentView = mViewDelegate.init(LayoutInflater.from(this), R.layout.activity_appmanage);
        setContentView(contentView);
        StatusBarUtils.setStatusBarLightMode(this, Color.WHITE);
        initView();
        startEnterTransitionAnimation(contentView);
        // Registration is needed for onAppManageUsedEvent to receive events and is paired with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (!AppIconUtils.isOpenUsageState(this.getApplicationContext())) {
            Toast.makeText(this.getApplicationContext(), "授权使用数据访问以获取应用数据哦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The action is null-checked before equals because many intents carry no action; the
        // fragment at index 0 is assumed to be an UninstallFragment.
        if (intent.getAction() != null && intent.getAction().equals("com.lorvaria.cleaner.main.CleanerMainService.ACTION_OPEN_USAGE")) {
            ((UninstallFragment) mViewDelegate.getFragment(0)).openUsage();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    private void initView() {
        CommonActionBar actionBar = mViewDelegate.getActionBar();
        actionBar.setTitle(getString(R.string.app_manage_main_actionbar_title));
        actionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                onBackPressed();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private void startEnterTransitionAnimation(View view) {
        // Shared-element window transitions exist only from Lollipop on, so older devices skip the
        // circular reveal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CircleTransform.setup(this, view);
            if (getWindow().getSharedElementEnterTransition() != null) {
                getWindow().getSharedElementEnterTransition().addListener(new TransitionUtils.TransitionEndListener() {
                    @Override
                    public void onTransitionEnd(Transition transition) {
                        // The listener removes itself on the first transition end, so it runs once
                        // and is not kept by the window transition.
                        getWindow().getSharedElementEnterTransition().removeListener(this);
                    }
                });
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mViewDelegate != null) {
            BaseFragment fragment = mViewDelegate.getCurFragment();
            // 如果处理了返回键事件，则不要向下传递了
            if (fragment != null && fragment.onBackPressed()) {
                return;
            }
        }

        // Runs only when the current fragment did not consume the back press and no AppInfoBase
        // event arrived during this activity's life.
        if (isUnusedAppManage) {
            RecommendManager.getInstance().goToRecommendIfNecessary(5, true);
        }

        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeating the check on resume reminds the user again after returning from settings
        // without granting usage access.
        if (!AppIconUtils.isOpenUsageState(this.getApplicationContext())) {
            Toast.makeText(this.getApplicationContext(), "授权使用数据访问以获取应用数据哦", Toast.LENGTH_SHORT).show();
        }
    }

    @Subscribe
    public void onAppManageUsedEvent(AppInfoBase event) {
        isUnusedAppManage = false;
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops events from reaching the activity while it and its view
        // delegate are torn down.
        EventBus.getDefault().unregister(this);
        mIsDestroy = true;
        super.onDestroy();
        if (mViewDelegate != null) {
            // The delegate is destroyed after super.onDestroy and then dropped, so later null
            // checks see it as gone.
            mViewDelegate.destroy();
            mViewDelegate = null;
        }
    }
}
