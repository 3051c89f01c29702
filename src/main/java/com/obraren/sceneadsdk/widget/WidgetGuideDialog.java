package com.obraren.sceneadsdk.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import java.io.Serializable;

/**
 * Suggests adding the home-screen widget: picture, title, text, a button and a box to stop the reminders.
 */
public class WidgetGuideDialog extends DialogFragment {

    private static final String KEY_BUILDER = "builder";

    private OnGuideListener listener;
    private boolean notRemind;

    /**
     * The dialog's choices.
     */
    public interface OnGuideListener {
        void onConfirm(boolean notRemind);

        void onDismiss(DialogInterface dialog, boolean notRemind);
    }

    public static WidgetGuideDialog newInstance(Builder builder, OnGuideListener listener) {
        WidgetGuideDialog dialog = new WidgetGuideDialog();
        dialog.listener = listener;
        Bundle args = new Bundle();
        args.putSerializable(KEY_BUILDER, builder);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Read from the arguments, which the system keeps when it rebuilds the dialog, as after a rotation.
        Builder builder = (Builder) requireArguments().getSerializable(KEY_BUILDER);
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(requireContext());
        if (builder.imgRes != 0) {
            image.setImageResource(builder.imgRes);
        }
        content.addView(image);
        TextView desc = new TextView(requireContext());
        desc.setText(builder.desc);
        content.addView(desc);
        CheckBox checkBox = new CheckBox(requireContext());
        checkBox.setText(builder.checkBoxText);
        checkBox.setOnCheckedChangeListener((view, checked) -> notRemind = checked);
        content.addView(checkBox);
        return new AlertDialog.Builder(requireContext()).setTitle(builder.title).setView(content)
                .setPositiveButton(builder.btnText, (d, which) -> {
                    if (listener != null) {
                        listener.onConfirm(notRemind);
                    }
                })
                .create();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        if (listener != null) {
            listener.onDismiss(dialog, notRemind);
        }
    }

    /**
     * The dialog's texts and picture.
     */
    public static class Builder implements Serializable {
        String btnText;
        String checkBoxText;
        String title;
        String desc;
        int imgRes;

        public Builder setBtnText(String btnText) {
            this.btnText = btnText;
            return this;
        }

        public Builder setCheckBoxText(String checkBoxText) {
            this.checkBoxText = checkBoxText;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setImgRes(int imgRes) {
            this.imgRes = imgRes;
            return this;
        }
    }
}
