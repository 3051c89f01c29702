/*
 * Single-button dialog built from duplicate_dialog2 that shows a title, a message and one OK
 * button. The constructor's text is kept until onCreate finds the views and copies it in, skipping
 * nulls. The OK listener may be set before or after creation, because the setter attaches it at
 * once when the button exists and onCreate attaches a listener stored earlier.
 */
package com.lorvaria.cleaner.duplicate.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.dialog.BaseDialog;

public class DuplicateSingleButtonDialog extends BaseDialog {
    private TextView titleView;
    private TextView infoView;
    private String title;
    private String info;
    private TextView okButton;

    public DuplicateSingleButtonDialog(Context context, String title,String info) {
        super(context);
        this.title=title;
        this.info=info;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duplicate_dialog2);
        // Views are looked up first because updateContent dereferences them.
        findViews();
        initWindow();
        updateContent(title, info);
    }

    private void updateContent(String title,String info) {
        if (title!=null){
            titleView.setText(title);
        }
        if (info!=null){
            infoView.setText(info);
        }
        if (onOkClickListener !=null){
            okButton.setOnClickListener(onOkClickListener);
        }
    }
    private void findViews() {
        titleView=findViewById(R.id.dialog_title);
        infoView=findViewById(R.id.dialog_info);
        okButton=findViewById(R.id.okButton);
    }

    private View.OnClickListener onOkClickListener;

    public void setOnOkClickListener(View.OnClickListener onOkClickListener) {
        this.onOkClickListener = onOkClickListener;
        // Before onCreate okButton is null, so the listener waits in the field until updateContent
        // attaches it.
        if (okButton!=null){
            okButton.setOnClickListener(this.onOkClickListener);
        }
    }
}
