/*
 * Shows details of one installed app (icon, name, version, first-install time and size) with
 * detail, cancel and uninstall buttons whose handlers come from the caller. onCreate inflates the
 * layout, sets the initialized flag, finds the views and wires the stored handlers, then binds the
 * data. setData and the listener setters store their argument and apply it immediately only when
 * the views already exist, so they can be called before the dialog is shown.
 */
package com.lorvaria.cleaner.appmanager.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.base.dialog.BaseDialog;
import com.lorvaria.cleaner.imageloader.AppIconUrls;

import java.util.Date;

/**
 * 卸载程序详情dialog
 */
public class AppInfoDialog extends BaseDialog {

    private ImageView iconView;
    private TextView nameView;
    private TextView versionView;
    private TextView dateView;
    private TextView sizeView;
    private TextView detailView;
    private TextView cancelView;
    private TextView uninstallView;
    private View.OnClickListener detailListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener uninstallListener;
    /**
     * False until onCreate; bindData does nothing before then, so setData may be called before the
     * dialog is shown.
     */
    private boolean initialized;
    private AppInfoBean appInfo;

    public AppInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manage_appinfo_dialog);
        initialized = true;
        initViews();
        initWindow();
        bindData();
    }

    private void initViews() {
        iconView = (ImageView)findViewById(R.id.app_icon);
        nameView = (TextView)findViewById(R.id.app_name);
        versionView = (TextView) findViewById(R.id.app_version);
        dateView = (TextView) findViewById(R.id.app_install_date);
        sizeView = (TextView) findViewById(R.id.app_size);
        detailView = (TextView) findViewById(R.id.app_detail);
        // A handler given after onCreate reaches this view through setDetailOnClickListener
        // instead of here.
        detailView.setOnClickListener(detailListener);
        cancelView = (TextView) findViewById(R.id.button_cancel);
        cancelView.setOnClickListener(cancelListener);
        uninstallView = (TextView) findViewById(R.id.button_uninstall);
        uninstallView.setOnClickListener(uninstallListener);
    }

    public void setData(AppInfoBean appInfo) {
        this.appInfo = appInfo;
        bindData();
    }

    private void bindData() {
        // Skips binding when no app is set or the views are not yet inflated; onCreate calls this
        // again at its end.
        if (appInfo == null || !initialized)
        {
            return;
        }

        Context context = getContext();

        // The icon is looked up by package name, unlike the APK dialog, which builds it from a
        // file path.
        AppIconUrls.loadAppIcon(appInfo.getPackageName(), iconView, getContext());

        nameView.setText(appInfo.getAppName());
        versionView.setText(String.format(context.getString(R.string.app_manage_uninstall_appinfo_dialog_version_format), appInfo.getVersionName()));
        // The first-install time, taken as epoch milliseconds, is shown in the device's locale
        // date format.
        Date date = new Date(appInfo.getFirstInstallTime());
        dateView.setText(String.format(context.getString(R.string.app_manage_uninstall_appinfo_dialog_date_format), date.toLocaleString()));
        // The bean supplies the size already formatted as text.
        sizeView.setText(String.format(context.getString(R.string.app_manage_uninstall_appinfo_dialog_size_format), appInfo.getAppSizeString()));
    }

    public void setDetailOnClickListener(View.OnClickListener listener) {
        this.detailListener = listener;
        if (detailView != null) {
            detailView.setOnClickListener(detailListener);
        }
    }

    public void setCancelOnClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        if (cancelView != null) {
            cancelView.setOnClickListener(cancelListener);
        }
    }

    public void setUninstallOnClickListener(View.OnClickListener listener) {
        this.uninstallListener = listener;
        if (uninstallView != null) {
            uninstallView.setOnClickListener(uninstallListener);
        }
    }
}
