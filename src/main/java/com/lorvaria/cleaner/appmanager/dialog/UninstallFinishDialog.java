/*
 * Reports the result of uninstalling apps with a message that names the single app or counts
 * several, the total freed size with its number enlarged, and an optional checkbox offering to
 * clean leftover junk whose size is summed from the apps. onCreate inflates the layout, marks the
 * dialog initialized, finds the views and calls updateView, and setData triggers updateView again.
 * setShowCleanLayout only stores a flag, so it has to be called before setData or before the
 * dialog is shown to take effect.
 */
package com.lorvaria.cleaner.appmanager.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.data.AppInfoBean;
import com.lorvaria.cleaner.base.dialog.BaseDialog;
import com.lorvaria.cleaner.utils.FileSizeUtils;

import java.util.ArrayList;

/**
 * 卸载完成dialog
 */
public class UninstallFinishDialog extends BaseDialog {

    private TextView uninstallAppTipsView;
    private TextView saveTipsView;
    private View cleanLayout;
    private CheckBox cleanCheckBox;
    private TextView residualTipsView;
    private TextView doneView;
    private boolean initialized;
    private ArrayList<AppInfoBean> appList;
    private View.OnClickListener doneListener;
    /**
     * Read only by updateView; false by default, which keeps the junk section hidden.
     */
    private boolean cleanLayoutShown;

    public UninstallFinishDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_manage_uninstall_finish_dialog);
        initialized = true;
        initViews();
        initWindow();
        updateView();
    }

    private void initViews() {
        uninstallAppTipsView = (TextView) findViewById(R.id.uninstall_app_tips);
        saveTipsView = (TextView) findViewById(R.id.uninstall_save_tips);
        cleanLayout = findViewById(R.id.clean_residual_layout);
        cleanCheckBox = (CheckBox) findViewById(R.id.clean_residual_select);
        // updateView overwrites this default and sets the box to match whether the junk section is
        // shown.
        cleanCheckBox.setChecked(true);
        residualTipsView = (TextView) findViewById(R.id.clean_residual_tips);
        doneView = (TextView) findViewById(R.id.button_done);
        doneView.setOnClickListener(doneListener);
    }

    public void setData(ArrayList<AppInfoBean> appList) {
        this.appList = appList;
        updateView();
    }

    /**
     * Does not redraw anything itself; the flag is applied on the next updateView.
     */
    public void setShowCleanLayout(boolean show)
    {
        cleanLayoutShown = show;
    }

    private void updateView() {
        if (appList == null || !initialized)
        {
            return;
        }

        Context context = getContext().getApplicationContext();
        Resources res = context.getResources();

        CharSequence appTips = null;
        // Exactly one app gets its name coloured inside the message; zero or several apps use the
        // count format instead.
        if (appList.size() == 1)
        {
            String appName = appList.get(0).getAppName();
            String fullText = String.format(context.getString(R.string.app_manage_uninstall_finish_dialog_uninstall_single_app_tips_format), appName);
            // The colour span covers the first place the name appears in the formatted text.
            int appNameIndex = fullText.indexOf(appName);
            SpannableString ss = new SpannableString(fullText);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("#eb5353")), appNameIndex,
                    appNameIndex + appName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            appTips = ss;
        }
        else {
            appTips = String.format(context.getString(R.string.app_manage_uninstall_finish_dialog_uninstall_several_app_tips_format), appList.size());
        }
        uninstallAppTipsView.setText(appTips);

        //总大小
        long totalSize = 0;
        long totalJunkSize = 0;
        for (AppInfoBean appInfo : appList)
        {
            totalSize += appInfo.getAppSize();
            // Junk sizes are totalled in the same loop as app sizes, so one pass feeds both
            // messages.
            totalJunkSize += appInfo.getJunkSize();
        }
        String[] sizes = FileSizeUtils.computeFileSizeAndUnit(totalSize);
        String fullText = String.format(context.getString(R.string.app_manage_uninstall_finish_dialog_uninstall_size_tips_format), sizes[0], sizes[1]);
        // As with the name, the spans start at the first match of the number; a value "3.2" at
        // index 6 gives the range 6 to 9.
        int sizeValueIndex = fullText.indexOf(sizes[0]);
        SpannableString ss = new SpannableString(fullText);
        // Three spans share one range: thin typeface, colour, and 48 density-independent pixels,
        // since the size span's second argument is true.
        ss.setSpan(new TypefaceSpan("sans-serif-thin"), sizeValueIndex,
                sizeValueIndex + sizes[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#5fcd64")), sizeValueIndex,
                sizeValueIndex + sizes[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(48, true), sizeValueIndex,
                sizeValueIndex + sizes[0].length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        saveTipsView.setText(ss);

        //更新残存数据显示隐藏
        if (!cleanLayoutShown || totalJunkSize <= 0)
        {
            // The junk section is hidden and unchecked unless setShowCleanLayout(true) was called
            // and the summed junk size is positive; two apps with junk sizes 0 and 0 give 0, so it
            // stays hidden.
            cleanCheckBox.setChecked(false);
            hideCleanLayout();
        }
        else
        {
            showCleanLayout();
            String residualSize = FileSizeUtils.computeFileSize(totalJunkSize);
            // Re-ticks the box in case an earlier update cleared it.
            cleanCheckBox.setChecked(true);
            residualTipsView.setText(String.format(context.getString(R.string.app_manage_uninstall_finish_dialog_clean_residual_tips_format), residualSize));
        }
    }

    public void setDoneOnClickListener(View.OnClickListener listener) {
        this.doneListener = listener;
        if (doneView != null) {
            doneView.setOnClickListener(doneListener);
        }
    }

    public void showCleanLayout()
    {
        // Null-checked because these public methods can run before onCreate has found the layout.
        if(cleanLayout != null)
        {
            cleanLayout.setVisibility(View.VISIBLE);
        }
    }

    public void hideCleanLayout()
    {
        if(cleanLayout != null)
        {
            cleanLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the caller read or change the checkbox state that updateView sets.
     */
    public CheckBox getCleanCheckBox()
    {
        return cleanCheckBox;
    }
}
