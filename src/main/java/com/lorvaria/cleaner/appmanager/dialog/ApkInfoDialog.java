/*
 * Shows details of one APK file (its icon, app name, path and last-modified time) with three
 * buttons whose click handlers come from the caller. onCreate inflates the layout, marks the
 * dialog initialized, finds the views, wires any handlers already stored and then binds the data.
 * setData and the three listener setters work before or after the dialog is created: each stores
 * its argument and applies it immediately only when the views exist.
 */
package com.lorvaria.cleaner.appmanager.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.ApkFileInfo;
import com.lorvaria.cleaner.base.dialog.BaseDialog;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Date;

/**
 * 安装包详情dialog
 */
public class ApkInfoDialog extends BaseDialog {

    private ImageView iconView;
    private TextView nameView;
    private TextView dateView;
    private TextView pathView;
    private TextView installView;
    private TextView cancelView;
    private TextView uninstallView;
    private View.OnClickListener installListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener uninstallListener;
    /**
     * False until onCreate, so bindData skips its work and a file passed earlier through setData
     * is bound once the views are found.
     */
    private boolean initialized;
    private ApkFileInfo apkInfo;

    public ApkInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manage_apkinfo_dialog);
        initialized = true;
        initViews();
        initWindow();
        bindData();
    }

    private void initViews() {
        iconView = (ImageView)findViewById(R.id.app_icon);
        nameView = (TextView)findViewById(R.id.app_name);
        pathView = (TextView) findViewById(R.id.apk_path);
        dateView = (TextView) findViewById(R.id.apk_date);
        installView = (TextView) findViewById(R.id.apk_install);
        // The listener fields can still be null here if no setter ran before showing; a setter
        // called later attaches its handler itself.
        installView.setOnClickListener(installListener);
        cancelView = (TextView) findViewById(R.id.button_cancel);
        cancelView.setOnClickListener(cancelListener);
        uninstallView = (TextView) findViewById(R.id.button_uninstall);
        uninstallView.setOnClickListener(uninstallListener);
    }

    public void setData(ApkFileInfo apkInfo) {
        this.apkInfo = apkInfo;
        bindData();
    }

    private void bindData() {
        // Needs both a file and inflated views; otherwise the views keep whatever they showed
        // before.
        if (apkInfo == null || !initialized)
        {
            return;
        }

        Context context = getContext();

        //图标
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .build();
        // The icon is loaded asynchronously through the image loader from a URI built from the
        // file path; the launcher icon fills in while loading, for an empty URI and on failure,
        // and loaded images are kept in the memory cache.
        ImageLoader.getInstance().displayImage(AppIconUrls.getAPKImageUri(apkInfo.getPath()), iconView, options);
        nameView.setText(apkInfo.getAppName());
        pathView.setText(String.format(context.getString(R.string.app_manage_apkfile_apkinfo_dialog_version_format), apkInfo.getPath()));
        // The last-modified value is treated as epoch milliseconds and shown in the device's
        // locale date format.
        Date date = new Date(apkInfo.getLastModifiedTime());
        dateView.setText(String.format(context.getString(R.string.app_manage_apkfile_apkinfo_dialog_date_format), date.toLocaleString()));
    }

    public void setInstallOnClickListener(View.OnClickListener listener) {
        this.installListener = listener;
        if (installView != null) {
            installView.setOnClickListener(installListener);
        }
    }

    public void setCancelOnClickListener(View.OnClickListener listener) {
        this.cancelListener = listener;
        if (cancelView != null) {
            cancelView.setOnClickListener(cancelListener);
        }
    }

    /**
     * Stores the handler for the button_uninstall view and attaches it now if that view has been
     * found.
     */
    public void setCleanOnClickListener(View.OnClickListener listener) {
        this.uninstallListener = listener;
        if (uninstallView != null) {
            uninstallView.setOnClickListener(uninstallListener);
        }
    }
}
