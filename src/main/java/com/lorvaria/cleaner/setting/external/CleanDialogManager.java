/*
 * Listens for app and APK events from AppManager and ApkManager and opens the matching clean-up
 * dialog activity. One shared instance owns a Handler that is registered with both managers.
 * Install and update messages queue the package name and start an APK scan; a later successful
 * scan result then opens CleanApkDialogActivity for each scanned file whose package is queued.
 * Uninstall messages open CleanResidualFileDialogActivity when the setting allows it and the
 * leftover size is above zero. The pending list is read and changed only inside the handler's
 * callbacks.
 */
package com.lorvaria.cleaner.setting.external;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.lorvaria.cleaner.appmanager.ApkManager;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.appmanager.consts.AppManagerConstants;
import com.lorvaria.cleaner.appmanager.data.ApkFileInfo;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.utils.SettingsUtils;

import java.util.ArrayList;
import java.util.List;

public class CleanDialogManager {

    /**
     * Created lazily by getInstance. The handler keeps the context from the first call, and later
     * calls ignore their argument.
     */
    private static CleanDialogManager instance;
    private Handler handler;
    private List<String> pendingPackages = new ArrayList<>();

    public static CleanDialogManager getInstance(Context context) {
        if (instance == null) {
            instance = new CleanDialogManager(context);
        }
        return instance;
    }

    public CleanDialogManager(final Context context) {
        // The no-argument Handler binds to the Looper of the thread running this constructor, so
        // it must be built on a thread that has one; every callback below runs on that thread.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case AppManagerConstants.MessageWhat.WHAT_APP_UNINSTALL:
                        AppInfoBean appInfo = toJunkInfo(msg);
                        if (appInfo != null) {
                            onJunkScanned(context, appInfo);
                        }
                        break;
                    case AppManagerConstants.MessageWhat.WHAT_LOAD_APKFILE_SUCCESS:
                        // Only results with arg1 equal to 1 are matched. Other results leave
                        // pending entries in place for a later scan.
                        if(msg.arg1==1) {
                            ArrayList<ApkFileInfo> apkFileInfos= (ArrayList<ApkFileInfo>) msg.obj;
                            for (ApkFileInfo apkFileInfo:apkFileInfos){
                                // Each match removes one pending entry before launching. With one
                                // entry and two scanned files for the same package, only the first
                                // file gets a dialog; packages absent from the scan stay pending.
                                if(pendingPackages.contains(apkFileInfo.getPackageName())){
                                    pendingPackages.remove(apkFileInfo.getPackageName());
                                    showCleanApkDialog(context,apkFileInfo);
                                }
                            }
                        }
                        break;
                    case AppManagerConstants.MessageWhat.WHAT_APP_INSTALL:
                    case AppManagerConstants.MessageWhat.WHAT_APP_UPDATE:
                        AppInfoBean info = toJunkInfo(msg);
                        if (info != null) {
                            queueApkDialog(context, info);
                        }
                        break;
                }
            }

        };
        // Registering with both managers delivers install, update, uninstall and APK-scan messages
        // to this handler.
        AppManager.getInstance(context).addCallBackHandler(handler);
        ApkManager.getInstance(context).addCallBackHandler(handler);
    }

    /**
     * 检查卸载残留
     */
    private void onJunkScanned(Context context, AppInfoBean appInfo) {
        boolean isShowCleanDialog = SettingsUtils.isShowCleanResidualFilesDialog(context);
        if (isShowCleanDialog) {
            showResidualDialog(context, appInfo);
        }
    }

    /**
     * 需要清理的apk
     */
    private void queueApkDialog(Context context, AppInfoBean appInfo) {
        boolean isShowCleanDialog = SettingsUtils.isShowCleanApkDialog(context);

        if (isShowCleanDialog) {
            // The scan is only requested here. The dialog opens when the scan result arrives and
            // contains a file for this package, and repeated installs add duplicate entries.
            ApkManager.getInstance(context).loadAPKFiles(true);
            pendingPackages.add(appInfo.getPackageName());
        }
    }
    private void showCleanApkDialog(Context context, ApkFileInfo apkFileInfo) {
        Intent intent = new Intent();
        intent.setClass(context, CleanApkDialogActivity.class);
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from any other context requires it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle bundle = new Bundle();
        // These keys must match the ones read in CleanApkDialogActivity.onCreate.
        bundle.putString("path", apkFileInfo.getPath());
        bundle.putLong("filesize", apkFileInfo.getSize());
        bundle.putString("appname", apkFileInfo.getAppName());
        bundle.putString("packagename", apkFileInfo.getPackageName());
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void showResidualDialog(Context context, AppInfoBean appInfo) {
        // A junk size of zero or less means there is nothing to clean, so no dialog opens.
        long junkSize = appInfo.getJunkSize();
        if (junkSize > 0) {// 扫描后发现卸载残留
            Intent intent = new Intent();
            intent.setClass(context, CleanResidualFileDialogActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putString("packagename", appInfo.getPackageName());
            bundle.putLong("filesize", junkSize);
            bundle.putString("appname", appInfo.getAppName());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    private AppInfoBean toJunkInfo(Message msg) {
        // Returns null when obj is absent or is not an AppInfoBean, and callers then do nothing.
        if (msg.obj != null
                && msg.obj instanceof AppInfoBean) {
            AppInfoBean appInfo = (AppInfoBean) msg.obj;
            return appInfo;
        }
        return null;
    }

}
