package com.veltatro.component.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.lorvaria.cleaner.R;

/**
 * Dialog that shows one guide layout; the layout's btn_ok button, if it has one, runs the OK
 * listener.
 */
public class GuideDialog extends Dialog {
    private final int layoutRes;
    private View contentView;
    private View.OnClickListener okListener;

    public GuideDialog(Context context, int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }

    public GuideDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = LayoutInflater.from(getContext()).inflate(layoutRes, null);
        setContentView(contentView);
        bindOkButton();
    }

    public View getContentView() {
        return contentView;
    }

    public void setOnBtnOkClickListener(View.OnClickListener listener) {
        okListener = listener;
        bindOkButton();
    }

    private void bindOkButton() {
        View ok = contentView == null ? null : contentView.findViewById(R.id.btn_ok);
        if (ok != null) {
            ok.setOnClickListener(okListener);
        }
    }
}
