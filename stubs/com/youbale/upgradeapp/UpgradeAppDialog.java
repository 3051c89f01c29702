// Stand-in for the youbale upgrade library (company-internal, not served): the optional upgrade dialog: the new version's notes, upgrade now (opens the download url) or not now, with "ignore this version".
package com.youbale.upgradeapp;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.youbale.upgradeapp.utils.UpgradeAppDialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * the optional upgrade dialog: the new version's notes, upgrade now (opens the download url) or not now, with "ignore this version".
 */
public class UpgradeAppDialog extends DialogFragment {

    private static final String KEY_URL = "url";
    private static final String KEY_VERSION = "version";
    private static final String KEY_CODE = "code";
    private static final String KEY_DOCS = "docs";

    private OnUpgradeAppDialogListener listener;
    private boolean ignoreVersion;

    /**
     * The user's choices.
     */
    public interface OnUpgradeAppDialogListener {
        void onTemporaryNoUpgrade(boolean isNoCareVersion, int appVersionCode);

        void onUpgrade(int appVersionCode);

        void onDismissDialog(boolean isNoCareVersion, int appVersionCode);
    }

    public static UpgradeAppDialog newInstance(String url, String version, int code, List<String> docList,
                                               OnUpgradeAppDialogListener listener) {
        UpgradeAppDialog dialog = new UpgradeAppDialog();
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(KEY_VERSION, version);
        args.putInt(KEY_CODE, code);
        args.putStringArrayList(KEY_DOCS, docList == null ? new ArrayList<>() : new ArrayList<>(docList));
        dialog.setArguments(args);
        dialog.listener = listener;
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int code = args.getInt(KEY_CODE);
        CheckBox ignore = new CheckBox(requireContext());
        ignore.setText("忽略此版本");
        ignore.setOnCheckedChangeListener((v, checked) -> ignoreVersion = checked);
        return new AlertDialog.Builder(requireContext())
                .setTitle("发现新版本 " + args.getString(KEY_VERSION))
                .setMessage(TextUtils.join("\n", args.getStringArrayList(KEY_DOCS)))
                .setView(ignore)
                .setPositiveButton("立即升级", (d, w) -> {
                    if (listener != null) {
                        listener.onUpgrade(code);
                    }
                    UpgradeAppDialogUtils.openUrl(requireContext(), args.getString(KEY_URL));
                })
                .setNegativeButton("暂不升级", (d, w) -> {
                    if (listener != null) {
                        listener.onTemporaryNoUpgrade(ignoreVersion, code);
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismissDialog(ignoreVersion, requireArguments().getInt(KEY_CODE));
        }
    }
}
