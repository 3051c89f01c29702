/*
 * Drives a three-step power-saving screen. On start it reads one battery snapshot into the
 * progress arc and labels. It also asks BoostManager for running apps and spins the circle icon.
 * When the spin ends, step ② appears with the confirm button enabled. UiHandler receives the app
 * list on the main looper and fills a four-column grid with at most eight icons, reloading up to
 * twice if none were found. Tapping confirm slides the circle and list down while the icons fade
 * out one by one, then step ③ fades in. onDestroy cancels the animators and detaches the handler
 * from BoostManager.
 */
package com.lorvaria.cleaner.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.base.activity.BaseOutsideCompatActivity;
import com.lorvaria.cleaner.boost.BoostManager;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.main.adapters.PowerSavingAppListAdapter;
import com.lorvaria.cleaner.main.view.PowerProgressView;
import com.lorvaria.cleaner.utils.AppIconUtils;
import com.veltatro.utils.DensityUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 省电页面
 */
public class PowerSavingActivity extends BaseOutsideCompatActivity implements View.OnClickListener {

    /** 返回 **/
    private ImageView ivBack;
    /** 标题 **/
    private TextView tvTitle;
    /** 转圈icon **/
    private ImageView ivCircle;
    /** 弧形进圈view **/
    private PowerProgressView bpvProgressView;
    /** 电池状态 **/
    private TextView tvBatteryStatusValue;
    /** 当前电量 **/
    private TextView tvCurrentPowerValue;
    /** 充电状态 **/
    private TextView tvChargingStatusValue;
    /** app图标列表 **/
    private RecyclerView rvAppList;

    /** 步骤3 ad **/
    private ConstraintLayout clStep3Ad;
    private ImageView ivAdImage;
    private ImageView ivAdClose;
    private ImageView ivAdTag;
    private TextView tvAdTitle;
    /**
     * Confirm button; it stays unusable until the step-1 rotation ends, then tapping it starts the
     * fixing phase.
     */
    private TextView tvConfirm;

    /**
     * Progress-arc group; startFinishAnimation hides it together with step ②.
     */
    private Group gpProgress;
    private Group gpStep1;
    /** 转圈动画 **/
    private ObjectAnimator mCircleAnimator;

    /** 步骤②内容 **/
    private Group gpStep2;
    /** 位移动画 **/
    private ValueAnimator mMovingAnimator;
    /** app图标列表渐隐动画 **/
    private AnimatorSet mAppListAnimatorSet;

    /**
     * Built afresh each time UiHandler receives a usable app list.
     */
    private PowerSavingAppListAdapter mAppListAdapter;
    private BoostManager mBoostManager;
    /**
     * Registered with BoostManager as the callback target for the running-app list; detached in
     * onDestroy.
     */
    private PowerSavingActivity.UiHandler mUiHandler;
    /**
     * Number of reloads already requested because the icon list came back empty; capped at 2 in
     * UiHandler.
     */
    private int mTryCount;

    /**
     * The handler is bound to the main looper so list results are applied on the UI thread. The
     * app-list AnimatorSet exists from construction so onDestroy can cancel it even if the fade
     * never ran.
     */
    public PowerSavingActivity() {
        mUiHandler = new UiHandler(Looper.getMainLooper());
        mAppListAnimatorSet = new AnimatorSet();
        mTryCount = 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_power_saving;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initView();
    }

    /**
     * mBoostManager is set in getAppIconList during init, so it is available here for detaching
     * the handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The moving, rotation and app list fade animators are cancelled here.
        stopFixingAnimation();
        mAppListAnimatorSet.removeAllListeners();
        mAppListAnimatorSet.cancel();
        mBoostManager.cleanCallBackHandler(mUiHandler);
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        ivCircle = findViewById(R.id.iv_circle);
        bpvProgressView = findViewById(R.id.bpv_power_saving);
        tvBatteryStatusValue = findViewById(R.id.tv_battery_status_value);
        tvCurrentPowerValue = findViewById(R.id.tv_current_power_value);
        tvChargingStatusValue = findViewById(R.id.tv_charging_status_value);
        rvAppList = findViewById(R.id.rv_app_list);

        clStep3Ad = findViewById(R.id.cl_step_3_ad);
        ivAdImage = findViewById(R.id.iv_ad_image);
        ivAdClose = findViewById(R.id.iv_ad_close);
        ivAdTag = findViewById(R.id.iv_ad_tag);
        tvAdTitle = findViewById(R.id.tv_ad_title);
        tvConfirm = findViewById(R.id.tv_confirm);

        gpProgress = findViewById(R.id.group_progress);
        gpStep1 = findViewById(R.id.group_step_1);
        gpStep2 = findViewById(R.id.group_step_2);

        // The battery snapshot is shown first; the app list load and the step-1 spin are then
        // started together.
        getPowerStatus();
        getAppIconList();

        ivBack.setOnClickListener(this);
        ivAdClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
    }

    private void getPowerStatus() {
        // Passing a null receiver only returns the current sticky ACTION_BATTERY_CHANGED intent
        // without staying registered; a null result leaves the labels untouched.
        Intent intent = this.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (intent == null) {
            return;
        }
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A full battery counts as charging as well.
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                status == BatteryManager.BATTERY_STATUS_FULL;

        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        // Integer division truncates before the float step: level 57 and scale 100 give 5700/100 =
        // 57, so power 0.57 and "57%"; level 3 and scale 4 give 75, so 0.75.
        float power = level * 100 / scale / 100f;
        int percentPower = (int) (power * 100);
        String powerStr = percentPower + "%";

        bpvProgressView.setProgress(power);
        tvChargingStatusValue.setText(isCharging ? "充电中" : "未充电");
        tvCurrentPowerValue.setText(powerStr);
        // Bands on the 0–1 fraction: below 0.2 is poor, 0.2 up to 0.6 is good, and the rest is
        // healthy, so 0.57 shows "良好" and 0.75 shows "健康".
        if (power < 0.2) {
            tvBatteryStatusValue.setText("较差");
        } else if (power < 0.6 && power >= 0.2) {
            tvBatteryStatusValue.setText("良好");
        } else {
            tvBatteryStatusValue.setText("健康");
        }
    }

    private void getAppIconList() {
        // Registers the handler only on first use, so repeated loads don't add it twice.
        if (mBoostManager == null) {
            mBoostManager = BoostManager.getInstance(this);
            mBoostManager.addCallBackHandler(mUiHandler);
        }
        mBoostManager.loadRunningAppInfos();
        startStep1Animation();
    }

    private void startStep1Animation() {
        mCircleAnimator = ObjectAnimator.ofFloat(ivCircle, "rotation", 0f, 360f);
        mCircleAnimator.setDuration(1000);
        mCircleAnimator.setRepeatMode(ValueAnimator.RESTART);
        // One repeat means the rotation plays twice, 2000 ms in total, before onAnimationEnd
        // switches to step ②.
        mCircleAnimator.setRepeatCount(1);
        mCircleAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画结束后，启用确认按钮并切换到步骤②
                tvConfirm.setAlpha(1.0f);
                tvConfirm.setEnabled(true);
                gpStep1.setVisibility(View.GONE);
                gpStep2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mCircleAnimator.start();
    }

    private void startFixingAnimation() {
        // Built once and reused; the margins captured here are the originals, so offsets are
        // always added to the starting layout rather than stacking.
        if(mMovingAnimator == null) {
            ConstraintLayout.LayoutParams circleLp = (ConstraintLayout.LayoutParams) ivCircle.getLayoutParams();
            final int topMarginOrigin = circleLp.topMargin;
            // 获取列表原始上边距
            ConstraintLayout.LayoutParams listLp = (ConstraintLayout.LayoutParams) rvAppList.getLayoutParams();
            final int listTopMarginOrigin = listLp.topMargin;
            // 隐藏步骤②自身内容
            (findViewById(R.id.tv_step_2_tips)).setAlpha(0);
            (findViewById(R.id.tv_step_2_bottom_tips)).setAlpha(0);

            tvConfirm.setVisibility(View.INVISIBLE);
            mMovingAnimator = ValueAnimator.ofFloat(0, 1);
            mMovingAnimator.addUpdateListener(animation -> {
                float value = (float) animation.getAnimatedValue();
                // At value 1 the circle sits 55 dp and the list 20 dp below their original
                // positions.
                circleLp.topMargin = topMarginOrigin + DensityUtil.dip2px(55 * value);
                ivCircle.setLayoutParams(circleLp);
                listLp.topMargin = listTopMarginOrigin + DensityUtil.dip2px(value * 20);
                rvAppList.setLayoutParams(listLp);
            });
        }
        // A fresh rotator without the step-1 listener, so finishing it doesn't redo the step ① to
        // ② switch.
        mCircleAnimator = ObjectAnimator.ofFloat(ivCircle, "rotation", 0f, 360f);

        AnimatorSet set = new AnimatorSet();
        // The set's duration overrides both children, giving one 360° turn and the full slide over
        // 2000 ms.
        set.setDuration(2000);
        set.playTogether(mMovingAnimator, mCircleAnimator);
        set.start();
        // The icon fade starts at the same moment as the slide and spin, not after them.
        startAppListAnimation();
    }

    private void startAppListAnimation() {
        // getChildCount counts only item views currently attached to the RecyclerView.
        int childCount = rvAppList.getChildCount();
        // With no visible item views, nothing fades and startFinishAnimation is called directly.
        if(childCount <= 0) {
            startFinishAnimation();
        } else {
            // Spreads 2000 ms over the icons: 8 children give 250 ms each, 3 give 666 ms each.
            int duration = (int) 2000 / childCount;
            List<Animator> list = new ArrayList();
            for (int i = 0; i < childCount; i++) {
                // Children are faded from last to first. Each item's root view must be a
                // FrameLayout for this cast to succeed.
                list.add(ObjectAnimator.ofPropertyValuesHolder((FrameLayout) (rvAppList.getChildAt
                        (childCount - i - 1)),
                        PropertyValuesHolder.ofFloat("alpha", 1f, 0f)));
            }
            mAppListAnimatorSet.playSequentially(list);
            mAppListAnimatorSet.setDuration(duration);
            // Step ③ begins only after the last icon has faded.
            mAppListAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    startFinishAnimation();
                }
            });
            mAppListAnimatorSet.start();
        }
    }

    private void startFinishAnimation() {
        ImageView step3Finish_top = findViewById(R.id.iv_step_3_finish_top);
        ImageView step3Finish_left = findViewById(R.id.iv_step_3_finish_left);
        ImageView step3Finish_right = findViewById(R.id.iv_step_3_finish_right);
        ImageView step3Finish_img = findViewById(R.id.iv_step_3_finish);
        TextView step3Finish_title = findViewById(R.id.tv_step_3_finish);
        TextView step3Finish_desc = findViewById(R.id.tv_step_3_finish_desc);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        // The first frame hides the progress arc and step ②, and clears the title. The later
        // frames only raise alpha.
        valueAnimator.addUpdateListener(animation -> {
            float progress = animation.getAnimatedFraction();
            // 隐藏步骤②自身内容
            if (gpStep2.getVisibility() != View.GONE) {
                gpProgress.setVisibility(View.GONE);
                gpStep2.setVisibility(View.GONE);
                tvTitle.setText("");
            }

            step3Finish_top.setAlpha(progress);
            step3Finish_left.setAlpha(progress);
            step3Finish_right.setAlpha(progress);
            step3Finish_img.setAlpha(progress);
            step3Finish_title.setAlpha(progress);
            step3Finish_desc.setAlpha(progress);
            clStep3Ad.setAlpha(progress);
        });
        // After a 500 ms delay, the step ③ views and the ad card go from transparent to opaque
        // over 500 ms.
        valueAnimator.setDuration(500);
        valueAnimator.setStartDelay(500);
        valueAnimator.start();
    }

    /**
     * Each animator is null-checked because onDestroy can run before step 1 or the fixing phase
     * has created it.
     */
    private void stopFixingAnimation() {
        if(mMovingAnimator != null) {
            mMovingAnimator.cancel();
        }
        if(mCircleAnimator != null) {
            mCircleAnimator.cancel();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();

        } else if (i == R.id.iv_ad_close) {
            clStep3Ad.setVisibility(View.INVISIBLE);

        } else if (i == R.id.tv_confirm) {
            tvTitle.setText("修复中");
            startFixingAnimation();

        }
        // The click is reported to the Sensors Data tracker after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives BoostManager results on the main looper and turns the running-app list into grid
     * icons.
     */
    private class UiHandler extends Handler {
        UiHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Results that arrive after the screen is closing are dropped so no views are touched.
            if (isDestroyed() || isFinishing()) {
                return;
            }

            if (msg == null) {
                return;
            }

            // 运行中应用列表加载完成
            if (msg.what == 30102) {
                // Only an ArrayList payload is accepted; any other payload ends handling without
                // touching the grid.
                if (msg.obj == null || !(msg.obj instanceof ArrayList)) {
                    return;
                }

                ArrayList<AppInfo> list = (ArrayList) msg.obj;
                List<Drawable> drawList = new ArrayList();
                for (AppInfo info : list) {
                    Drawable icon = AppIconUtils.getAppIcon(PowerSavingActivity.this, info.getPackageName());
                    // Apps whose icon can't be resolved show the launcher icon instead.
                    if (icon == null) {
                        icon = getResources().getDrawable(R.mipmap.ic_launcher);
                    }

                    // The size check runs before adding, so at most eight icons are kept. The
                    // ninth app's icon is still looked up before the loop stops.
                    if (drawList.size() >= 8) {
                        break;
                    }

                    drawList.add(icon);
                }

                // 列表为空时，重新加载
                if (drawList.size() == 0 && mTryCount < 2) {
                    if (mBoostManager == null) {
                        mBoostManager = BoostManager.getInstance(PowerSavingActivity.this);
                        mBoostManager.addCallBackHandler(mUiHandler);
                    }
                    mBoostManager.loadRunningAppInfos();
                    mTryCount++;
                    return;
                }

                mAppListAdapter = new PowerSavingAppListAdapter();
                mAppListAdapter.setData(drawList);
                // Four columns, so the eight-icon cap fills two rows.
                rvAppList.setLayoutManager(new GridLayoutManager(getApplicationContext(), 4));
                rvAppList.setAdapter(mAppListAdapter);
            }
        }
    }
}
