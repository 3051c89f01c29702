/*
 * Shows the result of deleting APK files by summing the sizes in the given list and writing the
 * total into a formatted message whose number is enlarged and coloured, above a done button.
 * onCreate inflates the layout, marks the dialog initialized, finds the views and then calls
 * updateView. setData and setDoneOnClickListener may be called before or after the dialog is
 * shown, because each stores its value and pushes it to the views at once only when they already
 * exist.
 */
package com.lorvaria.cleaner.appmanager.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.ApkFileInfo;
import com.lorvaria.cleaner.base.dialog.BaseDialog;
import com.lorvaria.cleaner.utils.FileSizeUtils;

import java.util.ArrayList;

/**
 * 安装包清理完成dialog
 */
public class ApkFinishDialog extends BaseDialog {

    private TextView apkTipsView;
    private TextView saveTipsView;
    private TextView doneView;
    /**
     * Set in onCreate; until then updateView returns early, so a list passed to setData before
     * showing is kept and drawn later.
     */
    private boolean initialized;
    private ArrayList<ApkFileInfo> apkList;
    private View.OnClickListener doneListener;

    public ApkFinishDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manage_apkfile_finish_dialog);
        initialized = true;
        initViews();
        initWindow();
        updateView();
    }

    private void initViews() {
        Context context = getContext().getApplicationContext();

        apkTipsView = (TextView) findViewById(R.id.clean_apk_tips);
        saveTipsView = (TextView) findViewById(R.id.clean_save_tips);
        doneView = (TextView) findViewById(R.id.button_done);
        // Attaches whatever listener setDoneOnClickListener stored earlier, which may still be
        // null if no setter ran yet.
        doneView.setOnClickListener(doneListener);
    }

    public void setData(ArrayList<ApkFileInfo> apkList) {
        this.apkList = apkList;
        updateView();
    }

    private void updateView() {
        // Returns quietly before onCreate or while no list is set; onCreate calls this again, so
        // data given earlier still appears.
        if (apkList == null || !initialized)
        {
            return;
        }

        Context context = getContext().getApplicationContext();

        //总大小
        long totalSize = 0;
        for (ApkFileInfo apkInfo : apkList)
        {
            totalSize += apkInfo.getSize();
        }
        String[] sizes = FileSizeUtils.computeFileSizeAndUnit(totalSize);
        String fullText = String.format(context.getString(R.string.app_manage_apkfile_finish_dialog_clean_size_tips_format), sizes[0], sizes[1]);
        // The spans cover the first place the number appears in the formatted text; for example a
        // value "12.5" found at index 4 gives the range 4 to 8.
        int sizeValueIndex = fullText.indexOf(sizes[0]);
        SpannableString ss = new SpannableString(fullText);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#5fcd64")), sizeValueIndex,
                sizeValueIndex + sizes[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The 48 is in density-independent pixels because the second argument is true.
        ss.setSpan(new AbsoluteSizeSpan(48, true), sizeValueIndex,
                sizeValueIndex + sizes[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        saveTipsView.setText(ss);
    }

    public void setDoneOnClickListener(View.OnClickListener listener) {
        this.doneListener = listener;
        if (doneView != null) {
            doneView.setOnClickListener(doneListener);
        }
    }

}
