/*
 * Runs the settings screen, which shows the user's sex, cache size, app version, and phone and
 * Taobao binding state, and reacts to taps on its rows. ButterKnife binds the views in initView,
 * which then calls initData to fetch the account service and fill the rows, so the bound views and
 * mAccountService exist only after initView has run. A single onClick method handles every row,
 * choosing by view id to navigate, log in or out, clear the cache or check for an upgrade. The
 * EventBus registration made in initView lasts until onDestroy; account events refresh the login
 * rows or close the screen, and personal events update the sex text.
 */
package com.obraren.vipgift.main.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.vipgift.base.utils.AppUtils2;
import com.obraren.vipgift.base.utils.MarketUtils;
import com.obraren.vipgift.base.utils.TextStyleUtils;
import com.obraren.vipgift.base.utils.ToastUtils;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.business.account.AccountEvent;
import com.obraren.vipgift.business.account.AccountService;
import com.obraren.vipgift.business.account.model.UserInfoBean;
import com.obraren.vipgift.business.account.other.LoginCallback;
import com.obraren.vipgift.business.activity.BaseTitleBarActivity;
import com.obraren.vipgift.business.activity.TitleBarOptions;
import com.obraren.vipgift.business.channel.ChannelUtils;
import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.utils.BusinessHelper;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.business.utils.PersonalEvent;
import com.obraren.vipgift.business.utils.PersonalUtils;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.business.view.DoubleClickTouchListener;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.R2;
import com.obraren.vipgift.main.main.model.MainTabModel;
import com.obraren.vipgift.main.mall.TaobaoAuthUtils;
import com.obraren.vipgift.main.personal.SexChooseDialog;
import com.obraren.vipgift.main.upgrade.ApkUpgradeDialog;
import com.obraren.vipgift.main.upgrade.data.ApkUpdateData;
import com.obraren.vipgift.main.utils.CacheUtils;
import com.obraren.sceneadsdk.launch.SceneLauncher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置页面
 */
@Route(path = "/mall_main/setting/SettingActivity")
public class SettingActivity extends BaseTitleBarActivity implements View.OnClickListener {

    @BindView(R2.id.rl_setting_signOut)
    RelativeLayout mSignOutLayout;
    @BindView(R2.id.logout_tv)
    TextView mLogoutTv;
    @BindView(R2.id.rl_setting_profile)
    RelativeLayout mRlSettingProfile;
    @BindView(R2.id.tv_sex)
    TextView mTvSex;
    @BindView(R2.id.rl_setting_give_good)
    RelativeLayout mRlSettingGiveGood;
    @BindView(R2.id.rl_setting_contact)
    RelativeLayout mRlSettingContact;
    @BindView(R2.id.rl_setting_clear_cache)
    RelativeLayout mRlSettingClearCache;
    @BindView(R2.id.cache_size_tv)
    TextView mCacheSizeTv;
    @BindView(R2.id.current_version_item)
    RelativeLayout mCurrentVersionItem;
    @BindView(R2.id.current_version_text)
    TextView mCurrentVersionText;
    @BindView(R2.id.rl_setting_phone)
    RelativeLayout mSettingPhoneItem;
    @BindView(R2.id.phone_tv)
    TextView mPhoneTv;
    @BindView(R2.id.taobao_name)
    TextView mTaobaoName;
    @BindView(R2.id.rl_setting_taobao_authorize)
    RelativeLayout mTaobaoItem;
    @BindView(R2.id.rl_title)
    RelativeLayout mRlTitle;
    @BindView(R2.id.arrow_phone)
    ImageView mArrowPhone;
    @BindView(R2.id.arrow_taobao)
    ImageView mArrowTaobao;
    @BindView(R2.id.iv_back_close)
    ImageView mIvBackClose;
    @BindView(R2.id.rl_setting_lock_screen)
    RelativeLayout mLockScreenLayout;
    @BindView(R2.id.logout_layout)
    RelativeLayout mLoginOutLayout;
    @BindView(R2.id.lock_screen_line_view)
    View mLockScreenLineView;
    /**
     * Alibaba login singleton taken in initData; the Taobao authorization callback in onClick
     * reads the session nick from it.
     */
    private AlibcLogin mAlibcLogin;
    /**
     * Resolved through ARouter in initData; onClick and updateLoginInfoView call it, so they must
     * not run before initData.
     */
    private AccountService mAccountService;
    /**
     * Set in initData and reloaded by updateLoginInfoView when logged in; initData checks it for
     * null before reading the sex.
     */
    private UserInfoBean mUserInfo;

    @Override
    protected int layoutResID() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // The screen title is passed as the "title" extra on this activity's own intent instead of
        // being set on a view here.
        getIntent().putExtra("title", "设置");
        ButterKnife.bind(this);
        // Subscribes handleLoginEvent and handlePersonalEvent; onDestroy unregisters the same
        // instance.
        EventBus.getDefault().register(this);

        // A long press on the title bar shows the channel read from the installed APK as a toast;
        // returning false leaves the long click unconsumed.
        mRlTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                String channel = ChannelUtils.getChannelFromApk(view.getContext());
                ToastUtils.makeText(view.getContext(), channel, Toast.LENGTH_SHORT).show();
                return false;
            }
        });
        // Prefixes the version name with "v", so version name 2.3.1 displays as v2.3.1.
        mCurrentVersionText.setText("v" + AppUtils2.getAppVersionName(SettingActivity.this, this.getPackageName()));
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextStyleUtils.setTextRegular(tvTitle);
        // A double tap on the title text clears network user data through a freshly resolved
        // AccountService rather than mAccountService.
        tvTitle.setOnTouchListener(new DoubleClickTouchListener(new DoubleClickTouchListener.OnDoubleClickListener() {
            @Override
            public void onDoubleClick() {
                AccountService accountService = (AccountService) ARouter.getInstance().build("/mall_account/provider/AccountServiceImp").navigation();
                accountService.clearNetUserData();

            }
        }));
        // The Taobao row shows only when the stored count_order_user value is above zero; a
        // missing key reads as 0 and hides the row.
        if (SharedPreferenceUtils.getDefaultSharedPreference(this).getInt("count_order_user", 0) > 0) {
            mTaobaoItem.setVisibility(View.VISIBLE);
        } else {
            mTaobaoItem.setVisibility(View.GONE);
        }

        // Must run after ButterKnife.bind, because initData writes into the bound views.
        initData();

    }

    /**
     * Resolves the account service and Alibaba login, then fills the sex, cache-size, login and
     * lock-screen rows in that order.
     */
    private void initData() {
        mAccountService = (AccountService) ARouter.getInstance().build("/mall_account/provider/AccountServiceImp").navigation();
        mAlibcLogin = AlibcLogin.getInstance();
        mUserInfo = mAccountService.getUserInfo(this);
        // The sex from the server user info wins; otherwise the locally stored personal value is
        // used. Any value other than PERSONAL_MALE displays as female.
        if (mUserInfo != null && mUserInfo.getSex() != null) {
            mTvSex.setText(mUserInfo.getSex() == PersonalUtils.PERSONAL_MALE ? "男" : "女");
        } else {
            mTvSex.setText(PersonalUtils.getPersonal(this) == PersonalUtils.PERSONAL_MALE ? "男" : "女");
        }

        // If computing the cache size throws, the label falls back to 0MB and the error is only
        // logged.
        try {
            String cacheSize = CacheUtils.getTotalCacheSize(this);
            mCacheSizeTv.setText(cacheSize);
        } catch (Exception e) {
            e.printStackTrace();
            mCacheSizeTv.setText("0MB");
        }
        updateLoginInfoView();
        // The lock-screen row and its divider line are always shown or hidden together, based on
        // the BusinessHelper flag.
        if (BusinessHelper.getInstance().isOpenLockScreenAd()) {
            //是否开启锁屏广告
            mLockScreenLayout.setVisibility(View.VISIBLE);
            mLockScreenLineView.setVisibility(View.VISIBLE);
        } else {
            mLockScreenLayout.setVisibility(View.GONE);
            mLockScreenLineView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so events stop reaching this activity once it
        // is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @SensorsDataInstrumented
    @OnClick({R2.id.rl_setting_sex, R2.id.rl_setting_profile, R2.id.logout_layout, R2.id.iv_back_close
            , R2.id.rl_setting_taobao_authorize, R2.id.rl_setting_give_good, R2.id.rl_setting_contact
            , R2.id.rl_setting_clear_cache, R2.id.current_version_item, R2.id.rl_setting_phone, R2.id.rl_setting_lock_screen
            , R2.id.rl_setting_about_us, R2.id.rl_setting_signOut, R2.id.rl_message, R2.id.rl_feedback})
    @Override
    public void onClick(View view) {
        int i = view.getId();
        // The same row toggles: when logged in it clears the user data; when logged out it starts
        // auto-login behind a loading dialog.
        if (i == R.id.logout_layout) {
            if (mAccountService.isLogined(this)) {
                mAccountService.clearUserData();
            } else {
                showLoadingDialog();
                // onSuccess and onError always hide the loading dialog, and onStart hides it only
                // for WeChat login; handleLoginEvent also hides it on any account event.
                RouterManager.getInstance().getAccountProvider().authorizeAutoLogin("设置", this, new LoginCallback() {
                    @Override
                    public void onStart(LOGIN_STYLE loginStyle) {
                        // 微信授权后，关闭加载框
                        if (loginStyle == LOGIN_STYLE.WEIXIN) {
                            hideLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess() {
                        hideLoadingDialog();
                    }

                    @Override
                    public void onError() {
                        hideLoadingDialog();
                    }
                });
            }

        }else if (i == R.id.iv_back_close) {
            finish();
        }else if (i== R.id.rl_setting_taobao_authorize) {
            // Acts only when not yet authorized. On success it shows the Taobao nick and makes the
            // row unclickable; a false result leaves the row clickable for another try.
            if (!RouterManager.getInstance().getMallService().isTaobaoAutho()) {
                showLoadingDialog();

                RouterManager.getInstance().getMallService().authorizationTaobao("设置", isAuthoSucc -> {
                    hideLoadingDialog();
                    if (isAuthoSucc) {
                        mTaobaoName.setText(mAlibcLogin.getSession().nick);
                        mTaobaoItem.setClickable(false);
                    }
                });

            }

        }  else if (i== R.id.rl_setting_profile) {
            // The profile needs a logged-in user; otherwise a toast appears and auto-login starts
            // with a null callback, so no loading dialog is shown.
            if (mAccountService.isLogined(this)) {
                ARouter.getInstance().build("/mall_main/setting/PersonalProfileActivity").navigation();
            } else {
                ToastUtils.showSingleToast(this, "您还没登录呢");
                RouterManager.getInstance().getAccountProvider().authorizeAutoLogin("设置", this, null);
            }

        }  else if (i== R.id.rl_setting_give_good) {
            // gotoMarket may throw when no app market can handle the request; the user then gets a
            // toast instead of a crash.
            try {
                MarketUtils.gotoMarket(this, this.getPackageName());
            } catch (Exception e) {
                ToastUtils.showSingleToast(this, "您的手机上没有安装Android应用市场");
                e.printStackTrace();
            }

        }  else if (i== R.id.rl_setting_contact) {
            ARouter.getInstance().build("/mall_main/setting/ContactUsActivity").navigation();

        }  else if (i== R.id.rl_setting_clear_cache) {
            // The label is set to 0MB directly instead of recomputing the size after clearing.
            CacheUtils.clearAllCache(this);
            mCacheSizeTv.setText("0MB");
            ToastUtils.showSingleToast(this, "缓存清理完成");

        }  else if (i== R.id.current_version_item) {
            checkApkUpgrade();

        }  else if (i== R.id.rl_setting_sex) {
            SexChooseDialog sexChooseDialog = new SexChooseDialog(this);
            sexChooseDialog.forceChoose(true);
            sexChooseDialog.show();

        }  else if (i== R.id.rl_setting_phone) {
            // 手机绑定
            NavigationUtils.navigation("/mall_account/login/BindPhoneActivity", this);
        } else if (i== R.id.rl_setting_lock_screen) {
            // Lock-screen settings open by passing the JSON string {"type":"lockerSetting"} to
            // SceneLauncher; a JSONException from put is only logged.
            JSONObject object = new JSONObject();
            try {
                object.put("type", "lockerSetting");
                SceneLauncher.launch(getApplicationContext(),object.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (i== R.id.rl_setting_about_us) {
            NavigationUtils.navigation("/mall_main/setting/AboutUSActivity", this);
        }else if (i== R.id.rl_setting_signOut) {
            ARouter.getInstance().build("/mall_main/setting/LogOutAccountActivity").navigation(this);
        }else if(i== R.id.rl_message){
            ARouter.getInstance().build("/mall_push/activity/MessageCenterActivity").navigation(this);
        } else if (i== R.id.rl_feedback) {
            NavigationUtils.navigation(UrlConsts.getFeedBackRoute(), this);
        }
        // Reports the click to Sensors analytics after whichever branch ran, including ids that
        // matched no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }



    /**
     * Hides the loading dialog for every account event, then refreshes the login rows for codes 3
     * and 6, finishes the screen for code 4, and ignores all other codes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginEvent(AccountEvent event) {
        hideLoadingDialog();
        switch (event.getWhat()) {
            case 3://登录
                updateLoginInfoView();
                break;
            case 4://退出登录
                finish();
                break;
            case 6:
                updateLoginInfoView();
                break;
            default:
                break;
        }
    }

    /**
     * 处理性别事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handlePersonalEvent(PersonalEvent event) {
        // A null event is ignored; otherwise the sex text uses the same male-or-female mapping as
        // initData.
        if (event == null) {
            return;
        }
        mTvSex.setText(event.currentSex == PersonalUtils.PERSONAL_MALE ? "男" : "女");
    }

    /**
     * 检测app更新
     */
    private void checkApkUpgrade() {
        // Requests upgrade data through MainTabModel with a null error listener, and any exception
        // thrown while setting up the request is only logged.
        MainTabModel mainTabModel = MainTabModel.getInstance(this);
        try {
            mainTabModel.getApkFromNet(this, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    // Skips all UI work once the activity has been destroyed, so no toast or
                    // dialog is shown for a finished screen.
                    if (isDestroy)
                        return;
                    // An opStatus of 0, which is also the optInt default when the key is absent,
                    // is treated as already up to date and shows only a toast.
                    if (jsonObject.optInt("opStatus") == 0) {
                        ThreadUtils.runInUIThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.makeText(SettingActivity.this, "已经是最新版", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // The updateData string is parsed with fastjson; a null result ends the check
                    // without a dialog. The toast and the dialog are both posted to the UI thread.
                    final ApkUpdateData apkUpdateData = JSON.parseObject(jsonObject.optString("updateData"), ApkUpdateData.class);
                    if (apkUpdateData == null) {
                        return;
                    }
                    ThreadUtils.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            ApkUpgradeDialog apkUpgradeDialog = new ApkUpgradeDialog(SettingActivity.this);
                            apkUpgradeDialog.setData(apkUpdateData);
                            apkUpgradeDialog.show();
                        }
                    });

                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the app-login rows first and the Taobao row second. The Taobao row depends only on
     * the Alibaba session, not on the app login.
     */
    private void updateLoginInfoView() {
        if (mAccountService.isLogined(this)) {
            mLogoutTv.setText("退出登录");
            mUserInfo = mAccountService.getUserInfo(this);
            mSettingPhoneItem.setVisibility(View.VISIBLE);
            // Expects mUserInfo to be non-null whenever isLogined reports true, since it is
            // dereferenced here without a check.
            if (!mUserInfo.hasBindPhone()) {
                //未绑定
                mPhoneTv.setText("添加手机号");
                mSettingPhoneItem.setClickable(true);
                // 设为可见
                mArrowPhone.setVisibility(View.VISIBLE);
                // 设置右边距
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPhoneTv.getLayoutParams();
                // With the arrow visible, the phone text takes the setting_text_margin_right
                // margin; the bound branch below switches it to setting_padding_left_right.
                layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.setting_text_margin_right);
            } else {
                // 已绑定
                mPhoneTv.setText(mUserInfo.getPhone().substring(0, 3) + "****" + mUserInfo.getPhone().substring(7));
                mSettingPhoneItem.setClickable(false);
                // 设为不可见
                mArrowPhone.setVisibility(View.INVISIBLE);
                // 设置右边距
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mPhoneTv.getLayoutParams();
                layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.setting_padding_left_right);
            }

            // The sign-out-account row appears only for logged-in users, and the else branch hides
            // it along with the phone row.
            mSignOutLayout.setVisibility(View.VISIBLE);
        } else {
            mLogoutTv.setText("快速登录");
            // 如果是未登录状态，手机的控件都不显示
            mSettingPhoneItem.setVisibility(View.GONE);
            mSignOutLayout.setVisibility(View.GONE);
        }

        AlibcLogin alibcLogin = AlibcLogin.getInstance();
        // An authorized Taobao session shows its nick, makes the row unclickable and hides the
        // arrow. The margins follow the same arrow rule as the phone row.
        if (TaobaoAuthUtils.isTaobaoAutho(alibcLogin)) {
            // 设置淘宝昵称
            mTaobaoName.setText(alibcLogin.getSession().nick);
            // 当前状态不可点击
            mTaobaoItem.setClickable(false);
            // 设为不可见
            mArrowTaobao.setVisibility(View.INVISIBLE);
            // 设置右边距
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTaobaoName.getLayoutParams();
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.setting_padding_left_right);
        } else {
            // 当前状态可点击
            mTaobaoItem.setClickable(true);
            // 设为可见
            mArrowTaobao.setVisibility(View.VISIBLE);
            // 设置右边距
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTaobaoName.getLayoutParams();
            layoutParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.setting_text_margin_right);
        }
    }

    @Nullable
    @Override
    protected TitleBarOptions titleBarOptions() {
        // Returns null, so this screen supplies no TitleBarOptions to the base title-bar activity.
        return null;
    }
}
