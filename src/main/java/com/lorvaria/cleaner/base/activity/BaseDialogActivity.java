/*
 * Base activity that lazily creates one BallBeatProgressDialog, shows, hides or relabels it, and
 * dismisses and drops it when the activity is destroyed.
 */
package com.lorvaria.cleaner.base.activity;

import com.lorvaria.cleaner.view.BallBeatProgressDialog;
import com.lorvaria.cleaner.view.DialogView;

/**
 * @说明 dialog基类（包含等待dialog ）
 **/
public class BaseDialogActivity extends BaseActivity implements DialogView {

    protected BallBeatProgressDialog mDialog;

    protected boolean isDialogShow(){
        return mDialog!=null && mDialog.isShowing();
    }

    @Override
    public void showDialog() {
        // Showing is skipped once the activity is finishing or flagged destroyed, since its window
        // is going away.
        if (mIsDestroy || isFinishing()) return;
        if (mDialog == null) {
            mDialog = createDialog();
        }
        if (!isDialogShow()){
            mDialog.show();
        }
    }

    @Override
    public void hideDialog() {
        if (isDialogShow()) {
            mDialog.dismiss();
        }
    }

    private BallBeatProgressDialog createDialog(){
        return new BallBeatProgressDialog(this);
    }
    
    /**
     * Creates the dialog if needed but does not show it, so a message can be set before
     * showDialog.
     */
    protected void setDialogMessage(String message){
        if (mDialog == null){
            mDialog = createDialog();
        }
        mDialog.setMessage(message);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed here so the dialog does not outlive the activity's window.
        if (mDialog != null){
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
