/*
 * Template fragment: subclasses supply the layout id, view setup and post-creation work. The root
 * view is cached, so inflation and initView run once per fragment instance, while afterCreate runs
 * on every onActivityCreated. Lifecycle and visibility callbacks are forwarded to the Sensors Data
 * auto-track helper.
 */
package com.veltatro.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseFragment extends Fragment {

    protected View mRootView;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void afterCreate(@Nullable Bundle savedInstanceState);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view, as after returning from the back stack, reuses the cached root without
        // inflating again or rerunning initView.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            initView();
        }
        return mRootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs each time the activity-created callback fires, even when the cached view was
        // reused.
        afterCreate(savedInstanceState);
    }

    private boolean mIsDestroy;

    protected boolean isDestroy() {
        return mIsDestroy;
    }

    @Override
    public void onDestroy() {
        // Set before super.onDestroy so work finishing during teardown can check it.
        mIsDestroy = true;
        super.onDestroy();
    }

/**
 *
   埋点
   兼容Fragment的（show,hide）方式
   兼容ViewPager
   Fragment 中 setUserVisibleHint()回调
 */
@Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
       SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();

        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    /**
     * Returns false by default; subclasses override it to report their own result.
     */
    public boolean onBackPressed() {
        return false;
    }

}
