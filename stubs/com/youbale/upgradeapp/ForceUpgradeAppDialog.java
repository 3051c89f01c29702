// Stand-in for the youbale upgrade library (company-internal, not served): the forced upgrade dialog: the new version's notes and upgrade now (opens the download url); it can't be cancelled.
package com.youbale.upgradeapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.youbale.upgradeapp.utils.UpgradeAppDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * the forced upgrade dialog: the new version's notes and upgrade now (opens the download url); it can't be cancelled.
 */
public class ForceUpgradeAppDialog extends DialogFragment {

    private static final String KEY_URL = "url";
    private static final String KEY_VERSION = "version";
    private static final String KEY_CODE = "code";
    private static final String KEY_DOCS = "docs";

    private OnUpgradeAppDialogListener listener;

    /**
     * The user's choices.
     */
    public interface OnUpgradeAppDialogListener {
        void onUpgrade(int appVersionCode);

        void onDismissDialog(int appVersionCode);
    }

    public static ForceUpgradeAppDialog newInstance(String url, String version, int code, List<String> docList,
                                                    OnUpgradeAppDialogListener listener) {
        ForceUpgradeAppDialog dialog = new ForceUpgradeAppDialog();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_VERSION, version);
        args.putInt(KEY_CODE, code);
        args.putStringArrayList(KEY_DOCS, docList == null ? new ArrayList<>() : new ArrayList<>(docList));
        dialog.setArguments(args);
        dialog.listener = listener;
        dialog.setCancelable(false);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int code = args.getInt(KEY_CODE);
        return new AlertDialog.Builder(requireContext())
                .setTitle("发现新版本 " + args.getString(KEY_VERSION))
                .setMessage(TextUtils.join("\n", args.getStringArrayList(KEY_DOCS)))
                .setPositiveButton("立即升级", (d, w) -> {
                    if (listener != null) {
                        listener.onUpgrade(code);
                    }
                    UpgradeAppDialogUtils.openUrl(requireContext(), args.getString(KEY_URL));
                })
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissDialog(requireArguments().getInt(KEY_CODE));
        }
    }
}
