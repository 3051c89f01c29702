/*
 * Acts as the view delegate for the uninstall page. It inflates the layout, finds the content,
 * loading and no-data layers, the three sort tabs, the RecyclerView, the uninstall button and the
 * permission panel, and exposes them through getters. The app-info, confirm and finish dialogs are
 * each built fresh on every show call from the listeners passed in. Each is kept in a field until
 * it is dismissed while showing. The show and hide helpers toggle the layers with null guards.
 * destroy clears view references and dismisses any dialog still showing.
 */
package com.lorvaria.cleaner.appmanager.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.appmanager.dialog.AppInfoDialog;
import com.lorvaria.cleaner.appmanager.dialog.UninstallConfirmDialog;
import com.lorvaria.cleaner.appmanager.dialog.UninstallFinishDialog;
import com.lorvaria.cleaner.base.view.ViewDelegate;
import com.lorvaria.cleaner.main.CleanerMainService;
import com.lorvaria.cleaner.utils.AppIconUtils;
import com.lorvaria.cleaner.view.CommonCleanButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 一键卸载各个界面逻辑操作类
 *
 */

public class UninstallPageView implements ViewDelegate{

    private View rootView;

    private View contentLayout;
    private View loadingView;
    private View noDataView;

    private TextView totalSizeTab;
    private TextView dateTab;
    private TextView freqTab;

    private RecyclerView recyclerView;
    private CommonCleanButton uninstallButton;
    private LinearLayout grantLayout;

    private AppInfoDialog appInfoDialog;

    private UninstallConfirmDialog uninstallConfirmDialog;

    private UninstallFinishDialog uninstallFinishDialog;

    @Override
    public View init(LayoutInflater inflater, int layoutResId) {
        rootView=inflater.inflate(layoutResId,null);
        initViews();
        return rootView;
    }

    /**
     * All lookups run against rootView, so init must have inflated it first.
     */
    private void initViews(){
        contentLayout=rootView.findViewById(R.id.all_content_layout);
        loadingView=rootView.findViewById(R.id.page_loading);
        noDataView=rootView.findViewById(R.id.no_data);
        totalSizeTab=(TextView) rootView.findViewById(R.id.sort_tab_totalsize);
        dateTab=(TextView) rootView.findViewById(R.id.sort_tab_date);
        freqTab=(TextView) rootView.findViewById(R.id.sort_tab_freq);
        uninstallButton=(CommonCleanButton) rootView.findViewById(R.id.uninstall_button);
        uninstallButton.setButtonTitle(R.string.app_manage_uninstall);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        grantLayout = rootView.findViewById(R.id.grant_permission_layout);
        // The grant button calls AppIconUtils.gotoUsageSetting, then
        // CleanerMainService.startUsageListen, both with the root view's context read at click
        // time, and then reports the click for tracking.
        grantLayout.findViewById(R.id.grant_permission_button).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                AppIconUtils.gotoUsageSetting(rootView.getContext());
                CleanerMainService.startUsageListen(rootView.getContext());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public LinearLayout getGrantLayout() {
        return grantLayout;
    }

    public RecyclerView getRecyclerView(){
        return recyclerView;
    }

    /**
     * Creates a new dialog on every call. A dialog already held in the field is replaced without
     * being dismissed, so dismissAppInfoDialog reaches only the newest one.
     */
    public void showAppInfoDialog(AppInfoBean app, Activity act, View.OnClickListener detailClick,
            View.OnClickListener cancel,View.OnClickListener uninstall){
        appInfoDialog=new AppInfoDialog(act);
        appInfoDialog.setData(app);
        appInfoDialog.setDetailOnClickListener(detailClick);
        appInfoDialog.setCancelOnClickListener(cancel);
        appInfoDialog.setUninstallOnClickListener(uninstall);
        appInfoDialog.show();
    }

    /**
     * Acts only while the dialog is showing. A dialog closed some other way keeps its reference
     * until the next show call replaces it.
     */
    public void dismissAppInfoDialog(){
        if(appInfoDialog!=null&&appInfoDialog.isShowing()){
            appInfoDialog.dismiss();
            appInfoDialog=null;
        }
    }

    public void showUninstallConfirmDialog(ArrayList<AppInfoBean> list,Activity act,View.OnClickListener cancel,
                                           View.OnClickListener confirm){
        // Same pattern as the app-info dialog: a fresh confirm dialog is built, given the app list
        // and both listeners, then shown.
        uninstallConfirmDialog=new UninstallConfirmDialog(act);
        uninstallConfirmDialog.setData(list);
        uninstallConfirmDialog.setCancelOnClickListener(cancel);
        uninstallConfirmDialog.setConfirmOnClickListener(confirm);
        uninstallConfirmDialog.show();
    }

    public void dismissUninstallConfirmDialog(){
        if(uninstallConfirmDialog!=null&&uninstallConfirmDialog.isShowing()){
            uninstallConfirmDialog.dismiss();
            uninstallConfirmDialog=null;
        }
    }

    /**
     * Returns null before the first show and after a dismissal made through
     * dismissUninstallConfirmDialog.
     */
    public UninstallConfirmDialog getUninstallConfirmDialog(){
        return uninstallConfirmDialog;
    }

    public void showUninstallFinishDialog(ArrayList<AppInfoBean> datas, Activity activity,
            View.OnClickListener done, boolean showCleanLayout){
        // The clean-layout flag and the done listener are set before show, so the dialog opens
        // already configured.
        uninstallFinishDialog=new UninstallFinishDialog(activity);
        uninstallFinishDialog.setData(datas);
        uninstallFinishDialog.setShowCleanLayout(showCleanLayout);
        uninstallFinishDialog.setDoneOnClickListener(done);
        uninstallFinishDialog.show();
    }

    public void dismissUninstallFinishDialog(){
        if(uninstallFinishDialog!=null&&uninstallFinishDialog.isShowing()){
            uninstallFinishDialog.dismiss();
            uninstallFinishDialog=null;
        }
    }

    /**
     * Returns null before the first show and after dismissUninstallFinishDialog closes a showing
     * dialog.
     */
    public UninstallFinishDialog getUninstallFinishDialog(){
        return uninstallFinishDialog;
    }

    public TextView getSortTabItemDate(){
        return dateTab;
    }

    public TextView getSortTabItemTotalSize(){
        return totalSizeTab;
    }

    public TextView getSortTabItemFreq(){
        return freqTab;
    }

    public CommonCleanButton getUninstallButton(){
        return uninstallButton;
    }

    /**
     * Each layer helper does nothing if its view was not found or init has not run. Hiding uses
     * GONE, so the hidden layer takes no space.
     */
    public void showAllContentLayout(){
        if(contentLayout!=null){
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideAllContentLayout(){
        if(contentLayout!=null){
            contentLayout.setVisibility(View.GONE);
        }
    }

    public void showPageLoading(){
        if(loadingView!=null){
            loadingView.setVisibility(View.VISIBLE);
        }
    }
    public void hidePageLoading(){
        if(loadingView!=null){
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showNoDataLayout(){
        if(noDataView!=null){
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoDataLayout(){
        if(noDataView!=null){
            noDataView.setVisibility(View.GONE);
        }
    }
    /**
     * Clears the root and two sort-tab references and detaches the button's click listener, then
     * dismisses any of the three dialogs that is still showing.
     */
    @Override
    public void destroy() {
        rootView=null;
        totalSizeTab=null;
        dateTab=null;

        if(uninstallButton!=null){
            uninstallButton.setOnClickListener(null);
            uninstallButton=null;
        }

        dismissAppInfoDialog();

        dismissUninstallConfirmDialog();

        dismissUninstallFinishDialog();
    }
}
