/*
 * Shows a recommendation page for one feature and sends the user on to that feature. goToRecommend
 * packs the feature id, image URL and text extras into an Intent. onCreate loads the image through
 * the "glide" loader and picks the action button's label and target by feature; most targets open
 * a tool page, play the slide animation and finish. The float-window target instead goes to system
 * settings, and onStop followed by onResume detects the return so handlePermissionResult can
 * recheck the permission, save the float-ball setting and ask RecommendManager for the next
 * recommendation.
 */
package com.lorvaria.cleaner.recommend;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.veltatro.applocker.AppLockMainActivity;
import com.veltatro.guide.GuideLockAppActivity;
import com.veltatro.setting.data.LockDataManager;
import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.imageloader.ImageLoaderManager;
import com.lorvaria.cleaner.imageloader.ImageRequest;
import com.lorvaria.cleaner.recommend.RecommendConstants.RecommendFeature;
import com.lorvaria.cleaner.utils.FloatWindowPermissionUtils;
import com.lorvaria.cleaner.utils.FloatWindowSettingUtils;
import com.lorvaria.cleaner.utils.NavigationUtils;
import com.lorvaria.cleaner.utils.SettingsUtils;
import com.lorvaria.cleaner.utils.status.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class RecommendActivity extends AppCompatActivity {
    private Context mContext;
    /**
     * Feature id from the Intent; it selects the button branch in onCreate.
     */
    private int feature;
    private String imageUrl;
    /**
     * Set just before leaving for the float-window settings page, and cleared when that trip is
     * handled or cannot be started.
     */
    private boolean mPermissionSetting = false;
    /**
     * True between onStop and the next onResume, so onResume can tell the page was really covered
     * rather than only paused.
     */
    private boolean mIsStop = false;

    public static void goToRecommend(Context context, int feature, String imageUrl, String functionUsed, String recommendClick, String enterFrom) {
        Intent intent = new Intent(context, RecommendActivity.class);
        // NEW_TASK is required because callers such as RecommendManager start this page from the
        // application context, not from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("feature", feature);
        // A null or empty URL is stored as "", so this path never puts a null image extra.
        intent.putExtra("imageUrl", TextUtils.isEmpty(imageUrl) ? "" : imageUrl);
        intent.putExtra("functionUsed", functionUsed);
        intent.putExtra("recommendClick", recommendClick);
        intent.putExtra("enterFrom", enterFrom);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarLightMode(this, Color.parseColor("#00000000"));
        setContentView(R.layout.activity_recommend);
        mContext = getApplicationContext();
        // -1 is both the default when the extra is missing and the value of
        // RecommendFeature.TODAY_TWICE_OPEN, so either case reaches finish below.
        feature = getIntent().getIntExtra("feature", -1);
        imageUrl = getIntent().getStringExtra("imageUrl");
        if (feature == -1) {
            finish();
        }
        getIntent().getStringExtra("recommendClick");
        ImageView imageView = findViewById(R.id.iv_bg);
        TextView tvGo = findViewById(R.id.tv_go);
        ImageRequest imageRequest = new ImageRequest.Builder()
                .diskCache(true)
                .memoryCache(true)
                .source(imageUrl)
                .build();
        // The application context is passed so the load is not tied to this Activity's context.
        ImageLoaderManager.getInstance().getImageLoader("glide").loadImage(imageView, imageRequest, RecommendActivity.this.getApplicationContext());

        // Ids without a case fall to default and open junk clean; JUNK_CLEAN (7), CLOSE_APP (-2)
        // and any unknown value take that path.
        switch (feature) {
            case RecommendFeature.DUPLICATE:
                tvGo.setText("点击清理");
                tvGo.setOnClickListener(v -> {
                    NavigationUtils.gotoDuplicatePhotos(v.getContext());
                    RecommendActivity.this.overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                    RecommendActivity.this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case RecommendFeature.NOTIFICATION_MANAGE:
                tvGo.setText("一键降噪");
                tvGo.setOnClickListener(v -> {
                    RecommendActivity.this.overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                    RecommendActivity.this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case RecommendFeature.APP_LOCK:
                PackageManager pm = this.getPackageManager();
                int userAppCount = 0;
                // Counts user apps: packages with a null applicationInfo are skipped, and those
                // flagged as system or updated-system apps are excluded; for example 50 packages
                // with 30 system ones give 20.
                List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
                for (PackageInfo packageInfo : packageInfos) {
                    ApplicationInfo appInfo = packageInfo.applicationInfo;
                    if (appInfo == null) {
                        continue;
                    }

                    boolean isSystemApp = ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
                            || ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
                    if (!isSystemApp) {
                        userAppCount++;
                    }
                }
                Math.random();
                Math.abs(userAppCount * 0.2 - 4.0);
                tvGo.setText("点击解决");
                tvGo.setOnClickListener(v -> {
                    // The first click opens the lock guide and then clears the flag, so later
                    // clicks go straight to the app-lock main page.
                    boolean needShowRecDialog = LockDataManager.getInstance(v.getContext()).needShowRecDialog();

                    if (needShowRecDialog) {
                        startActivity(new Intent(v.getContext(), GuideLockAppActivity.class));
                        LockDataManager.getInstance(v.getContext()).donotShowRecDialog();
                    } else {
                        startActivity(new Intent(v.getContext(), AppLockMainActivity.class));
                    }
                    RecommendActivity.this.overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                    RecommendActivity.this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case RecommendFeature.CPU_COOLER:
                tvGo.setText("点击降温");
                tvGo.setOnClickListener(v -> {
                    NavigationUtils.gotoCPUCooler(v.getContext());
                    RecommendActivity.this.overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                    RecommendActivity.this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case RecommendFeature.BOOST:
                tvGo.setText("点击加速");
                tvGo.setOnClickListener(v -> {
                    NavigationUtils.gotoBoost(v.getContext());
                    RecommendActivity.this.overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                    RecommendActivity.this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case RecommendFeature.APP_MANAGE:
                tvGo.setText("点击管理");
                tvGo.setOnClickListener(v -> {
                    NavigationUtils.gotoAppManager(v.getContext());
                    RecommendActivity.this.overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                    RecommendActivity.this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case RecommendFeature.FLOAT_WINDOW:
                tvGo.setText("开启悬浮窗");
                tvGo.setOnClickListener(v -> {
                    // This branch does not finish here: the page finishes in
                    // openFloatWindowSettingPage when permission is already granted, or later in
                    // handlePermissionResult.
                    openFloatWindowSettingPage();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            case RecommendFeature.WEIXIN_CLEAN:
                tvGo.setText("马上清理");
                tvGo.setOnClickListener(v -> {
                    NavigationUtils.gotoWechatClean(this);
                    this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
            default:
                tvGo.setText("点击清理");
                tvGo.setOnClickListener(v -> {
                    NavigationUtils.gotoJunkClean(v.getContext(), "recommend");
                    RecommendActivity.this.overridePendingTransition(R.anim.translate_right_in, R.anim.translate_left_out);
                    RecommendActivity.this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                break;
        }
        findViewById(R.id.iv_close).setOnClickListener(v -> {
            RecommendActivity.this.finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both flags must be set, so only a return from the settings trip started here triggers a
        // recheck. mPermissionSetting is cleared first so that later resumes do not handle the
        // result again.
        if (mIsStop && mPermissionSetting) {
            mPermissionSetting = false;
            handlePermissionResult();
        }
        // Reset on every resume so the next recheck needs a fresh onStop.
        mIsStop = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        mIsStop = true;
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Opens the float-window permission screen or, if that intent throws, the app's detail
     * settings page, and shows a tips page over it. If both fail, mPermissionSetting is cleared so
     * onResume does nothing. With permission already granted the page simply closes.
     */
    private void openFloatWindowSettingPage() {
        if (!FloatWindowPermissionUtils.checkFloatWindowPermission(mContext)) {
            mPermissionSetting = true;
            Intent intent = FloatWindowSettingUtils.getSettingPageIntent(this);
            try {
                // The outcome is not read from onActivityResult; onResume rechecks the permission
                // once this page comes back.
                startActivityForResult(intent, 1001);
                FloatWindowSettingUtils.showSettingTipsPage(this);
            } catch (Exception e) {
                e.printStackTrace();
                intent = FloatWindowSettingUtils.getAppDetailSettingIntent(this);
                try {
                    startActivityForResult(intent, 1001);
                    FloatWindowSettingUtils.showSettingTipsPage(this);
                } catch (Exception ee) {
                    mPermissionSetting = false;
                }

            }
        } else {
            finish();
        }

    }

    /**
     * Passes !permission as serviceResult. A grant resets the FLOAT_WINDOW count in
     * RecommendManager and requests a recommendation at once. A denial is counted, so only the
     * second denial in a row sends a request.
     */
    private void handlePermissionResult() {
        boolean permission = FloatWindowPermissionUtils.checkFloatWindowPermission(mContext);
        if (permission) {
            SettingsUtils.setKeyOpenFloatBall(mContext, true);
        }
        RecommendManager.getInstance().goToRecommendIfNecessary(RecommendFeature.FLOAT_WINDOW, !permission);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
