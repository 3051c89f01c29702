/*
 * Prompt for an app package passed in the "name" extra: it shows that app's icon as a circle and a
 * junk-file hint chosen by the "flag" extra, and its button opens JunkCleanActivity. Without a
 * package name it finishes before any view is set up. The back key is ignored and onStop finishes
 * the page, so once hidden it does not come back.
 */
package com.veltatro.homead;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.appmanager.AppManager;
import com.lorvaria.cleaner.junkclean.JunkCleanActivity;
import com.lorvaria.cleaner.utils.AppIconUtils;
import com.veltatro.utils.DensityUtil;
import com.lorvaria.cleaner.view.ImageLayoutView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Random;

public class InstallAdActivity extends AppCompatActivity {
    private String mAppPackageName;
    private ViewGroup mAdLayout;
    private TextView mHintTv;
    private TextView mActionTv;
    private ImageView mAppIconIv;
    private int mFlag;
    private ViewGroup mContainerLayout;
    private String mAdPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_ad);
        if (getIntent() != null) {
            mAppPackageName = getIntent().getStringExtra("name");
            mFlag = getIntent().getIntExtra("flag", 0);

        }
        // With no package name there is no icon to look up, so the page closes; the return keeps
        // initView from running.
        if (TextUtils.isEmpty(mAppPackageName)) {
            finish();
            return;
        }
        initView();

    }

    private void initView() {
        mAdLayout = (ViewGroup) findViewById(R.id.ad_container);
        mHintTv = (TextView) findViewById(R.id.hint_text);
        mActionTv = (TextView) findViewById(R.id.action_button);
        mAppIconIv = (ImageView) findViewById(R.id.app_icon);
        mContainerLayout = (ViewGroup) findViewById(R.id.container_view);

        // Icon lookup falls back in order: the drawable cached in AppManager.mInstallMap, the
        // installed app's icon, then the launcher icon.
        Drawable drawable = AppManager.mInstallMap.get(mAppPackageName);
        if (drawable == null) {
            drawable = AppIconUtils.getAppIcon(this, mAppPackageName);
        }

        if (drawable == null) {
            drawable = getResources().getDrawable(R.mipmap.ic_launcher);
        }
        Bitmap bitmap = DensityUtil.createBitmapFromDrawable(drawable);
        // A missing or recycled bitmap can't be cropped into a circle, so the plain drawable is
        // shown instead.
        if (bitmap != null && !bitmap.isRecycled()) {
            mAppIconIv.setImageBitmap(ImageLayoutView.createCircleBitmap(bitmap));
        } else {
            mAppIconIv.setImageDrawable(drawable);
        }
        if (mFlag == 0) {
            // Flag 0 shows a random leftover size: nextInt(100) gives 0 to 99, plus 50 and divided
            // by 10 gives 5.0 to 14.9 MB; 37 gives 8.7 MB.
            int size = new Random().nextInt(100);
            float trash = (size + 50) / 10f;
            mHintTv.setText("发现卸载残留文件" + trash + "MB");
            // Each hint sets its own ad position, "122" or "123".
            mAdPosition = "122";
        } else {
            mHintTv.setText("安装过程产生垃圾");
            mAdPosition = "123";
        }

        mActionTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The prompt finishes after starting the cleaner so it is not left behind it.
                startActivity(new Intent(InstallAdActivity.this, JunkCleanActivity.class));
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back key is ignored on this screen
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishing on stop closes the prompt whenever it leaves the screen, such as after the
        // home key or when the cleaner starts.
        finish();
    }
}
