package com.veltatro.component.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvaria.cleaner.R;

/**
 * Alert dialog with a title, a content text or view, and confirm/cancel buttons. The progress type
 * shows a spinner and no buttons.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    public static final int NORMAL_TYPE = 0;
    public static final int ERROR_TYPE = 1;
    public static final int SUCCESS_TYPE = 2;
    public static final int WARNING_TYPE = 3;
    public static final int CUSTOM_IMAGE_TYPE = 4;
    public static final int PROGRESS_TYPE = 5;

    private final int alertType;
    private String titleText;
    private String contentText;
    private String confirmText;
    private String cancelText;
    private boolean showCancel;
    private View contentView;
    private TextView titleView;
    private TextView contentTextView;
    private FrameLayout customContainer;
    private Button confirmButton;
    private Button cancelButton;
    private OnSweetClickListener confirmClickListener;
    private OnSweetClickListener cancelClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context) {
        this(context, NORMAL_TYPE);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        this.alertType = alertType;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xFFFFFFFF);
        if (alertType == PROGRESS_TYPE) {
            root.addView(new ProgressBar(context));
        }
        titleView = new TextView(context);
        titleView.setId(R.id.sweet_title);
        titleView.setTextSize(19);
        root.addView(titleView);
        contentTextView = new TextView(context);
        contentTextView.setId(R.id.sweet_content);
        root.addView(contentTextView);
        customContainer = new FrameLayout(context);
        root.addView(customContainer);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        cancelButton = new Button(context);
        cancelButton.setId(R.id.sweet_cancel_button);
        cancelButton.setOnClickListener(this);
        buttons.addView(cancelButton);
        confirmButton = new Button(context);
        confirmButton.setId(R.id.sweet_confirm_button);
        confirmButton.setOnClickListener(this);
        buttons.addView(confirmButton);
        if (alertType == PROGRESS_TYPE) {
            buttons.setVisibility(View.GONE);
        }
        root.addView(buttons);
        setContentView(root);
        setTitleText(titleText);
        setContentText(contentText);
        setConfirmText(confirmText);
        setCancelText(cancelText);
        showCancelButton(showCancel);
        addContent(contentView);
    }

    public SweetAlertDialog setTitleText(String text) {
        titleText = text;
        if (titleView != null) {
            titleView.setText(text);
            titleView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        contentText = text;
        if (contentTextView != null) {
            contentTextView.setText(text);
            contentTextView.setVisibility(text == null ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmText = text;
        if (confirmButton != null) {
            confirmButton.setText(text != null ? text : getContext().getString(android.R.string.ok));
        }
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelText = text;
        if (cancelButton != null) {
            cancelButton.setText(text != null ? text : getContext().getString(android.R.string.cancel));
        }
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        showCancel = show;
        if (cancelButton != null) {
            cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * Shows the view under the content text; a view that already has a parent is left where it is.
     */
    public SweetAlertDialog addContent(View view) {
        contentView = view;
        if (customContainer != null && view != null && view.getParent() == null) {
            customContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public void dismissWithAnimation() {
        dismiss();
    }

    /**
     * A button without a listener closes the dialog.
     */
    @Override
    public void onClick(View v) {
        if (v == confirmButton) {
            if (confirmClickListener != null) {
                confirmClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        } else if (v == cancelButton) {
            if (cancelClickListener != null) {
                cancelClickListener.onClick(this);
            } else {
                dismissWithAnimation();
            }
        }
    }
}
