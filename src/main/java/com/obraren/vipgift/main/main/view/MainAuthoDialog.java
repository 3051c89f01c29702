/*
 * Runs the first-launch authorization overlay on the home screen: it picks a reward image from
 * device and config flags, sends the user into account, Weixin or phone login, claims a reward,
 * then hides and routes to the next page. setup asks the server whether the device is new, and
 * onFinishInflate wires buttons and visibility. Login results arrive both through sticky
 * AccountEvent posts on EventBus (registered while attached) and through a LoginListener2 held in
 * loginListener. The fields isNewDevice, newUserMode, isNewUserPopAd and loggingIn are shared by
 * every branch, and the detached flag stops late network callbacks from touching the view after it
 * leaves the window.
 */
package com.obraren.vipgift.main.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.vipgift.base.device.DeviceUtils;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.base.utils.ToastUtils;
import com.obraren.vipgift.business.account.AccountEvent;
import com.obraren.vipgift.business.account.AccountService;
import com.obraren.vipgift.business.account.LoginListener2;
import com.obraren.vipgift.business.account.other.LoginCallback;
import com.obraren.vipgift.business.account.weixin.WeixinAuthCallbackAdapter;
import com.obraren.vipgift.business.account.weixin.WeixinUserInfo;
import com.obraren.vipgift.business.bean.CommonGuideBean;
import com.obraren.vipgift.business.consts.BuildConfigConsts;
import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.statistics.StatisticsEvent;
import com.obraren.vipgift.business.statistics.StatisticsKeys;
import com.obraren.vipgift.business.utils.ActivityTracker;
import com.obraren.vipgift.business.utils.BusinessHelper;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.business.view.CommonGuideView;
import com.obraren.vipgift.business.view.DelayClickListener;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.home.event.HomeBroadcastEvent;
import com.obraren.vipgift.main.network.ActivityNetwork;
import com.obraren.vipgift.main.personal.SexChooseDialog;
import com.obraren.vipgift.main.scenead.SceneAdHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class MainAuthoDialog extends RelativeLayout {
    /**
     * Compared with getNewUserPopType(); when they match, the ad-style popup (adDialog) is shown
     * instead of the authorize button.
     */
    public final int TYPE_NEW_USER_POP_AD = 1;
    /**
     * Set true only when Weixin authorization completes, and cleared on the login failure and
     * success events in handleLoginEvent; while true, authorizeOrLogin refuses to start another
     * login.
     */
    private boolean loggingIn ;
    /**
     * Set once in onDetachedFromWindow and never reset; the network callbacks check it before
     * touching the view.
     */
    private boolean detached = false;
    /**
     * At most one listener is kept registered: loginWithAccount removes the old one before adding
     * a new one, and detaching or hiding removes it.
     */
    private LoginListener2 loginListener;

    /**
     * Cached copy of getNewUserMode(); show() and event 21 refresh it when the config value
     * changes, and updateImg plus the click path branch on it (1 selects the old-user red packet
     * path).
     */
    private int newUserMode;
    private ImageView authoImageView;

    private UserUVValueDialog uvValueDialog;
    /**
     * Stays false unless the device-type request in setup reports a new device, so on launches
     * where that request is skipped the old-user branches apply.
     */
    private boolean isNewDevice = false;
    private boolean isNewUserPopAd = BusinessHelper.getInstance().getNewUserPopType() == TYPE_NEW_USER_POP_AD;
    private MainAuthoAdDialog adDialog;
    private CheckBox userAgreementCheckBox;
    private LinearLayout agreementLayout;
    /**
     * Evaluated once, when the view is constructed; later installs or uninstalls are not seen.
     */
    private boolean taobaoInstalled = ContextHolder.isTaobaoInstall();
    private boolean pddInstalled = ContextHolder.isPddInstall();
    /**
     * Set in the constructor rather than at the declaration because the check needs the
     * constructor's context.
     */
    private boolean weixinInstalled;
    
    private SharedPreferenceUtils defaultSharedPreference;
    /**
     * Must be set with setDialogCallBack before the user can reach the sign-in jump or the sex
     * chooser, since both call it without a null check.
     */
    private DismissCallback dismissCallback;

    public void setDialogCallBack(DismissCallback dialogCallBack) {
        this.dismissCallback = dialogCallBack;
    }

    public MainAuthoDialog(@NonNull Context context) {
        this(context,null);
    }

    public MainAuthoDialog(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * Field initializers have already run when this body starts, so the preferences must be loaded
     * here before setup reads app_launch_frequency.
     */
    public MainAuthoDialog(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        weixinInstalled = ContextHolder.isWeixinInstall(context);
        defaultSharedPreference= SharedPreferenceUtils.getDefaultSharedPreference(getContext());
        setup(context);
    }

    private void setup(Context context){
        // Being clickable makes the overlay consume touches so views beneath it stay inert. The
        // search-recommend check stays off until hideAndNavigate or a back press turns it on
        // again.
        setClickable(true);
        // 授权弹窗显示期间关闭搜索推荐检查
        RouterManager.getInstance().getSearchService().setCheckSearchRecommend(false);
        // The device-type request is made only while the stored launch count is 0 or 1; from the
        // third launch on, isNewDevice keeps its default of false.
        int frequency = defaultSharedPreference.getInt("app_launch_frequency", 0);
        if (frequency < 2) {
            RouterManager.getInstance().getAccountProvider().getDeviceType(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The view may already be gone when the response arrives. isNewDevice becomes
                    // true for any isNewDevice value other than 1, so a missing field (optInt
                    // gives 0) counts as new; walk mode or an old device needs no image change.
                    if (detached) return;
                    //获取新老用户标记
                    isNewDevice = (response.optInt("isNewDevice") != 1);
                    if (BusinessHelper.getInstance().isWalkMode() || !isNewDevice){
                        return;
                    }
                    //更新授权页图片
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable is queued to the UI thread, so detachment is checked
                            // again before updateImg touches the ImageView.
                            if (detached) return;
                            updateImg();
                        }
                    });
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering delivers the latest sticky AccountEvent at once, so a login that finished
        // before attach is still handled.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Set before unregistering so that callbacks already in flight see it and do nothing.
        detached = true;
        EventBus.getDefault().unregister(this);
        if (loginListener != null) {
            RouterManager.getInstance().getAccountProvider().removeLoginListener(loginListener);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        authoImageView = (ImageView) findViewById(R.id.btn_autho);
        // Children are looked up here because they exist only after inflation; the mode is read
        // now so the first updateImg call can use it.
        newUserMode = BusinessHelper.getInstance().getNewUserMode();
        // 更新授权图片
        updateImg();
        // 点击监听
        authoImageView.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                // The show flag is cleared on every tap, even when the tap is then rejected for
                // the unchecked agreement.
                defaultSharedPreference.putBoolean("main_autho_dialog_show",false);
                defaultSharedPreference.commit();
                if (BusinessHelper.getInstance().isCloseGameModule()){
                    // The agreement checkbox is enforced only when the game module is closed,
                    // which is also the only case where updateCheckingSwitch shows it.
                    if (!userAgreementCheckBox.isChecked()){
                        ToastUtils.showSingleToast(getContext(),"请先勾选同意用户协议");
                        return;
                    }
                }
                if(BusinessHelper.getInstance().isWalkMode()){
                    authorizeOrLogin();
                    return;
                }
                // Walk mode or an installed shopping or Weixin app always starts a login;
                // authorizeOrLogin then picks Weixin if present, else phone login.
                if (taobaoInstalled || weixinInstalled) {
                    // 授权或登录
                    authorizeOrLogin();
                    return;
                }
                // With neither app installed and not in walk mode, a new device or any mode other
                // than 1 skips login and goes straight to the sign-in SDK; only an old device in
                // mode 1 reaches the red packet.
                if (isNewDevice || newUserMode != 1) {
                    // 跳签到SDK
                    setVisibility(GONE);
                    SceneAdHelper.jumpSignInSdk("首页激活弹窗");
                    defaultSharedPreference.putBoolean("has_show_choose_sex_dialog", true);
                    defaultSharedPreference.commitImmediate();
                    dismissCallback.dismissCall();
                } else {
                    // 老用户走688红包逻辑
                    handleOldUserRedpacket();
                }
            }
        });

        //用户协议
        findViewById(R.id.btn_user_agreement).setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                NavigationUtils.navigation(UrlConsts.getUserAgreementUrl(), v.getContext());
            }
        });

        //隐私政策
        findViewById(R.id.btn_privacy_policy).setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                NavigationUtils.navigation(UrlConsts.getPrivacyPolicyUrl(), v.getContext());
            }
        });
        //新用户弹框广告
        adDialog = (MainAuthoAdDialog)findViewById(R.id.ad_dialog);
        // The ad popup reports its close through this callback: isHome true runs the same
        // hide-and-route flow as a finished login, otherwise the overlay just hides and drops its
        // login listener.
        adDialog.setDialogCallBack(new MainAuthoAdDialog.AdDialogCallback() {
            @Override
            public void hide(boolean isHome) {
                if (isHome){
                    hideAndNavigate();
                }else {
                    MainAuthoDialog.this.setVisibility(GONE);
                    if (loginListener!=null){
                        RouterManager.getInstance().getAccountProvider().removeLoginListener(loginListener);
                    }
                }
            }
        });
        //用户协议和隐私协议同意框
        agreementLayout = (LinearLayout) findViewById(R.id.layout_agreement);
        // Needs adDialog and agreementLayout to be assigned already, while userAgreementCheckBox
        // is looked up afterwards.
        updateVisibility();
        userAgreementCheckBox = (CheckBox) findViewById(R.id.checkbox_user_agreement);
        agreementLayout.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                // Tapping anywhere on the row flips the checkbox; the row only accepts clicks when
                // updateCheckingSwitch enables them.
                userAgreementCheckBox.setChecked(!userAgreementCheckBox.isChecked());
            }
        });
        // Must come after the checkbox lookup above, since it changes the checkbox's visibility.
        updateCheckingSwitch();
    }

    private void updateVisibility() {
        // The authorize button and agreement row are made INVISIBLE, not GONE, so they keep their
        // place in the layout while the ad popup covers them.
        if (isNewUserPopAd) {
            adDialog.updateImg();
            adDialog.show();
            authoImageView.setVisibility(INVISIBLE);
            agreementLayout.setVisibility(INVISIBLE);
        } else {
            adDialog.hide();
            updateImg();
            authoImageView.setVisibility(VISIBLE);
            agreementLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * 更新授权页图片
     */
    public void updateImg() {
        // Walk mode and new devices both choose only by Weixin presence. For an old device the
        // mode decides: for example, mode 0 with Weixin and the pddInstalled app gives the zero
        // image, while mode 0 with Weixin and neither shopping app gives the Weixin gold image.
        if (BusinessHelper.getInstance().isWalkMode()) {
            if (weixinInstalled) {
                // 微信用户金币奖励
                authoImageView.setImageResource(R.drawable.bg_main_autho_dialog_gold_wx);
            } else {
                // 非微信用户金币奖励
                authoImageView.setImageResource(R.drawable.bg_main_autho_dialog_gold_unlogin);
            }
            return;
        }

        if (isNewDevice) {
            // 新设备默认金币奖励
            if (weixinInstalled) {
                // 微信
                authoImageView.setImageResource(R.drawable.bg_main_autho_dialog_gold_wx);
            } else {
                // 非微信
                authoImageView.setImageResource(R.drawable.bg_main_autho_dialog_gold_unlogin);
            }
            return;
        }

        // Without Weixin, modes 0 and 2 both fall back to the unlogged gold image, and any mode
        // outside 0 to 2 leaves the current image unchanged.
        switch (newUserMode) {
            case 0:
                // 金币
                if (weixinInstalled) {
                    //微信
                    if (taobaoInstalled || pddInstalled) {
                        authoImageView.setImageResource(R.drawable.bg_main_autho_dialog_zero_wx);
                    } else {
                        authoImageView.setImageResource(R.drawable.bg_main_autho_dialog_gold_wx);
                    }
                } else {
                    authoImageView.setImageResource(R.drawable.bg_main_autho_dialog_gold_unlogin);
                }
                break;
            case 1:
                // 老用户红包
                if (weixinInstalled) {
                    authoImageView.setImageResource(R.drawable.bg_main_autho_dialog_688_wx);
                } else {
                    authoImageView.setImageResource(R.drawable.bg_main_autho_dialog_688_get);
                }
                break;
            case 2:
                // 返利
                if (weixinInstalled) {
                    if (taobaoInstalled || pddInstalled) {
                        authoImageView.setImageResource(R.drawable.bg_main_autho_dialog_rebate);
                    } else {
                        authoImageView.setImageResource(R.drawable.bg_main_autho_dialog_gold_wx);
                    }

                } else {
                    authoImageView.setImageResource(R.drawable.bg_main_autho_dialog_gold_unlogin);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 授权或登录
     */
    private void authorizeOrLogin() {
        // 检查网络
        if (!DeviceUtils.isNetworkOK(getContext())) {
            // Network is checked before the in-progress guard, so an offline tap never starts or
            // blocks a login.
            ToastUtils.showSingleToast(getContext(), "请检查网络", false);
            return;
        }

        // Blocks repeat taps between Weixin authorization completing and the login result event
        // arriving.
        if (loggingIn) {
            ToastUtils.showSingleToast(getContext(), "请稍等，正在登录", false);
            return;
        }

        // 点击埋点
        try {
            JSONObject object = new JSONObject();
            object.put("pop_title", "前置授权弹窗");
            object.put(StatisticsKeys.POP_SHOW_BELONG_PAGE_TITLE, "首页");
            // The button label sent to analytics depends only on taobaoInstalled, not on which
            // login path runs next.
            object.put("pop_button_element", taobaoInstalled ? "点击去授权" : "领0元购特权");
            SensorsDataAPI.sharedInstance().track(StatisticsEvent.POP_CLICK, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        // Walk mode takes priority over Weixin; with neither, for example when only the shopping
        // app is installed, phone login is used.
        if (BusinessHelper.getInstance().isWalkMode()) {
            //账号登录
            loginWithAccount();
        } else if (weixinInstalled) {
            // 微信登录
            loginByWeixin();
        } else {
            // 手机登录
            authorizeManualLogin();
        }
    }

    /**
     * Starts automatic account login and registers a fresh listener. Failure, cancel and success
     * each record their step and then request the new-user gold, whose response always ends in
     * hideAndNavigate.
     */
    private void loginWithAccount(){
        AccountService accountProvider = RouterManager.getInstance().getAccountProvider();
        accountProvider.authorizeAutoLogin("前置授权弹窗", getContext(), new LoginCallback() {
            @Override
            public void onStart(LOGIN_STYLE style) {
            }

            @Override
            public void onSuccess() {
            }

            @Override
            public void onError() {
                // A login error asks for gold only when Weixin is installed or
                // checkJiGuangVerifyEnable() returns true; otherwise the overlay stays as it is.
                if (!weixinInstalled && !RouterManager.getInstance().getAccountProvider().checkJiGuangVerifyEnable()){
                    return;
                }
                getNewUserGold();
            }
        });
        // Removing the previous listener keeps repeated taps from stacking listeners that would
        // each request gold.
        if (loginListener != null) {
            accountProvider.removeLoginListener(loginListener);
        }
        loginListener = new LoginListener2() {
            @Override
            public void onLoginFailed() {
                super.onLoginFailed();
                trackAuthoStep("login_error",null);
                getNewUserGold();
            }

            @Override
            public void onLoginCancel() {
                super.onLoginCancel();
                trackAuthoStep("login_cancel",null);
                getNewUserGold();
            }

            @Override
            public void onLogin() {
                super.onLogin();
                trackAuthoStep("login_success",null);
                getNewUserGold();
            }
        };
        accountProvider.addLoginListener(loginListener);
    }

    /**
     * 前往手机登录
     */
    private void authorizeManualLogin() {
        // Passes no callback, so the result is seen only through the AccountEvent posts handled in
        // handleLoginEvent.
        String tip = "正在前往手机登录...";
        ToastUtils.showSingleToast(getContext(), tip, false);
        RouterManager.getInstance().getAccountProvider().authorizeAutoLogin(getContext(), null);
    }

    /**
     * 微信登录
     */
    private void loginByWeixin() {
        // Completion only marks loggingIn; the real login outcome comes later as AccountEvent 2 or
        // 3. Error and cancel fall back to the old-user red packet handling, which routes away
        // when the mode is not 1.
        String tip = String.format("正在前往%s登录", "微信");
        ToastUtils.showSingleToast(getContext(), tip, false);
        RouterManager.getInstance().getAccountProvider().weixinAuthorize(getContext(), new WeixinAuthCallbackAdapter() {
            @Override
            public void onComplete(WeixinUserInfo channelUserInfo) {
                super.onComplete(channelUserInfo);
                trackAuthoStep("autho_weixin_success",null);
                loggingIn = true;
            }

            @Override
            public void onError(String error) {
                super.onError(error);
                trackAuthoStep("autho_weixin_error",error);
                handleOldUserRedpacket();
            }

            @Override
            public void onCancel() {
                super.onCancel();
                trackAuthoStep("autho_weixin_cancel",null);
                handleOldUserRedpacket();
            }
        });
    }

    /**
     * Records an exposure event each time the overlay is shown. For an old device it re-reads the
     * mode, and redraws the image only if the mode changed since it was cached.
     */
    public void show() {
        // 曝光埋点
        try {
            JSONObject object = new JSONObject();
            object.put("pop_title", "前置授权弹窗");
            object.put(StatisticsKeys.POP_SHOW_BELONG_PAGE_TITLE, "首页");
            SensorsDataAPI.sharedInstance().track(StatisticsEvent.POP_SHOW, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!isNewDevice && newUserMode != BusinessHelper.getInstance().getNewUserMode()) {
            newUserMode = BusinessHelper.getInstance().getNewUserMode();
            updateImg();
        }
        setVisibility(VISIBLE);
    }

    /**
     * Delivered on the main thread, so view changes here need no thread switch. Codes 24 and 25
     * always refresh images or layout, and code 3 while hidden outside walk mode claims the red
     * packet silently.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void handleLoginEvent(AccountEvent event) {
        // When code 3 arrives and the overlay is visible, or in walk mode, it falls through to the
        // switch below.
        if (event.getWhat() == 3) {
            //登录成功
            if (getVisibility() != VISIBLE && !BusinessHelper.getInstance().isWalkMode()) {
                // 弹窗未显示时静默领取新人红包
                getNewUserRedpacketAuto();
                return;
            }
        }else if (event.getWhat() == 25){
            //更新弹框配置
            isNewUserPopAd = BusinessHelper.getInstance().getNewUserPopType() == TYPE_NEW_USER_POP_AD;
            updateVisibility();
            return;
        }else if (event.getWhat() == 24){
            //更新弹框图片
            updateImg();
            adDialog.updateImg();
            return;
        }

        // In ad-popup mode or walk mode, login failure, success and mode refresh are ignored here,
        // because their own callbacks drive the flow.
        if (isNewUserPopAd || BusinessHelper.getInstance().isWalkMode()){
            return;
        }

        switch (event.getWhat()) {
            // Failure still hides and routes the user on; the login is not retried.
            case 2:
                // 登录失败
                trackAuthoStep("login_error",null);
                loggingIn = false;
                hideAndNavigate();
                break;
            case 3:
                // 登录成功
                trackAuthoStep("login_success",null);
                // An old device in mode 1 claims the red packet first, and that request's
                // callbacks do the hiding. This path leaves loggingIn set.
                if (!isNewDevice && newUserMode == 1) {
                    getNewUserRedpacket();
                    break;
                }
                loggingIn = false;
                hideAndNavigate();
                break;
            case 21:
                // 刷新新老用户信息
                if (newUserMode == BusinessHelper.getInstance().getNewUserMode()) {
                    return;
                }
                newUserMode = BusinessHelper.getInstance().getNewUserMode();
                updateImg();
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏并跳页
     */
    private void hideAndNavigate() {
        // Listener removal comes first so no later login callback re-enters this flow after the
        // overlay is gone.
        setVisibility(GONE);
        if (loginListener!=null){
            RouterManager.getInstance().getAccountProvider().removeLoginListener(loginListener);
        }
        // Walk mode and new devices route the same way: an empty route goes to the sign-in SDK,
        // anything else is navigated to, and then search recommend is re-enabled. Only walk mode
        // may add the guide dialog.
        if (BusinessHelper.getInstance().isWalkMode()){
            String afterAuthArouter = BusinessHelper.getInstance().getAfterAuthArouter();
            if (TextUtils.isEmpty(afterAuthArouter)){
                SceneAdHelper.jumpSignInSdk("首页激活弹窗");
            }else {
                NavigationUtils.navigation(afterAuthArouter,getContext());
            }
            RouterManager.getInstance().getSearchService().setCheckSearchRecommend(true);
            // 产品ID为14300或14400时弹导流弹窗
            if("14300".equals(BuildConfigConsts.PRODUCT_ID) || "14400".equals(BuildConfigConsts.PRODUCT_ID)){
                showGuideDialog();
            }
            return;
        }

        if (isNewDevice) {
            // 新设备跳转授权后页面
            String afterAuthArouter = BusinessHelper.getInstance().getAfterAuthArouter();
            if (TextUtils.isEmpty(afterAuthArouter)){
                SceneAdHelper.jumpSignInSdk("首页激活弹窗");
            }else {
                NavigationUtils.navigation(afterAuthArouter,getContext());
            }
            RouterManager.getInstance().getSearchService().setCheckSearchRecommend(true);
        } else {
            // Old devices in ad-popup mode route the same way, plus sign-in click tracking when
            // the route contains "type=scenesdk_sign". The welfare check runs only when a route
            // was set.
            if (isNewUserPopAd){
                String afterAuthArouter = BusinessHelper.getInstance().getAfterAuthArouter();
                if (TextUtils.isEmpty(afterAuthArouter)){
                    SceneAdHelper.jumpSignInSdk("首页激活弹窗");
                }else {
                    NavigationUtils.navigation(afterAuthArouter,getContext());
                    if (afterAuthArouter.contains("type=scenesdk_sign")) {
                        //签到入口点击埋点
                        JSONObject trackSignClickJson = new JSONObject();
                        try {
                            boolean logined = RouterManager.getInstance().getAccountProvider().isLogined(ContextHolder.getApplicationContext());
                            trackSignClickJson.put(StatisticsKeys.IS_SIGN_IN,logined);
                            trackSignClickJson.put(StatisticsKeys.SIGN_IN_ENTRANCE_SOURCE, "首页激活弹窗");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        SensorsDataAPI.sharedInstance().track(StatisticsEvent.CLICK_SIGN_IN_ENTRANCE,trackSignClickJson);
                    }
                    WelfareDialogHelper.checkWelfareDialog(getContext());
                }
                RouterManager.getInstance().getSearchService().setCheckSearchRecommend(true);
            } else {
                // 老用户需要选择性别
                SexChooseDialog sexChooseDialog = new SexChooseDialog(getContext());
                // Old devices outside ad-popup mode get a forced sex choice. Search recommend and
                // dismissCallback wait for that dialog's dismissal rather than running now.
                sexChooseDialog.forceChoose(true);
                sexChooseDialog.formTaoBaoAuthorize();
                sexChooseDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        RouterManager.getInstance().getSearchService().setCheckSearchRecommend(true);
                        dismissCallback.dismissCall();
                    }
                });
                sexChooseDialog.show();
                // Recorded right after show() and written immediately, so the choice is not
                // offered again even if the app is killed meanwhile.
                defaultSharedPreference.putBoolean("has_show_choose_sex_dialog", true);
                defaultSharedPreference.commitImmediate();
            }
        }
    }

    /**
     * Returns false only when the overlay is not on screen, letting the caller handle back.
     * Otherwise the press is consumed: ad mode closes through adDialog, a new device closes and
     * routes, and an old device outside ad mode keeps the overlay visible.
     */
    public boolean onBackPressed() {
        if (!isShown()) {
            return false;
        }
        if (isNewUserPopAd){
            adDialog.handCloseDialog();
        }else if (isNewDevice) {
            setVisibility(GONE);
            // A local preferences instance shadows the field here; the flag is written with
            // commitImmediate before tracking and routing.
            SharedPreferenceUtils defaultSharedPreference = SharedPreferenceUtils.getDefaultSharedPreference(getContext());
            defaultSharedPreference.putBoolean("main_autho_dialog_show",false);
            defaultSharedPreference.commitImmediate();
            // 点击埋点
            try {
                JSONObject object = new JSONObject();
                object.put("pop_title", "前置授权弹窗");
                object.put(StatisticsKeys.POP_SHOW_BELONG_PAGE_TITLE, "首页");
                object.put("pop_button_element", "关闭弹窗");
                SensorsDataAPI.sharedInstance().track(StatisticsEvent.POP_CLICK, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            RouterManager.getInstance().getSearchService().setCheckSearchRecommend(true);
            // 产品ID为14300或14400时弹导流弹窗
            if("14300".equals(BuildConfigConsts.PRODUCT_ID) || "14400".equals(BuildConfigConsts.PRODUCT_ID)){
                showGuideDialog();
            }
        }
        return true;
    }

    /**
     * 领取新人红包
     */
    private void getNewUserRedpacket() {
        // Asks the server for the newcomer red packet. awardStatus 1 shows RedPacketDialog with
        // the returned money (optDouble yields NaN if the field is missing) and refreshes
        // qualification. Any other status shows msg as a toast and routes on.
        try {
            ActivityNetwork network = new ActivityNetwork(getContext());
            network.postNewcomerCollarRedEnvelope(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (detached) return;
                    String msg = response.optString("msg");
                    // 1为领取到红包
                    int awardStatus = response.optInt("awardStatus");
                    if (awardStatus == 1) {
                        // 领取成功，展示弹框，记录金额
                        final double money = response.optDouble("money");
                        // The home broadcast is posted on the response thread before the dialog is
                        // queued for the UI thread.
                        EventBus.getDefault().post(new HomeBroadcastEvent());
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                setVisibility(GONE);
                                RedPacketDialog redPacketDialog = new RedPacketDialog(getContext());
                                redPacketDialog.setMoney(money);
                                redPacketDialog.show();
                            }
                        });
                        RouterManager.getInstance().getAccountProvider().getQualification(null);
                    } else {
                        ToastUtils.showSingleToast(getContext(), msg);
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                hideAndNavigate();
                            }
                        });
                    }
                }
            }, new Response.ErrorListener() {
                // Network errors and exceptions thrown while building the request both route the
                // user on, so the overlay never stays stuck after login.
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (detached) return;
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            hideAndNavigate();
                        }});
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            if (detached) return;
            ThreadUtils.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    hideAndNavigate();
                }});
        }
    }

    /**
     * 处理老用户红包
     */
    private void handleOldUserRedpacket() {
        // Only mode 1 can give the red packet; any other mode routes straight on.
        if (newUserMode != 1) {
            hideAndNavigate();
        } else {
            // 是否当前可领取688
            boolean deviceHasNewUserRedpacket = BusinessHelper.getInstance().isDeviceHasNewUserRedpacket();
            if (!deviceHasNewUserRedpacket) {
                ToastUtils.showSingleToast(getContext(), "老用户无法领取");
                hideAndNavigate();
            } else {
                // Shows the locally configured amount with no network request, unlike
                // getNewUserRedpacket.
                setVisibility(GONE);
                RedPacketDialog redPacketDialog = new RedPacketDialog(getContext());
                redPacketDialog.setMoney(BusinessHelper.getInstance().getNewUserRedpacketMoney());
                redPacketDialog.show();
            }
        }
    }

    /**
     * 静默领取新人红包
     */
    private void getNewUserRedpacketAuto() {
        // 是否当前可领取688
        boolean deviceHasNewUserRedpacket = BusinessHelper.getInstance().isDeviceHasNewUserRedpacket();
        // Fire-and-forget claim used when login succeeds while the overlay is hidden: the response
        // is ignored, no error listener is passed and exceptions are swallowed, so nothing on
        // screen changes.
        if (!deviceHasNewUserRedpacket) {
            return;
        }
        try {
            ActivityNetwork network = new ActivityNetwork(getContext());
            network.postNewcomerCollarRedEnvelope(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {}
            }, null);
        } catch (Exception e) {}
    }

    /**
     * 首页授权页领取新人金币
     */
    private void getNewUserGold() {
        // Shows the server's msg as a toast (an empty string if absent), then routes on. Errors
        // route on silently, so every outcome ends in hideAndNavigate unless the view was
        // detached.
        ActivityNetwork network = new ActivityNetwork(getContext());
        network.getNewUserGold(new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (detached)
                    return;
                final String msg = response.optString("msg");
                ToastUtils.showSingleToast(getContext(), msg);
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        hideAndNavigate();
                    }});
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (detached) return;
                ThreadUtils.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        hideAndNavigate();
                    }});
            }
        });
    }

    /**
     * 记录授权步骤
     * @param step 步骤
     * @param msg 信息
     */
    private void trackAuthoStep(String step,String msg){
        // msg is attached only when not null, so events without detail carry just the step name.
        try {
            JSONObject object = new JSONObject();
            object.put("main_autho_step_state", step);
            if (msg!=null){
                object.put("main_autho_step_msg",msg);
            }
            SensorsDataAPI.sharedInstance().track("main_autho_step",object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出导流弹窗
     */
    private void showGuideDialog() {
        // Does nothing when no guide config exists. The host activity comes from the view's
        // context, falling back to the tracker's current activity when the context is not an
        // activity.
        CommonGuideBean commonGuideBean = BusinessHelper.getInstance().getCommonGuideBean(1);
        if (commonGuideBean == null) {
            return;
        }
        CommonGuideView commonGuideView = new CommonGuideView(getContext());
        Activity activity = ActivityUtils.getActivityByContext(getContext());
        if (activity == null) {
            activity = ActivityTracker.getInstance().getCurrentActivity();
        }
        commonGuideView.setOnDismissListener((isConfirm) -> {
            onGuideDismissed(isConfirm);
        });
        commonGuideView.show(activity, commonGuideBean);
    }

    /**
     * Public so it can be called again after config changes; it needs onFinishInflate to have run
     * and also passes the switch on to adDialog.
     */
    public void updateCheckingSwitch(){
        if (BusinessHelper.getInstance().isCloseGameModule()){
            userAgreementCheckBox.setVisibility(VISIBLE);
            agreementLayout.setClickable(true);
        }else {
            userAgreementCheckBox.setVisibility(GONE);
            agreementLayout.setClickable(false);
        }
        adDialog.updateCheckingSwitch();
    }

    private static void onGuideDismissed(boolean isConfirm) {
    }

    /**
     * Tells the host that the overlay has handed control on, either after the direct sign-in SDK
     * jump or after the sex chooser is dismissed.
     */
    public interface DismissCallback{
        void dismissCall();
    }
}
