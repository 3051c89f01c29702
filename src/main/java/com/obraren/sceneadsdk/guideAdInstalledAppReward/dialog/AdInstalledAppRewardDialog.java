/*
 * Shows a list of installed guided apps in an activity laid out as a dialog, and pays a coin
 * reward when the user taps an app's button. The app list arrives as a parcelable extra, both at
 * creation and on later intents, and is fed to AppListRvAdapter. A tap starts the reward request.
 * A successful response may open a reward scene; then a worker thread deletes the app from the
 * local database, reloads the remaining list and posts it back to the UI thread. The activity
 * finishes when the list runs out or the daily limit is reached, and on destroy it tells the
 * manager that no dialog is showing.
 */
package com.obraren.sceneadsdk.guideAdInstalledAppReward.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.base.BaseActivity;
import com.obraren.sceneadsdk.core.AppContextHolder;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.GuideAdInstalledAppRewardManager;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.controller.GuideAdRewardNetController;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.utils.GuideAdLimitUtil;
import com.obraren.sceneadsdk.guideAdInstalledAppReward.utils.GuideAdStatistics;
import com.obraren.sceneadsdk.launch.SceneLauncher;
import com.obraren.sceneadsdk.litepal.AdGuideInstallAppDb;
import com.obraren.sceneadsdk.thread.ThreadUtils;
import com.obraren.sceneadsdk.util.app.AppUtils2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 说明：广告引导安装应用赚取金币弹窗
 */
public class AdInstalledAppRewardDialog extends BaseActivity {

    private static final String DATA_KEY = "dataKey";

    /**
     * Entry point for callers. Android requires FLAG_ACTIVITY_NEW_TASK when the given context is
     * not an activity, such as an application or service context.
     */
    public static void showAdInstalledDialog(Context context, ArrayList<InstalledApp> appModeList) {
        Intent intent = new Intent(context, AdInstalledAppRewardDialog.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putParcelableArrayListExtra(DATA_KEY, appModeList);
        context.startActivity(intent);
    }

    private RecyclerView mAppListRv;
    private AppListRvAdapter mAppListRvAdapter;

    private GuideAdRewardNetController mGuideAdInstalledAppRewardNetController;

    private final String AWARD_COIN_POSITION = "514";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad_installed_app_reward_dialog);
        findViewById(R.id.close_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Order matters: the adapter must exist before initDataList runs, because initDataList
        // does nothing while mAppListRvAdapter is null.
        initRv();

        // 初始化弹窗数据
        initDataList(getIntent());

        // 金币奖励网络请求
        mGuideAdInstalledAppRewardNetController = new GuideAdRewardNetController(this);
    }

    /**
     * When a running instance receives a new intent, the list is replaced wholesale with the new
     * extra rather than merged.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // 初始化弹窗数据
        initDataList(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the manager's record that this dialog is on screen. This runs however the
        // activity ends, whether by the close button or by the finish call after a reward.
        GuideAdInstalledAppRewardManager.getInstance(this).setNoShowingDialog();
    }

    private void initRv() {
        mAppListRv = findViewById(R.id.app_list_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAppListRv.setLayoutManager(linearLayoutManager);
        mAppListRvAdapter = new AppListRvAdapter();
        mAppListRvAdapter.setOnRewardBtnListener(new AppListRvAdapter.OnRewardBtnListener() {
            @Override
            public void onClick(int position) {
                // The reward request and the statistics event are sent together, and the
                // statistics event uses the package name of the tapped row.
                rewardCoin(position);
                GuideAdStatistics.doGuideOpenTaskStatistics(mAppListRvAdapter.getData(position).getPackageName(), "打开应用");
            }
        });
        mAppListRv.setAdapter(mAppListRvAdapter);
    }

    /**
     * A missing extra yields null, which setDataList treats as an empty list.
     */
    private void initDataList(Intent intent) {
        if (intent != null && mAppListRvAdapter != null) {
            ArrayList<InstalledApp> appModeList = intent.getParcelableArrayListExtra(DATA_KEY);
            mAppListRvAdapter.setDataList(appModeList);
        }
    }

    /**
     * 发起奖励金币网络请求
     *
     * @param position
     */
    private void rewardCoin(final int position) {
        // The position is captured at tap time and reused when the response arrives, so it refers
        // to the row as it was when tapped.
        mGuideAdInstalledAppRewardNetController.requestCommonCoinGuideApp(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // A missing or JSON-null reward field ends the flow here, with no dialog and no
                // removal of the app. With reward 20 the dialog opens for 20 coins and the app is
                // then removed. With reward 0 no dialog opens, but the app is still removed and
                // counted.
                if (jsonObject == null || jsonObject.isNull("reward")) {
                    return;
                }
                int reward = jsonObject.optInt("reward", 0);
                // 显示奖励金币弹窗
                if (reward > 0) {
                    showAd(reward);
                }

                handleRewardCoinSuccess(position);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * 显示奖励金币弹窗
     */
    private void showAd(int reward) {
        // Builds the launch payload for SceneLauncher: a generalDialog type with a version-2 param
        // that holds the config, which carries the reward amount and the ad position constant.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "generalDialog");

            JSONObject config = new JSONObject();
            // 是否显示广告
            config.put("isShowAd", 1);
            // 广告位ID
            config.put("flowPosition", AWARD_COIN_POSITION);
            // 是否显示双倍按钮 0不显示 1显示
            config.put("isShowDoubleBtn", 0);
            config.put("isShowMoreBtn", 1);
            config.put("moreBtnText", "知道了");
            config.put("moreBtnJumpType", -1);
            config.put("hasHideHeadImage", true);
            config.put("hasShowTitleImage", null);
            config.put("newUser", false);
            config.put("reward", reward);

            JSONObject param2 = new JSONObject();
            param2.put("version", 2);
            param2.put("config", config);

            jsonObject.put("param", param2);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The launch still happens if building the JSON failed part-way; the payload then holds
        // whatever keys were set before the exception.
        SceneLauncher.launch(this, jsonObject.toString());
    }

    /**
     * 广告奖励金币成功的回调
     */
    private void handleRewardCoinSuccess(final int position) {
        // 记录每天的次数
        GuideAdLimitUtil.countLimitNumByDay(AppContextHolder.getApplication());

        // The daily count is bumped first, so it increases even if the adapter or row is gone.
        // getData returns null for an out-of-range position, and that skips the database refresh.
        if (mAppListRvAdapter != null) {
            final InstalledApp installedApp = mAppListRvAdapter.getData(position);
            if (installedApp != null) {
                // Database reads and writes and app-name lookups run on a worker thread. Only the
                // adapter update is posted back to the UI thread.
                ThreadUtils.runInGlobalWorkThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            AdGuideInstallAppDb.getInstance().deleteAdGuideInstallApp(installedApp.getPackageName());
                            // After the claimed package is deleted, the remaining packages are
                            // read back with argument 5 and turned into InstalledApp rows using
                            // each app's label. A null result leaves the on-screen list untouched.
                            List<String> appDataList = AdGuideInstallAppDb.getInstance().getAdGuideInstallAppDataList(5);
                            if (appDataList != null) {
                                final List<InstalledApp> installedApps = new ArrayList<>();
                                for (String appPackageName : appDataList) {
                                    InstalledApp app = new InstalledApp();
                                    app.setAppName(AppUtils2.getAppName(AdInstalledAppRewardDialog.this, appPackageName));
                                    app.setPackageName(appPackageName);
                                    installedApps.add(app);
                                }
                                ThreadUtils.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mAppListRvAdapter != null) {
                                            mAppListRvAdapter.setDataList(installedApps);

                                            //隐藏浮窗提示
                                            GuideAdInstalledAppRewardManager.getInstance(AdInstalledAppRewardDialog.this).hideFloatView();

                                            // Closes the dialog when no apps remain or the daily
                                            // total limit has been reached. For example, claiming
                                            // the only listed app empties the adapter, and the
                                            // dialog finishes.
                                            if (mAppListRvAdapter.getItemCount() == 0
                                                    || GuideAdLimitUtil.isLimitTotalNumByDay(AppContextHolder.getApplication())) {
                                                finish();
                                            }
                                        }
                                    }
                                });
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        }
    }
}
