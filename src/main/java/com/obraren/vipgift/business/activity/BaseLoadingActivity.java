package com.obraren.vipgift.business.activity;

import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * A page that can cover itself with a loading dialog.
 */
public class BaseLoadingActivity extends BaseActivity {

    private Dialog loadingDialog;

    public void showLoadingDialog() {
        if (isDestroy || isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(new ProgressBar(this));
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        hideLoadingDialog();
        super.onDestroy();
    }
}
