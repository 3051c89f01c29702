// Stand-in for the rommatch permission library's PermissionTipsHelper (company-internal, not served): the dialog that
// offers coins for opening the permissions. "去开启" starts the permission requests; "领取奖励" takes the coins.
package com.test.rommatch.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.test.rommatch.dialog.PermissionTipsDialog;

public class PermissionTipsHelper {

    private AlertDialog dialog;

    public void show(Activity activity, int coin, boolean showSuccessTips, PermissionTipsDialog.OnOpenClickListener listener) {
        dimiss();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setMessage("开启权限可得" + coin + "金豆")
                .setPositiveButton("去开启", (d, which) -> listener.onOpenClick(false))
                .setNegativeButton("领取奖励", (d, which) -> listener.onOpenClick(true));
        dialog = builder.create();
        dialog.show();
    }

    public void finishPermission() {
        if (dialog != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    public void dimiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
