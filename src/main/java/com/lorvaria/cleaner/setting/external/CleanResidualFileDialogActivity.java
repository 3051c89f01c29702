/*
 * Shows a dialog offering to delete files left behind by an uninstalled app, or deletes them at
 * once when auto-clean for leftovers is on. CleanDialogManager starts this activity with the
 * extras packagename, filesize and appname. onCreate converts the size to a number and a unit,
 * then either calls cleanResidualFiles or builds the shared external dialog layout in initView
 * with some of its parts hidden. cleanResidualFiles asks JunkScanManager to delete the files
 * recorded for the package and toasts the size on success. Touches outside the dialog's root view
 * close it.
 */
package com.lorvaria.cleaner.setting.external;

import android.app.Activity;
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
import com.lorvaria.cleaner.imageloader.AppIconUrls;
import com.lorvaria.cleaner.junkclean.business.JunkScanManager;
import com.lorvaria.cleaner.utils.FileSizeUtils;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 静默卸载残留文件，弹出对话框
 *
 */
public class CleanResidualFileDialogActivity extends Activity {


    private String packageName;//软件包名
    private String appName;//软件名称
    private String[] apkSize;// 数组0：文件大小，数组1：文件单位
    private TextView hintView;
    private View rootView;
    /**
     * Created only in initView and filled again on each touch by onTouchEvent.
     */
    private Rect rootRect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The extras bundle is read without a check, so the activity expects the one built in
        // CleanDialogManager.showResidualDialog.
        Bundle bundle = intent.getExtras();
        packageName = bundle.getString("packagename");
        long mApkFileSize = bundle.getLong("filesize");
        appName = bundle.getString("appname");
        apkSize = FileSizeUtils.computeFileSizeAndUnit(mApkFileSize);

        // With auto-clean on, no layout is set: the leftovers are deleted immediately and the
        // activity finishes, leaving just the toast.
        if (SettingsUtils.isAutoCleanResudualFile(getApplicationContext())) {
            cleanResidualFiles();
        } else {
            setContentView(R.layout.activity_external_activity);
            initView();
        }
    }

    private void initView() {

        // Hides the tip and app-layout parts of the shared layout; here the size is written into
        // the hint text instead.
        findViewById(R.id.external_dialog_tip).setVisibility(View.GONE);
        findViewById(R.id.external_dialog_app_layout).setVisibility(View.GONE);
        rootView = findViewById(R.id.external_dialog_layout);
        ImageView appImageView = (ImageView) findViewById(R.id.external_dialog_img);
        hintView = (TextView) findViewById(R.id.external_dialog_text);

        TextView cleanHintView = (TextView) findViewById(R.id.external_dialog_is_auto_text);
        cleanHintView.setText(getResources().getString(R.string.external_is_hint_text_files));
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
                cleanResidualFiles();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //自动清理
        CheckBox isAutoCheckBox = (CheckBox) findViewById(R.id.external_dialog_is_auto_checkbox);
        // Shows the stored leftover auto-clean setting. Saving true makes later launches delete in
        // onCreate without showing this dialog.
        isAutoCheckBox.setChecked(SettingsUtils.isAutoCleanResudualFile(getApplicationContext()));
        isAutoCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsUtils.setIsAutoCleanResidualFile(getApplicationContext(), isChecked);

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        Resources resources = getResources();
        // The format string receives the app name and the joined size, e.g. "3.2" + "MB" as
        // "3.2MB". The colour span covers the first appName.length() characters, so it matches the
        // name only when the format string starts with it.
        String tipText = String.format(resources.getString(R.string.external_hint_text_files), appName, apkSize[0] + apkSize[1]);
        SpannableString spannableString = new SpannableString(tipText);
        int color = resources.getColor(R.color.external_dialog_name_color);
        spannableString.setSpan(new ForegroundColorSpan(color), 0, appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        hintView.setText(spannableString);
        loadAppIcon(appImageView);
        rootRect = new Rect();
    }

    /**
     * 清理残留文件
     */
    private void cleanResidualFiles() {
        if (packageName != null) {
            // The delete call takes an array, so the single package is wrapped in a one-element
            // array.
            String[] packageNames = new String[]{packageName};
            // The success toast appears only when JunkScanManager reports that the deletion
            // worked; the activity closes afterwards either way.
            if (JunkScanManager.getInstance(getApplicationContext()).deleteFilePathByPackageName(packageNames)) {
                toastCleanResult();
            }
            finish();
        }
    }

    /**
     * 提示清理成功
     */
    private void toastCleanResult() {
        // Reuses the APK dialog's size string resource, so the wording matches the APK case;
        // number and unit are joined without a space.
        String msg = String.format(getResources().getString(R.string.external_hint_clean_apk_size), apkSize[0] + apkSize[1]);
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
        AppIconUrls.loadAppIcon(packageName, icon, options);
    }

    /**
     * 点击空白处关闭弹窗
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch point is truncated to int and compared with the root view's bounds in its
        // parent's coordinates. A touch outside those bounds closes the dialog and consumes the
        // event.
        rootView.getHitRect(rootRect);
        if (!rootRect.contains((int) event.getX(), (int) event.getY())) {
            finish();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
