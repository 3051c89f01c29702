/*
 * Base fragment that tracks whether it has been initialized, selected and destroyed, runs subclass
 * setup once through tryInit, offers a lazily created progress dialog, and forwards lifecycle
 * events to the Sensors Data analytics helper.
 */
package com.lorvaria.cleaner.base.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.lorvaria.cleaner.view.BallBeatProgressDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @说明 基类(与生命周期相关的统一来管理)
 **/
public abstract class BaseFragment extends Fragment{

    /**
     * Set only after firstInit has returned inside tryInit.
     */
    protected boolean mHasInit;
    /**
     * Changed only by onSelected, onUnSelected and setHasSelect, which callers outside this class
     * invoke.
     */
    protected boolean mHasSelect;
    /**
     * Set in onDestroy and never cleared, so tryInit does nothing afterwards.
     */
    protected boolean mIsDestory;
    protected BallBeatProgressDialog mDialog;

    protected boolean isDialogShow(){
        return mDialog!=null && mDialog.isShowing();
    }

    protected void showDialog() {
        if (mDialog == null) {
            mDialog = createDialog();
        }
        if (!isDialogShow()){
            mDialog.show();
        }
    }

    protected void hideDialog() {
        if (isDialogShow()) {
            mDialog.dismiss();
        }
    }

    private BallBeatProgressDialog createDialog(){
        return new BallBeatProgressDialog(getContext());
    }

    public void onNewIntent(Intent intent){

    }

    public void onLaunchAppear(){
    }

    public void onUnSelected(){
        mHasSelect = false;
    }

    public void onSelected(){
        mHasSelect = true;
    }

    /**
     * Runs firstInit at most once; the flag is set only after firstInit returns, so if it throws,
     * a later call tries again.
     */
    public void tryInit(){
        if (!mHasInit && !mIsDestory) {
            firstInit();
            mHasInit = true;
        }
    }

    @Override
    public void onDestroy() {
        // The flag is set before the dialog is hidden and super runs, so any tryInit call from
        // here on skips setup.
        mIsDestory = true;
        hideDialog();
        super.onDestroy();
    }

    public boolean isDestory() {
        return mIsDestory;
    }

    public boolean hasInit() {
        return mHasInit;
    }

    public boolean hasSelect() {
        return mHasSelect;
    }

    public void setHasSelect(boolean hasSelect) {
        mHasSelect = hasSelect;
    }

    public void onPageScrollStateChanged(int state, int position) {

    }

    public abstract void firstInit();

    public abstract boolean onBackPressed();

    /**
     * Each of these overrides calls super first and then reports the event to
     * SensorsDataAutoTrackHelper for automatic page tracking.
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
}
