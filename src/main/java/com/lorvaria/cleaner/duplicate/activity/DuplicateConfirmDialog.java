/*
 * Two-button confirmation dialog built from duplicate_dialog that shows a title, a message and
 * custom labels for a cancel button and a positive button. Text passed to the constructor is kept
 * in fields until onCreate finds the views and copies it in. Click listeners can be set before or
 * after that point. Each setter stores its listener and attaches it at once if the button already
 * exists, and onCreate attaches any listener stored earlier.
 */
package com.lorvaria.cleaner.duplicate.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.dialog.BaseDialog;

public class DuplicateConfirmDialog extends BaseDialog {
    private boolean inited;
    private TextView titleView;
    private TextView infoView;
    private String title;
    private String info;
    /**
     * Holds the fourth constructor argument, which onCreate passes on as the positive-button
     * label; cancelInfo holds the third.
     */
    private String populateInfo;
    private String cancelInfo;
    private TextView cancelButton;
    private TextView positiveButton;
    public DuplicateConfirmDialog(Context context, String title, String info,String populateInfo,String cancelInfo) {
        super(context);
        this.title=title;
        this.info=info;
        // The third argument labels the cancel button, the fourth the positive button
        this.populateInfo=cancelInfo;
        this.cancelInfo=populateInfo;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duplicate_dialog);
        inited=true;
        // Views must be looked up before updateContent, which dereferences them.
        findViews();
        initWindow();
        updateContent(title, info,cancelInfo,populateInfo);
    }

    /**
     * A null string leaves the layout's own text in place, and listeners set before onCreate are
     * attached here.
     */
    private void updateContent(String title,String info,String cancel,String populate) {
        if (title!=null){
            titleView.setText(title);
        }
        if (info!=null){
            infoView.setText(info);
        }
        if (cancel!=null){
            cancelButton.setText(cancel);
        }
        if (populate!=null){
            positiveButton.setText(populate);
        }


        if (cancelOnClickListener !=null){
            cancelButton.setOnClickListener(cancelOnClickListener);
        }
        if (positiveOnClickListener !=null){
            positiveButton.setOnClickListener(positiveOnClickListener);
        }
    }
    private void findViews() {
        titleView=findViewById(R.id.dialog_title);
        infoView=findViewById(R.id.dialog_info);
        cancelButton=findViewById(R.id.button_cancel);
        positiveButton=findViewById(R.id.button_positive);
    }
    private View.OnClickListener cancelOnClickListener;

    /**
     * Before onCreate the button is still null, so the listener is only stored here and
     * updateContent attaches it later.
     */
    public void setCancelOnClickListener(View.OnClickListener cancelOnClickListener) {
        this.cancelOnClickListener = cancelOnClickListener;
        if (cancelButton!=null){
            cancelButton.setOnClickListener(this.cancelOnClickListener);
        }
    }

    private View.OnClickListener positiveOnClickListener;

    public void setPositiveOnClickListener(View.OnClickListener positiveOnClickListener) {
        this.positiveOnClickListener = positiveOnClickListener;
        if (positiveButton!=null){
            positiveButton.setOnClickListener(positiveOnClickListener);
        }
    }
}
