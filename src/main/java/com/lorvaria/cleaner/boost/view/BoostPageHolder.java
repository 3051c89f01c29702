/*
 * Inflates the boost page layout and keeps references to its views, so a controller can drive the
 * page through getters and small show/hide helpers. init must run first: it inflates the layout
 * and looks up every view by id, and until then every getter returns null. The holder also creates
 * and tracks the app-info and power dialogs, replacing the stored reference each time one is
 * shown. Changes to the top area during scrolling go through changeTopLayout, which fades the scan
 * view and hands the same progress to BoostSizeView.
 */
package com.lorvaria.cleaner.boost.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.view.ViewDelegate;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.boost.dialog.BoostAppInfoDialog;
import com.lorvaria.cleaner.boost.dialog.BoostPowerDialog;
import com.lorvaria.cleaner.view.CleanerScaningView;
import com.lorvaria.cleaner.view.CommonActionBar;
import com.lorvaria.cleaner.view.CommonCleanButton;
import com.lorvaria.cleaner.view.StickyLayout;

public class BoostPageHolder implements ViewDelegate {
    private View rootView;
    private CommonActionBar actionBar;
    private BoostSizeView sizeView;
    private CleanerScaningView scanView;
    private StickyLayout stickyLayout;
    private CommonCleanButton boostButton;
    private ImageView accessButton;
    private View loadingView;
    private RecyclerView recyclerView;

    private BoostAppInfoDialog appInfoDialog;
    private BoostPowerDialog powerDialog;

    @Override
    public View init(LayoutInflater layoutInflater, int res) {
        // Inflated without a parent; the caller attaches the returned root.
        rootView = layoutInflater.inflate(res, null);
        bindViews(layoutInflater);
        return rootView;
    }

    private void bindViews(LayoutInflater layoutInflater) {
        // The casts assume the layout declares these ids with these view types. A mismatch throws
        // ClassCastException, and a missing id leaves the field null.
        actionBar = (CommonActionBar) rootView.findViewById(R.id.main_actionbar);
        sizeView = (BoostSizeView) rootView.findViewById(R.id.free_container);
        scanView = (CleanerScaningView) rootView.findViewById(R.id.scan_view);
        stickyLayout = (StickyLayout) rootView.findViewById(R.id.sticky_layout);
        boostButton = (CommonCleanButton) rootView.findViewById(R.id.boost_clean_button);
        accessButton = (ImageView) rootView.findViewById(R.id.boost_access_button);
        loadingView = rootView.findViewById(R.id.page_loading);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public ImageView getAccessButton() {
        return accessButton;
    }

    public CommonActionBar getActionBar() {
        return actionBar;
    }


    public CleanerScaningView getScanView() {
        return scanView;
    }

    public StickyLayout getStickyLayout() {
        return stickyLayout;
    }

    public CommonCleanButton getBoostButton() {
        return boostButton;
    }

    public TextView getFreeSize() {
        // Null-guarded in case the size view is absent from the layout, so callers must handle a
        // null result.
        return sizeView == null ? null : sizeView.getFreeSize();
    }

    public TextView getFreeSizeUnit() {
        return sizeView == null ? null : sizeView.getFreeSizeUnit();
    }

    public ImageView getFreeLogo() {
        return sizeView == null ? null : sizeView.getFreeLogo();
    }

    public void showAppInfoDialog(AppInfo appInfo, Activity context, View.OnClickListener forceStopListener, View.OnClickListener addIgnoreListener, View.OnClickListener cancelListener, View.OnClickListener cleanListener){
        // A new dialog is built on every call. A previous one that is still showing is not
        // dismissed; only its reference is overwritten.
        appInfoDialog = new BoostAppInfoDialog(context);
        appInfoDialog.setData(appInfo);
        appInfoDialog.setForceStopOnClickListener(forceStopListener);
        appInfoDialog.setAddIgnoreOnClickListener(addIgnoreListener);
        appInfoDialog.setCancelOnClickListener(cancelListener);
        appInfoDialog.setCleanOnClickListener(cleanListener);
        appInfoDialog.show();
    }

    public void dismissAppInfoDialog(){
        // The reference is cleared only when the dialog was showing, so a dialog the user already
        // closed keeps its reference.
        if(appInfoDialog != null && appInfoDialog.isShowing()){
            appInfoDialog.dismiss();
            appInfoDialog = null;
        }
    }

    public void showBoostPowerDialog(Activity context, View.OnClickListener laterListener, View.OnClickListener boostListener){
        // Same pattern as the app-info dialog: replaced on every call and returned by
        // getPowerDialog until dismissed.
        powerDialog = new BoostPowerDialog(context);
        powerDialog.setLaterOnClickListener(laterListener);
        powerDialog.setBoostOnClickListener(boostListener);
        powerDialog.show();
    }

    public void showPageLoading(){
        if(loadingView != null){
            loadingView.setVisibility(View.VISIBLE);
        }
    }
    public void hidePageLoading(){
        if(loadingView != null){
            loadingView.setVisibility(View.GONE);
        }
    }

    public void dismissBoostPowerDialog(){
        if(powerDialog != null && powerDialog.isShowing()){
            powerDialog.dismiss();
            powerDialog = null;
        }
    }

    public BoostPowerDialog getPowerDialog(){
        return powerDialog;
    }


    public void startScanAnimation() {
        if (scanView != null) {
            scanView.setVisibility(View.VISIBLE);
            scanView.startAnimation();
        }
    }

    public void stopScanAnimation() {
        if (scanView != null) {
            scanView.stopAnimation();
        }
    }

    /**
     * progress is used directly as alpha, so it is expected in 0..1. At 0 the scan view is
     * transparent and BoostSizeView draws its children packed at the left with 35 sp text.
     */
    public void changeTopLayout(float progress) {
        if (scanView == null || sizeView == null){
            return;
        }
        scanView.setAlpha(progress);
        sizeView.change(progress);
    }


    public void showGoodConditionLayout() {
        if (stickyLayout != null) {
            // Turning stickiness off is what this holder calls showing the good-condition layout;
            // hideGoodConditionLayout turns it back on.
            stickyLayout.setSticky(false);
        }
    }

    public void hideGoodConditionLayout() {
        if (stickyLayout != null) {
            stickyLayout.setSticky(true);
        }
    }

    @Override
    public void destroy() {

    }
}
