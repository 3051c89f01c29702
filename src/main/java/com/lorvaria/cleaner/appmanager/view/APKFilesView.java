package com.lorvaria.cleaner.appmanager.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.ApkFileInfo;
import com.lorvaria.cleaner.appmanager.dialog.ApkFinishDialog;
import com.lorvaria.cleaner.appmanager.dialog.ApkInfoDialog;
import com.lorvaria.cleaner.appmanager.dialog.CleanApkConfirmDialog;
import com.lorvaria.cleaner.base.view.ViewDelegate;
import com.lorvaria.cleaner.view.CommonCleanButton;

import java.util.ArrayList;

/**
 * APK 文件页的界面操作类
 */
public class APKFilesView implements ViewDelegate {

    private View rootView;
    private View contentLayout;
    private View loadingView;
    private View noDataView;
    private ListView listView;
    private CommonCleanButton cleanButton;

    private ApkInfoDialog apkInfoDialog;
    private CleanApkConfirmDialog cleanApkConfirmDialog;
    private ApkFinishDialog apkFinishDialog;

    @Override
    public View init(LayoutInflater inflater, int layoutResId) {
        rootView = inflater.inflate(layoutResId, null);
        contentLayout = rootView.findViewById(R.id.all_content_layout);
        loadingView = rootView.findViewById(R.id.page_loading);
        noDataView = rootView.findViewById(R.id.no_data);
        listView = (ListView) rootView.findViewById(R.id.listview);
        cleanButton = (CommonCleanButton) rootView.findViewById(R.id.clean_button);
        cleanButton.setButtonTitle(R.string.app_manage_clean);
        return rootView;
    }

    public ListView getListView() {
        return listView;
    }

    public CommonCleanButton getCleanButton() {
        return cleanButton;
    }

    public void showAPKInfoDialog(ApkFileInfo info, Activity act, View.OnClickListener install,
                                  View.OnClickListener cancel, View.OnClickListener clean) {
        apkInfoDialog = new ApkInfoDialog(act);
        apkInfoDialog.setData(info);
        apkInfoDialog.setInstallOnClickListener(install);
        apkInfoDialog.setCancelOnClickListener(cancel);
        apkInfoDialog.setCleanOnClickListener(clean);
        apkInfoDialog.show();
    }

    public void dismissAPKInfoDialog() {
        if (apkInfoDialog != null && apkInfoDialog.isShowing()) {
            apkInfoDialog.dismiss();
            apkInfoDialog = null;
        }
    }

    public void showCleanAPKConfirmDialog(ArrayList<ApkFileInfo> list, Activity act,
                                          View.OnClickListener cancel, View.OnClickListener confirm) {
        cleanApkConfirmDialog = new CleanApkConfirmDialog(act);
        cleanApkConfirmDialog.setData(list);
        cleanApkConfirmDialog.setCancelOnClickListener(cancel);
        cleanApkConfirmDialog.setConfirmOnClickListener(confirm);
        cleanApkConfirmDialog.show();
    }

    public void dismissCleanAPKConfirmDialog() {
        if (cleanApkConfirmDialog != null && cleanApkConfirmDialog.isShowing()) {
            cleanApkConfirmDialog.dismiss();
            cleanApkConfirmDialog = null;
        }
    }

    public void showCleanAPKFinishDialog(ArrayList<ApkFileInfo> list, Activity act, View.OnClickListener done) {
        apkFinishDialog = new ApkFinishDialog(act);
        apkFinishDialog.setData(list);
        apkFinishDialog.setDoneOnClickListener(done);
        apkFinishDialog.show();
    }

    public void dismissCleanAPKFinishDialog() {
        if (apkFinishDialog != null && apkFinishDialog.isShowing()) {
            apkFinishDialog.dismiss();
            apkFinishDialog = null;
        }
    }

    public void showAllContentLayout() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideAllContentLayout() {
        if (contentLayout != null) {
            contentLayout.setVisibility(View.GONE);
        }
    }

    public void showPageLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hidePageLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void showNoDataLayout() {
        if (noDataView != null) {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoDataLayout() {
        if (noDataView != null) {
            noDataView.setVisibility(View.GONE);
        }
    }

    @Override
    public void destroy() {
        rootView = null;
        if (cleanButton != null) {
            cleanButton.setOnClickListener(null);
            cleanButton = null;
        }
        dismissAPKInfoDialog();
        dismissCleanAPKConfirmDialog();
        dismissCleanAPKFinishDialog();
    }
}
