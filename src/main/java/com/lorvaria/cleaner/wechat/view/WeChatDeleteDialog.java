package com.lorvaria.cleaner.wechat.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.dialog.BaseDialog;
import com.lorvaria.cleaner.utils.FileSizeUtils;

/**
 * Asks before chat files are deleted; after deleteSuccess it reports the space freed instead.
 */
public class WeChatDeleteDialog extends BaseDialog {
    private TextView mContentText;
    private View mCancelButton;
    private ConfirmListener mConfirmListener;
    private boolean mSuccess;

    public WeChatDeleteDialog(Context context) {
        super(context);
        setContentView(R.layout.wechat_delete_dialog);
        initWindow();
        mContentText = findViewById(R.id.dialog_info);
        mCancelButton = findViewById(R.id.button_cancel);
        mCancelButton.setOnClickListener(v -> dismiss());
        findViewById(R.id.button_positive).setOnClickListener(v -> {
            dismiss();
            if (mConfirmListener != null) {
                mConfirmListener.onConfirmClick(mSuccess);
            }
        });
    }

    public void setConfirmListener(ConfirmListener listener) {
        mConfirmListener = listener;
    }

    /**
     * Turns the dialog into the result: the bytes freed and a single button.
     */
    public void deleteSuccess(long size) {
        mSuccess = true;
        mContentText.setText(getContext().getString(R.string.wechat_delete_success, FileSizeUtils.computeFileSize(size)));
        mCancelButton.setVisibility(View.GONE);
    }

    public interface ConfirmListener {
        /**
         * @param afterDelete true when the dialog showed the result of a deletion
         */
        void onConfirmClick(boolean afterDelete);
    }
}
