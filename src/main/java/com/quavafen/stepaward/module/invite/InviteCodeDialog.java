package com.quavafen.stepaward.module.invite;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.quavafen.stepaward.base.utils.ToastUtils;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.model.BaseNetModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks for a friend's invite code and sends it to the server.
 */
public class InviteCodeDialog {

    private final Context context;
    private final AlertDialog dialog;
    private final EditText codeView;
    private OnDialogDismissListener dismissListener;

    /**
     * Called when the dialog has closed.
     */
    public interface OnDialogDismissListener {
        void onDismiss();
    }

    public InviteCodeDialog(Context context) {
        this.context = context;
        codeView = new EditText(context);
        codeView.setHint("请输入邀请码");
        dialog = new AlertDialog.Builder(context).setTitle("填写邀请码").setView(codeView)
                .setPositiveButton("确定", null).setNegativeButton("取消", null).create();
        dialog.setOnDismissListener(d -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
    }

    public void setDialogDismissListener(OnDialogDismissListener listener) {
        dismissListener = listener;
    }

    public void show() {
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> submit());
    }

    private void submit() {
        String code = codeView.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showSingleToast(context, "请输入邀请码");
            return;
        }
        new InviteCodeNetModel(context).bindInviteCode(code, new NetworkResultHelper<Object>() {
            @Override
            public void onSuccess(Object data) {
                dialog.dismiss();
            }

            @Override
            public void onFail(CommonServerError error) {
                ToastUtils.showSingleToast(context, TextUtils.isEmpty(error.getMsg()) ? "邀请码无效" : error.getMsg());
            }
        });
    }

    private static class InviteCodeNetModel extends BaseNetModel {

        InviteCodeNetModel(Context context) {
            super(context);
        }

        void bindInviteCode(String code, NetworkResultHelper<Object> helper) {
            JSONObject params = new JSONObject();
            try {
                params.put("inviteCode", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            addRequestSimple("tool-step-service/api/invite/bind", METHOD_POST, params, helper);
        }
    }
}
