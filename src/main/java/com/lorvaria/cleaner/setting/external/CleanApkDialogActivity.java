/*
 * Shows a dialog offering to delete an APK file left on storage for an app, or deletes the file at
 * once when auto-clean for APKs is on. CleanDialogManager starts this activity with the extras
 * path, filesize, appname and packagename. onCreate reads them, turns the byte count into a number
 * and a unit, then either calls cleanApk or builds the dialog in initView. Both the Clean button
 * and the automatic path go through cleanApk, which deletes the file, toasts the freed size on
 * success and finishes. Touches outside the dialog's root view close it.
 */
package com.lorvaria.cleaner.setting.external;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.activity.BaseActivity;
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.lorvaria.cleaner.utils.FileSizeUtils;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.lorvaria.cleaner.view.CommonNumberView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 清理懒出来的apk，弹出对话框
 *
 */
public class CleanApkDialogActivity extends BaseActivity {


    /**
     * Location of the APK from the "path" extra; cleanApk deletes this path and skips deletion
     * when it is null.
     */
    private String mApkPath;
    /**
     * App label from the "appname" extra, shown highlighted in the hint text.
     */
    private String mApkName;
    /**
     * Two entries from FileSizeUtils.computeFileSizeAndUnit: index 0 is the number shown in
     * mAppSizeNumView, index 1 its unit text; the toast joins them.
     */
    private String[] mApkSize;
    /**
     * Package name from the "packagename" extra, used in this class only to look up the icon.
     */
    private String mApkPackageName;
    private TextView mAppTextView;
    private View mRootView;
    private CommonNumberView mAppSizeNumView;
    private TextView mAppSizeUtilView;
    /**
     * Reused buffer for the root view's hit rectangle; it is created in initView, so it exists
     * only when the dialog layout is shown.
     */
    private Rect mRootRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // getExtras() is used without a check, so the activity expects the bundle that
        // CleanDialogManager.showCleanApkDialog fills.
        Bundle bundle = intent.getExtras();
        mApkPath = bundle.getString("path");
        long mApkFileSize = bundle.getLong("filesize");
        mApkName = bundle.getString("appname");
        mApkPackageName = bundle.getString("packagename");
        mApkSize = FileSizeUtils.computeFileSizeAndUnit(mApkFileSize);

        // With auto-clean on, no layout is set: the file is removed straight away and cleanApk
        // finishes the activity, so the user sees only the toast.
        if (SettingsUtils.isAutoCleanApk(getApplicationContext())) {
            cleanApk();
        } else {
            setContentView(R.layout.activity_external_activity);
            initView();
        }
    }

    private void initView() {
        mRootView = findViewById(R.id.external_dialog_layout);
        ImageView appImageView = (ImageView) findViewById(R.id.external_dialog_img);
        mAppTextView = (TextView) findViewById(R.id.external_dialog_text);
        mAppSizeNumView = (CommonNumberView) findViewById(R.id.external_dialog_app_size);
        mAppSizeUtilView = (TextView) findViewById(R.id.external_dialog_app_size_unit);

        TextView cleanHintView = (TextView) findViewById(R.id.external_dialog_is_auto_text);
        cleanHintView.setText(getResources().getString(R.string.external_is_hint_text_apk));
        // 取消
        findViewById(R.id.external_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 清理
        findViewById(R.id.external_dialog_clean).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                cleanApk();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //自动清理
        CheckBox isAutoCheckBox = (CheckBox) findViewById(R.id.external_dialog_is_auto_checkbox);
        // The checkbox shows the stored setting. Ticking it saves auto-clean, so later launches
        // delete in onCreate and skip this dialog.
        isAutoCheckBox.setChecked(SettingsUtils.isAutoCleanApk(getApplicationContext()));
        isAutoCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsUtils.setIsAutoCleanApk(getApplicationContext(), isChecked);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        Resources resources = getResources();
        String tipText = String.format(resources.getString(R.string.external_hint_text), mApkName);
        SpannableString spannableString = new SpannableString(tipText);
        int color = resources.getColor(R.color.external_dialog_name_color);
        // The colour span covers characters 0 up to the name's length, so it marks the name only
        // when the format string puts the name first; for example, a 7-letter name colours
        // characters 0 to 6.
        spannableString.setSpan(new ForegroundColorSpan(color), 0, mApkName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mAppTextView.setText(spannableString);

        // Number and unit go to separate views. For example, a result {"12.5", "MB"} shows 12.5 in
        // the number view and MB beside it.
        mAppSizeNumView.initNumber(mApkSize[0]);
        mAppSizeUtilView.setText(mApkSize[1]);
        loadAppIcon(appImageView);
        mRootRect = new Rect();
    }

    /**
     * 清理懒出来的apk文件
     */
    private void cleanApk() {
        // The size strings are checked as well as the path because the success toast reads
        // mApkSize. The activity finishes whether or not deletion succeeds.
        if (mApkPath != null && mApkSize != null) {
            if (FileSizeUtils.deleteFileOrDirectory(mApkPath)) {
                // The toast appears only when deleteFileOrDirectory reports success.
                toastSuccessCleanApk();
            }
        }
        finish();
    }

    private void toastSuccessCleanApk() {
        // Number and unit are joined without a space, e.g. "12.5" + "MB" gives "12.5MB", before
        // being inserted into the format string.
        String msg = String.format(getResources().getString(R.string.external_hint_clean_apk_size), mApkSize[0] + mApkSize[1]);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示图标
     */
    private void loadAppIcon(ImageView icon) {
        // The launcher icon is shown while loading, for an empty URI and on failure; cacheInMemory
        // keeps the bitmap for repeat views.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .showImageOnLoading(R.mipmap.ic_launcher)
                .showImageForEmptyUri(R.mipmap.ic_launcher)
                .showImageOnFail(R.mipmap.ic_launcher)
                .build();
        AppIconUrls.loadAppIcon(mApkPackageName, icon, options);
    }

    /**
     * 点击空白处关闭弹窗
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // getHitRect gives the root view's bounds in its parent's coordinates, and the touch point
        // is truncated to int and compared with them. For example, with bounds (40,300)-(680,900),
        // a touch at (10,100) lies outside, so the dialog closes and the event is consumed.
        mRootView.getHitRect(mRootRect);
        if (!mRootRect.contains((int) event.getX(), (int) event.getY())) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
