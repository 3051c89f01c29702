/*
 * Screen that shows the CPU temperature and the running apps a cool-down would stop. It is driven
 * by BoostManager messages delivered to a main-thread handler. onCreate registers the handler and
 * requests the temperature. It then either jumps straight to the cool-down result, when
 * CleanRecordUtils does not allow a CPU boost, or starts loading running apps. When loading
 * finishes, the apps are sorted into the list, or the screen jumps to the result if there are
 * none. Pressing the cool-down button calls stopApp on the listed apps and opens the result with
 * the last temperature.
 */
package com.lorvaria.cleaner.boost;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.lorvaria.cleaner.R;
import com.lorvaria.cleaner.anim.ResultAnimHelper;
import com.lorvaria.cleaner.base.activity.BaseDialogActivity;
import com.lorvaria.cleaner.boost.consts.BoostConstants;
import com.lorvaria.cleaner.boost.data.AppInfo;
import com.lorvaria.cleaner.boost.data.RecWhiteComparator;
import com.lorvaria.cleaner.boost.view.BoostListAdapter;
import com.lorvaria.cleaner.boost.view.CpuCoolerPageHolder;
import com.lorvaria.cleaner.utils.CleanRecordUtils;
import com.lorvaria.cleaner.utils.StatisticsUtils;
import com.lorvaria.cleaner.utils.status.StatusBarUtils;
import com.lorvaria.cleaner.view.CleanerScaningView;
import com.lorvaria.cleaner.view.CommonActionBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;

public class CPUCoolerActivity extends BaseDialogActivity {

    /**
     * Built at field initialisation on the main looper, so every BoostManager message is handled
     * on the UI thread. This same instance is registered in onCreate and removed in onDestroy.
     */
    private CPUCoolerActivity.CoolerHandler mCallbackHandler = new CoolerHandler(Looper.getMainLooper());

    private CpuCoolerPageHolder mViewDelegate;
    private BoostListAdapter mListAdapter;
    /**
     * Decides the order of the loaded apps before they reach the adapter.
     */
    private RecWhiteComparator mCPUMemorySizeComparator;
    private Integer mSinglePermissionId;
    private long mTime;

    /**
     * Last Celsius reading stored by updateCPUViewByData; it is 0 until a temperature message has
     * been handled. Every openCPUCoolDown call passes it to the result screen.
     */
    private double mTemp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The delegate must exist before setContentView and initView, because both take their
        // views from it.
        mViewDelegate = new CpuCoolerPageHolder();
        setContentView(mViewDelegate.init(LayoutInflater.from(this), R.layout.activity_cpu_cooler));
        StatusBarUtils.setStatusBarLightMode(CPUCoolerActivity.this, Color.WHITE);
        mCPUMemorySizeComparator = new RecWhiteComparator();
        initView();
        BoostManager boostManager = BoostManager.getInstance(this);
        // Registering before the two requests below means their messages reach this handler even
        // if BoostManager answers them synchronously.
        boostManager.addCallBackHandler(mCallbackHandler);
        boostManager.getCPUTemperature();
        if (!CleanRecordUtils.isCanBoostCPU()) {
            // mTemp holds whatever updateCPUViewByData has stored so far, or 0 if no temperature
            // message has been handled yet.
            ResultAnimHelper.openCPUCoolDown(CPUCoolerActivity.this, null, mTemp);
            // Exit sequence shared with the button click and the empty load result: notify
            // BoostManager, send the statistics event with 1, then finish.
            BoostManager.getInstance(getApplicationContext()).notifyBoostActivityExit();
            StatisticsUtils.statisticsEvent(getApplicationContext(), 1);
            finish();
        } else {
            boostManager.loadRunningAppInfos();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        mTime = System.currentTimeMillis();
        super.onResume();
        // ANIM_TYPE_HAS makes AnimationController skip all its result animations, since this
        // screen opens its own result view through openCPUCoolDown.
        AnimationController.getInstance(getApplicationContext()).setAnimationType(AnimationController.ANIM_TYPE_HAS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops BoostManager from delivering later messages to this finished
        // screen's handler.
        BoostManager.getInstance(getApplicationContext()).cleanCallBackHandler(mCallbackHandler);
    }

    private class CoolerHandler extends Handler {
        public CoolerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // mIsDestroy comes from the base class. Messages already queued before onDestroy
            // unregisters the handler can still arrive, so they are dropped here.
            if (mIsDestroy) {
                return;
            }
            if (mViewDelegate == null) {
                return;
            }
            switch (msg.what) {
                case BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_START: {
                    // A loading dialog stays up until the matching finish message hides it.
                    showDialog();
                }
                break;
                case BoostConstants.MessageWhat.WHAT_STOP_APP_START:
                    break;
                case BoostConstants.MessageWhat.WHAT_LOAD_RUNNING_APP_FINISH: {
                    handlerLoadRunningAppFinish(msg);
                    hideDialog();
                    // Both views are hidden first, so exactly one of the list or the
                    // good-condition layout ends up visible, whatever was showing before.
                    mViewDelegate.hideListView();
                    mViewDelegate.hideGoodConditionLayout();
                    // Checked after handlerLoadRunningAppFinish has put the new data into the
                    // adapter.
                    if (hasData()) {
                        mViewDelegate.showListView();
                    } else {
                        mViewDelegate.showGoodConditionLayout();
                    }
                }
                break;
                case BoostConstants.MessageWhat.WHAT_GET_CPU_TEMPERATURE_FINISH: {
                    updateCPUViewByData(msg);
                }
                break;
                default:
                    break;
            }
        }
    }

    private void initView() {
        CommonActionBar commonActionBar = mViewDelegate.getActionBar();
        commonActionBar.setTitle(getString(R.string.cpu_cooler_title));
        commonActionBar.setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ListView listView = mViewDelegate.getListView();
        mListAdapter = new BoostListAdapter(getApplicationContext());
        listView.setAdapter(mListAdapter);
        mViewDelegate.getCoolDownButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListAdapter == null) {
                    return;
                }
                final Context applicationContext = getApplicationContext();
                ArrayList<AppInfo> datas = mListAdapter.getDatas();
                // With nothing listed, the button only shows the good-condition toast and nothing
                // is stopped.
                if (datas == null || datas.isEmpty()) {
                    Toast.makeText(applicationContext, R.string.boost_good_condition_tips, Toast.LENGTH_SHORT).show();
                    return;
                }

                final BoostManager boostManager = BoostManager.getInstance(applicationContext);
                // The cool-down runs before the apps in the current adapter list are passed to
                // stopApp.
                boostManager.doCoolDown();
                boostManager.stopApp(datas, false);
                CleanRecordUtils.updatePreCPUTime(System.currentTimeMillis());
                // Only package names go to the result screen; the AppInfo objects stay with
                // BoostManager and the adapter.
                ArrayList<String> boostItems = new ArrayList<>();
                for (AppInfo app : datas) {
                    boostItems.add(app.getPackageName());
                }
                ResultAnimHelper.openCPUCoolDown(CPUCoolerActivity.this, boostItems,mTemp);
                BoostManager.getInstance(getApplicationContext()).notifyBoostActivityExit();
                StatisticsUtils.statisticsEvent(getApplicationContext(), 1);
                finish();
            }
        });
        // Initial state until running apps finish loading: the list is hidden and the
        // good-condition layout is shown.
        mViewDelegate.hideListView();
        mViewDelegate.showGoodConditionLayout();
    }

    private void handlerLoadRunningAppFinish(Message msg) {
        if (mListAdapter == null) {
            return;
        }
        // A null obj gives a null list, which takes the same path as an empty one.
        ArrayList<AppInfo> appInfos = msg.obj == null ? null : (ArrayList<AppInfo>) msg.obj;
        if (appInfos != null && !appInfos.isEmpty()) {
            Collections.sort(appInfos, mCPUMemorySizeComparator);
        } else {
            // No running apps leads straight to the result screen. Execution continues after
            // finish(), so the adapter still receives the null or empty list below.
            ResultAnimHelper.openCPUCoolDown(CPUCoolerActivity.this, null,mTemp);
            BoostManager.getInstance(getApplicationContext()).notifyBoostActivityExit();
            StatisticsUtils.statisticsEvent(getApplicationContext(), 1);
            finish();
        }
        mListAdapter.setDatas(appInfos);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * False when there is no adapter or the adapter reports no data, which selects the
     * good-condition layout.
     */
    private boolean hasData() {
        return mListAdapter != null && mListAdapter.hasData();
    }

    private void updateCPUViewByData(Message msg) {
        if (mViewDelegate == null) {
            return;
        }
        TextView cpuTemp = mViewDelegate.getCPUTemp();
        TextView cpuStatusDesc = mViewDelegate.getCPUStatusDesc();
        CleanerScaningView scanView = mViewDelegate.getScanView();
        //获取的温度是摄氏度
        double temp = msg != null && msg.obj != null ? (double) msg.obj : 0;
        mTemp=temp;
        String format = getString(R.string.cpu_cooler_cpu_temp_celsius_format);
        int type = msg.arg1;
        // Rounds to one decimal, half up: 45.25 becomes "45.3", 38.04 becomes "38.0" and 0 becomes
        // "0.0".
        String temperature = BigDecimal.valueOf(temp).setScale(1, RoundingMode.HALF_UP).toString();
        String content = String.format(format, temperature);
        // indexOf finds the first place the number appears in the formatted text, and that span is
        // enlarged.
        int start = content.indexOf(temperature);
        SpannableString spannableString = new SpannableString(content);
        // The second argument true makes 40 a dip size, so the number keeps the same physical size
        // across screen densities.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(40, true);
        spannableString.setSpan(absoluteSizeSpan, start, start + temperature.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        cpuTemp.setText(spannableString);
        Resources res = getResources();
        // The bands use the unrounded value. Below 40 is level one, from 40 up to but not
        // including 60 is level two, and 60 or more is level three. So 39.96 shows "40.0" but is
        // still level one, and exactly 60.0 is level three with button status 3.
        if (temp < 40.0) {
            cpuTemp.setTextColor(res.getColor(R.color.common_level_one_color));
            cpuStatusDesc.setText(R.string.boost_cpu_good_condition);
            scanView.setBgColor(res.getColor(R.color.common_level_one_color));
            mViewDelegate.getCoolDownButton().updateButtonStatus(1);
        } else if (temp < 60.0) {
            cpuTemp.setTextColor(res.getColor(R.color.common_level_two_color));
            cpuStatusDesc.setText(R.string.boost_cpu_little_hot);
            scanView.setBgColor(res.getColor(R.color.common_level_two_color));
            mViewDelegate.getCoolDownButton().updateButtonStatus(2);
        } else {
            cpuTemp.setTextColor(res.getColor(R.color.common_level_three_color));
            cpuStatusDesc.setText(R.string.boost_cpu_overheating);
            scanView.setBgColor(res.getColor(R.color.common_level_three_color));
            mViewDelegate.getCoolDownButton().updateButtonStatus(3);
        }
    }
}
