/*
 * Drives a rewarded permission flow on top of AutoPermissionHelper. After the user grants storage
 * access, it asks the presenter for a coin amount and shows a tips dialog offering the reward. It
 * then either starts the permission list screen or shows a general reward dialog. The presenter is
 * built with this object as its AutoPermissionView, and onGetAwardCoin is that view callback.
 * startPermission sets the activity that the dialog and all later steps use. A rewarded-video
 * loader, analytics events and an EventBus post for the all-granted check sit alongside this flow.
 */
package com.quavafen.stepaward.module.autopermission;

import android.Manifest;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.aoid.OaidHelper;
import com.quavafen.stepaward.business.sensorsAnalytics.SensorsAnalyticsUtil;
import com.quavafen.stepaward.module.autopermission.event.PermissionGrantStatusEvent;
import com.quavafen.stepaward.module.autopermission.presenter.AutoPermissionPresenter;
import com.quavafen.stepaward.module.autopermission.views.AutoPermissionView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.test.rommatch.activity.AutoPermissionHelper;
import com.test.rommatch.dialog.PermissionTipsDialog;
import com.test.rommatch.entity.AutoPermission;
import com.test.rommatch.entity.PermissionConfig;
import com.test.rommatch.util.PermissionTipsHelper;
import com.test.rommatch.util.PermissionUtils;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdLoader;
import com.obraren.sceneadsdk.core.AdLoaderParams;
import com.obraren.sceneadsdk.launch.SceneLauncher;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AutoPermissionManager implements AutoPermissionView {

    /**
     * Passed as the request code when startAutoRequest opens the permission list activity.
     */
    public static final int REQUEST_CODE_PERMISSION_LIST_ACTIVITY = 0x6e;

    private FragmentActivity activity;
    private AutoPermissionPresenter presenter;
    /**
     * Set through setIsDestory; when true, onGetAwardCoin skips showing the dialog.
     */
    private boolean destroyed = false;
    /**
     * 奖励视频加载状态
     */
    private boolean adLoaded = false;
    /**
     * 奖励视频请求状态
     */
    private boolean adRequested = false;

    /**
     * Records whether the user chose the video option, so a reward ad that finishes loading later
     * is shown at once.
     */
    private boolean openRequested = false;
    /**
     * Comes from isWithdrawGold; true makes the open click just close the dialog and lets showTips
     * toast, while false makes it launch the general reward dialog.
     */
    private boolean showSuccessTips = true;
    /**
     * 奖励视频
     */
    private AdLoaderParams adConfig;
    private AdLoader adLoader;
    private PermissionTipsHelper tipsDialog;
    /**
     * Last coin amount from the presenter, written into the general dialog's reward field.
     */
    private int awardCoin = 0;

    public AutoPermissionManager(Context context) {
        presenter = new AutoPermissionPresenter(context, this);
        tipsDialog = new PermissionTipsHelper();
    }


    /**
     * Keeps the activity for the dialog and the SDK, then asks for both storage permissions.
     * requestEachCombined emits one combined result whose granted is true only if both were
     * granted; a denial does nothing further.
     */
    public void startPermission(FragmentActivity activity) {
        this.activity = activity;
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.requestEachCombined(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            if (presenter != null) {
                                //在这里获取金币,后面要弹出领取金币弹窗
                                presenter.getAwardCoin(AutoPermissionManager.this.activity);
                            }
                            // The SDK is initialised here with the permission map, and
                            // launchAutoRequest later checks hasInited before starting.
                            if (AutoPermissionManager.this.activity != null) {
                                //获取权限列表
                                AutoPermissionHelper.getInstance().init(AutoPermissionManager.this.activity, buildRequestConfig());
                            }
                        }
                    }
                });

    }

    /**
     * 是否所有权限都获取
     */
    public void isAllPermissionGrant(Context context) {
        // Returns nothing; the answer arrives later as a PermissionGrantStatusEvent posted on the
        // default EventBus once the SDK's finish listener runs.
        AutoPermissionHelper.getInstance().initWithoutDownload(
                context
                , buildRequestConfig(),
                new PermissionUtils.OnFinishListener() {
                    @Override
                    public void onFinish() {
                        boolean isAllGranted = PermissionUtils.isAllPermissionAllow();
                        PermissionGrantStatusEvent event = new PermissionGrantStatusEvent();
                        event.setGrant(isAllGranted);
                        EventBus.getDefault().post(event);
                    }
                }
        );
    }

    public void setIsDestory(boolean isDestory) {
        this.destroyed = isDestory;
    }

    /**
     * Config shared by both init paths: debug and permission limiting turned off, the product id,
     * the device OAID, and the four permissions from buildPermissionMap.
     */
    private PermissionConfig buildRequestConfig() {
        return new PermissionConfig.Builder()
                .isDebug(false)
                .isLimitPermission(false)
                .prdid("YOUR_PRODUCT_ID")
                .oaid(OaidHelper.getAOID())
                .permission(buildPermissionMap())
                .build();
    }

    /**
     * 构建权限列表
     */
    private Map<Integer, AutoPermission> buildPermissionMap() {
        // Each entry is keyed by the same id passed to its AutoPermission constructor and carries
        // a title and an icon for the list; a HashMap keeps no insertion order.
        Map<Integer, AutoPermission> permissionMap = new HashMap<>();

        AutoPermission floatPermission = new AutoPermission(1);
        floatPermission.setTitle("悬浮窗");
        floatPermission.setIcon(R.mipmap.ic_permission_list_float);
        permissionMap.put(1, floatPermission);

        AutoPermission BGJumpPermission = new AutoPermission(100);
        BGJumpPermission.setTitle("后台弹出界面");
        BGJumpPermission.setIcon(R.mipmap.ic_permission_list_background_jump);
        permissionMap.put(100, BGJumpPermission);

        AutoPermission autoRunPermission = new AutoPermission(3);
        autoRunPermission.setTitle("自启动");
        autoRunPermission.setIcon(R.mipmap.ic_permission_list_launch);
        permissionMap.put(3, autoRunPermission);

        AutoPermission NotifyPermission = new AutoPermission(2);
        NotifyPermission.setTitle("通知使用权");
        NotifyPermission.setIcon(R.mipmap.ic_permission_list_notification);
        permissionMap.put(2, NotifyPermission);

        return permissionMap;
    }

    /**
     * Toasts and closes the dialog only when showSuccessTips is set, calls finishPermission on the
     * tips helper, and sends an analytics event; the context argument is used only for that event.
     */
    public void autoPermissionSuccess(Context context) {
        if (activity != null) {
            showTips(activity);
        }
        if (tipsDialog != null) {
            tipsDialog.finishPermission();
        }

        SensorsAnalyticsUtil.trackAutoPermissionEvent("allow_suc_t",
                "所有权限", context);
    }

    @Override
    public void onGetAwardCoin(int coin, boolean isWithdrawGold) {
        this.awardCoin = coin;
        this.showSuccessTips = isWithdrawGold;
        // Skipped when startPermission has not set an activity or the host has been marked
        // destroyed.
        if (activity != null && !destroyed) {
            tipsDialog.show(activity, coin, showSuccessTips, new PermissionTipsDialog.OnOpenClickListener() {
                @Override
                public void onOpenClick(boolean isOpenVideo) {
                    SensorsAnalyticsUtil.trackAutoPermissionEvent("per_dialog_cli_t",
                            "弹窗按钮点击",  activity);

                    // isOpenVideo true takes the reward branch and false starts the SDK's auto
                    // request; openRequested mirrors that choice for the video loader.
                    if (isOpenVideo) {
                        openRequested = true;
                        if (!showSuccessTips) {
                            launchGeneralDialog();
                        } else {
                            closeDialog();
                        }
                    } else {
                        openRequested = false;
                        launchAutoRequest();
                    }

                }
            });
        }
    }

    private void launchAutoRequest() {
        // If the SDK has not finished its init from startPermission, only a short toast is shown
        // and nothing is started.
        if (AutoPermissionHelper.getInstance().hasInited()) {
            AutoPermissionHelper.getInstance().startAutoRequest(activity,REQUEST_CODE_PERMISSION_LIST_ACTIVITY);
        } else {
            Toast.makeText(activity, "sdk还未初始化完成", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Credits the coins through the presenter before opening the dialog. It then builds a {type,
     * param: {version 2, config}} JSON object with awardCoin as the reward, launches it through
     * SceneLauncher, and finally dismisses the tips dialog.
     */
    private void launchGeneralDialog() {
        //奖励金币
        if (presenter != null) {
            presenter.awardCoin(activity);
        }
        JSONObject paramsJson = new JSONObject();
        try {
            paramsJson.put("type", "generalDialog");
            JSONObject config = new JSONObject();
            config.put("isShowAd", 1);
            config.put("flowPosition", "406");
            config.put("isShowDoubleBtn", 0);
            config.put("isShowMoreBtn", 1);
            config.put("moreBtnText", "知道了");
            config.put("moreBtnJumpType", -1);
            config.put("hasHideHeadImage", true);
            // JSONObject.put with a null value removes the key, so no hasShowTitleImage field is
            // sent.
            config.put("hasShowTitleImage", null);
            config.put("newUser", false);
            config.put("reward", awardCoin);

            JSONObject param = new JSONObject();
            param.put("version", 2);
            param.put("config", config);

            paramsJson.put("param", param);
        } catch (JSONException e) {
            // On a JSON error, the partly built object is still launched.
            e.printStackTrace();
        }
        SceneLauncher.launch(activity, paramsJson.toString());

        closeDialog();
    }

    /**
     * 加载激励视频进行广告预加载
     */
    private void loadRewardAd(){
        // The loader is made once and reused. Its listener closes the tips dialog on close, on
        // video finish and on reward finish, and credits coins on reward finish.
        if (adLoader == null) {
            adConfig = new AdLoaderParams();
            adLoader = new AdLoader(activity, "406", adConfig, new AdListener() {
                @Override
                public void onAdLoaded() {
                    adLoaded = true;
                    if (openRequested) {
                        adLoader.show();
                    }
                }

                @Override
                public void onAdFailed(String msg) {
                    // Clearing adRequested lets the next loadRewardAd call issue a fresh load.
                    adLoaded = false;
                    adRequested = false;
                }

                @Override
                public void onAdShowFailed() {
                    adLoaded = false;
                    adRequested = false;
                }

                @Override
                public void onAdClosed() {
                    closeDialog();
                }

                @Override
                public void onAdClicked() {
                }

                @Override
                public void onAdShowed() {

                }

                @Override
                public void onVideoFinish() {
                    closeDialog();
                }

                @Override
                public void onRewardFinish() {
                    if (presenter != null) {
                        presenter.awardCoin(activity);
                    }
                    closeDialog();
                }

                @Override
                public void onStimulateSuccess() {
                }
            });
        }

        // Blocks a second load while one is pending or has succeeded; only a failure callback
        // allows another.
        if (!adRequested) {
            adRequested = true;
            adLoader.load();
        }
    }


    public void closeDialog() {
        if (tipsDialog != null) {
            tipsDialog.dimiss();
        }
    }

    /**
     * Does nothing when showSuccessTips is false, leaving the dialog open.
     */
    public void showTips(Context context) {
        if (showSuccessTips) {
            Toast.makeText(context, "开启成功", Toast.LENGTH_LONG).show();
            closeDialog();
        }
    }

}
