/*
 * Shows one app's icon, name and memory use in a dialog with force-stop, ignore, cancel and clean
 * actions. Data and listeners may be set before or after the dialog is created. Setters store them
 * in fields, and initViews and refreshViews apply the stored values once onCreate runs. Calls made
 * after that apply straight to the existing views. The memory figure is drawn larger than the
 * surrounding sentence using an absolute size span.
 */
package com.lorvaria.cleaner.boost.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.dialog.BaseDialog;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BoostAppInfoDialog extends BaseDialog {
    private ImageView appIcon;
    private TextView appNameView;
    private TextView memorySizeView;
    private TextView cancelButton;
    private TextView cleanButton;

    private AppInfo appInfo;
    private View.OnClickListener forceStopListener;
    private View.OnClickListener addIgnoreListener;
    private View.OnClickListener cancelListener;
    private View.OnClickListener cleanListener;

    private boolean created;
    private View forceStopItem;
    private View addIgnoreItem;

    public BoostAppInfoDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boost_appinfo_dialog);

        // Must be set before refreshViews below, which does nothing until this is true because the
        // views are not inflated before it.
        created = true;

        initViews();

        setupWindow();
        refreshViews();
    }

    private void initViews() {
        appIcon = (ImageView) findViewById(R.id.app_icon);
        appNameView = (TextView)findViewById(R.id.app_name);
        memorySizeView = (TextView)findViewById(R.id.memory_size);

        forceStopItem = findViewById(R.id.forestop_item);
        // Binds whatever listener was registered before onCreate; the setters handle later
        // registrations.
        forceStopItem.setOnClickListener(forceStopListener);

        addIgnoreItem = findViewById(R.id.add_ignore_item);
        addIgnoreItem.setOnClickListener(addIgnoreListener);

        cancelButton = (TextView)findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(cancelListener);
        cleanButton = (TextView)findViewById(R.id.button_clean);
        cleanButton.setOnClickListener(cleanListener);
    }

    public void setData(AppInfo appInfo) {
        this.appInfo = appInfo;
        refreshViews();
    }

    private void refreshViews() {
        // Missing data or views not yet created make this a no-op; onCreate calls it again, so
        // data set earlier still appears.
        if(appInfo == null || !created) {
            return;
        }
        Context context = getContext();

        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .build();
        AppIconUrls.loadAppIcon(appInfo.getPackageName(), appIcon, appIcon.getContext());

        appNameView.setText(appInfo.getAppName());

        String memorySizeString = appInfo.getMemorySizeString();
        String memorySizeTipsFormat = context.getString(R.string.boost_appinfo_dialog_memory_size_format);
        String memorySizeTips = String.format(memorySizeTipsFormat, memorySizeString);
        // Finds where the size text sits inside the formatted sentence so the span can cover just
        // it; for example, "Uses %s" with "12 MB" gives start 5 and a span over 5 to 10.
        int memorySizeStart = memorySizeTips.indexOf(memorySizeString);

        SpannableString s = new SpannableString(memorySizeTips);
        // 40 with dip true means 40 density-independent pixels, not raw pixels.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40, true);
        // INCLUSIVE_EXCLUSIVE makes text inserted at the span's start take the larger size, while
        // text added at its end does not.
        s.setSpan(absoluteSizeSpan, memorySizeStart, memorySizeStart + memorySizeString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        memorySizeView.setText(s);
    }

    public void setForceStopOnClickListener(View.OnClickListener forceStopListener) {
        this.forceStopListener = forceStopListener;
        // Before onCreate this view is null; the stored listener is bound later in initViews.
        if(forceStopItem != null) {
            forceStopItem.setOnClickListener(this.forceStopListener);
        }
    }

    public void setAddIgnoreOnClickListener(View.OnClickListener addIgnoreListener) {
        this.addIgnoreListener = addIgnoreListener;
        if(addIgnoreItem != null) {
            addIgnoreItem.setOnClickListener(this.addIgnoreListener);
        }
    }

    public void setCancelOnClickListener(View.OnClickListener cancelListener) {
        this.cancelListener = cancelListener;
        if(cancelButton != null) {
            cancelButton.setOnClickListener(this.cancelListener);
        }
    }

    public void setCleanOnClickListener(View.OnClickListener cleanListener) {
        this.cleanListener = cleanListener;
        if(cleanButton != null) {
            cleanButton.setOnClickListener(this.cleanListener);
        }
    }
}
