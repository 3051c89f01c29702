// Stand-in for the youbale upgrade library (company-internal, not served): shows the upgrade dialogs.
package com.youbale.upgradeapp.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import com.youbale.upgradeapp.ForceUpgradeAppDialog;
import com.youbale.upgradeapp.UpgradeAppDialog;

import java.util.List;

/**
 * shows the upgrade dialogs.
 */
public class UpgradeAppDialogUtils {

    private static final String TAG = "upgrade_app_dialog";

    public void showUpgradeAppDialog(FragmentManager fragmentManager, String url, String version, int appVersionCode,
                                     List<String> docList, UpgradeAppDialog.OnUpgradeAppDialogListener listener) {
        UpgradeAppDialog.newInstance(url, version, appVersionCode, docList, listener).show(fragmentManager, TAG);
    }

    public void showForceUpgradeAppDialog(FragmentManager fragmentManager, String url, String version,
                                          int appVersionCode, List<String> docList,
                                          ForceUpgradeAppDialog.OnUpgradeAppDialogListener listener) {
        ForceUpgradeAppDialog.newInstance(url, version, appVersionCode, docList, listener).show(fragmentManager, TAG);
    }

    /**
     * Opens the download page in the browser.
     */
    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
