/*
 * Singleton that drives login and phone binding through either WeChat authorization or the JiGuang
 * one-key verification page, and falls back to app routes when neither can be used.
 * authorizeAutoLogin picks WeChat when it is installed and otherwise runs loginByPhone. The WeChat
 * path runs weixinAuthorizeAutoLogin, then weixinAuthorize, then WeixinAuthHelper, and then
 * AccountModel.loginByWeixin. Phone login and bindByPhone each install a custom JiGuang UI config,
 * open the auth page with loginAuth and pass the returned content to AccountModel. Static helpers
 * handle the server responses and post toasts and page dismissal to the UI thread. Most steps are
 * also sent as Sensors analytics events.
 */
package com.obraren.vipgift.account.login.other;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIClickCallback;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.VerifyListener;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.vipgift.account.R;
import com.obraren.vipgift.account.jverification.JVerificationHelper;
import com.obraren.vipgift.account.login.WeixinAuthHelper;
import com.obraren.vipgift.account.model.AccountModel;
import com.obraren.vipgift.base.thread.ThreadUtils;
import com.obraren.vipgift.base.utils.ToastUtils;
import com.obraren.vipgift.base.utils.systembar.SystemBarUtils;
import com.obraren.vipgift.business.account.LoginListener2;
import com.obraren.vipgift.business.account.other.LoginCallback;
import com.obraren.vipgift.business.account.weixin.WeixinAuthCallback;
import com.obraren.vipgift.business.account.weixin.WeixinAuthCallbackAdapter;
import com.obraren.vipgift.business.account.weixin.WeixinUserInfo;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.utils.ActivityTracker;
import com.obraren.vipgift.business.utils.ContextHolder;
import com.obraren.vipgift.business.utils.NavigationUtils;

import org.json.JSONObject;

public class OtherPhoneLoginManager implements AutoLoginAuthorizer, WeixinAuthProvider {

    private OtherPhoneLoginManager() {

    }

    /**
     * Holder idiom: the JVM creates INSTANCE lazily and thread-safely when getInstance first
     * touches SingletonHolder.
     */
    private static class SingletonHolder {
        private static final OtherPhoneLoginManager INSTANCE = new OtherPhoneLoginManager();
    }

    public static OtherPhoneLoginManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void weixinAuthorize(Context context, WeixinAuthCallback callback) {
        // A null context ends the call silently, and the callback gets no event at all.
        if (context == null) {
            return;
        }
        // The activity behind the given context is preferred, with the tracker's current activity
        // as the fallback; with neither, the method returns without notifying the callback.
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityTracker.getInstance().getCurrentActivity();
            if (activity == null) {
                return;
            }
        }
        // Without WeChat, the callback receives the fixed text "微信未安装" and the login page is
        // opened. weixinAuthorizeAutoLogin compares against this exact string, so changing it here
        // also changes that check.
        if (!ContextHolder.isWeixinInstall(activity)) {
            callback.onError("微信未安装");
            ARouter.getInstance().build("/mall_account/login/LoginActivity").navigation();
            return;
        }
        WeixinAuthHelper.authorize(activity, callback);
    }

    @Override
    public void weixinAuthorizeAutoLogin(final Context context,final WeixinAuthCallback callback) {
        // Wraps the caller's callback so the account is logged in through AccountModel and the
        // user sees a toast before the caller hears onComplete. Errors and cancellation also show
        // a toast first and are then forwarded.
        weixinAuthorize(context, new WeixinAuthCallback() {
            @Override
            public void onComplete(WeixinUserInfo data) {
                ToastUtils.showSingleToast(context, "微信授权成功，登陆中", false);
                AccountModel.getInstance(context).loginByWeixin(data);
                if (callback != null) {
                    callback.onComplete(data);
                }
            }

            @Override
            public void onError(String errorMessage) {
                //这个是没有安装的内端，已经跳到登陆页了，这里无需提示
                if (!"微信未安装".equals(errorMessage)) {
                    ToastUtils.showSingleToast(context, errorMessage);
                }
                if (callback != null) {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.showSingleToast(context, "取消微信授权");
                if (callback != null) {
                    callback.onCancel();
                }
            }
        });
    }

    @Override
    public void weixinDeleteOauth(Context context, WeixinAuthCallback callback) {
        if (context == null) {
            return;
        }
        // Activity resolution is the same as in weixinAuthorize, but no check for an installed
        // WeChat is made before removing the authorization.
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity == null) {
            activity = ActivityTracker.getInstance().getCurrentActivity();
            if (activity == null) {
                return;
            }
        }
        WeixinAuthHelper.deleteOauth(activity, callback);
    }


    @Override
    public void authorizeAutoLogin(String phone, Context context, @Nullable LoginCallback callback) {
        // With WeChat installed, this reports the WEIXIN start, logs a "new_login" event and then
        // authorizes. Otherwise the phone path runs, and it reports its own start style.
        if (ContextHolder.isWeixinInstall(context)) {
            if (callback != null) {
                callback.onStart(LoginCallback.LOGIN_STYLE.WEIXIN);
            }

            // Analytics failures are caught and printed so they never stop the login flow; the
            // same pattern repeats throughout this class.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("log_way","微信登录");
                SensorsDataAPI.sharedInstance().track("new_login",jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each override calls super first and then maps the outcome onto LoginCallback.
            // Success becomes onSuccess, and both error and cancel become onError, so a user who
            // cancels WeChat looks like a failure to the caller.
            weixinAuthorizeAutoLogin(context, new WeixinAuthCallbackAdapter() {
                @Override
                public void onComplete(WeixinUserInfo data) {
                    super.onComplete(data);
                    if (callback != null) {
                        callback.onSuccess();
                    }
                }

                @Override
                public void onError(String errorMessage) {
                    super.onError(errorMessage);
                    if (callback != null) {
                        callback.onError();
                    }
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                    if (callback != null) {
                        callback.onError();
                    }
                }
            });

        } else {
            loginByPhone(context, callback);
        }


    }

    public void bindByPhone(Context context) {
        // When one-key verification is not available, the user is routed to BindPhoneActivity with
        // keyPhoneVerifyType 0 instead.
        if (JVerificationHelper.checkJiGuangVerifyEnable()) {
            // 弹出极光授权页，开始一键绑定
            JVerifyUIConfig.Builder uiConfigBuilder = JVerificationHelper.getJVerifyUIConfig(context);
            // The custom UI is set before loginAuth so that the page opened below shows the
            // binding texts and link.
            JVerifyUIConfig jVerifyUIConfig = buildBindUiConfig(uiConfigBuilder, context);
            JVerificationInterface.setCustomUIWithConfig(jVerifyUIConfig);

            try {
                JSONObject jsonObject = new JSONObject();
                SensorsDataAPI.sharedInstance().track("start_jiguang_auth_collect",jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JVerificationInterface.loginAuth(context, false, new VerifyListener() {
                @Override
                public void onResult(int code, String content, String operator) {
                    // Only 6000 passes content on to the server bind call. Any other code except
                    // 6002 shows bind_phone_error and logs error_collect, while 6002 does nothing
                    // here. Every result, whatever its code, is logged afterwards as
                    // start_jiguang_auth_collect with its code, content and operator.
                    if (code == 6000) {
                        //获取到token码，执行一键绑定手机
                        AccountModel.getInstance(context).bindPhone(content, json -> handleBindInfo(context, json), volleyError -> handleBindError(context, volleyError));
                    } else if (code != 6002) {
                        ToastUtils.makeText(context, R.string.bind_phone_error, 0).show();
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("error_message", "loginAuth失败 [" + code + "]" + "message=" + content);
                            jsonObject.put("error_type", "极光认证");
                            SensorsDataAPI.sharedInstance().track("error_collect", jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code",code);
                        jsonObject.put("content",content);
                        jsonObject.put("operator",operator);

                        SensorsDataAPI.sharedInstance().track("start_jiguang_auth_collect",jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, new AuthPageEventListener() {
                @Override
                public void onEvent(int cmd, String msg) {

                }
            });
        } else {
            //走普通的绑定吧
            ARouter.getInstance().build("/mall_account/login/BindPhoneActivity").withInt("keyPhoneVerifyType", 0).navigation(context);
        }
    }

    /**
     * optInt returns 0 when "status" is missing, and showBindResult treats that as a failure. The
     * toast and page dismissal are posted to the UI thread rather than run here.
     */
    private static void handleBindInfo(Context context, JSONObject json) {
        int status = json.optInt("status");
        String message = json.optString("msg");
        ThreadUtils.runInUIThread(() -> showBindResult(status, context, message));
    }

    /**
     * Status 1 is the only success. For example, {"status":0,"msg":"x"} shows the toast "x", and a
     * missing msg gives an empty string from optString. The auth page is dismissed in both cases.
     */
    private static void showBindResult(int status, Context context, String message) {
        if (status == 1) {
            ToastUtils.makeText(context, R.string.bind_phone_success, 0).show();
        } else {
            ToastUtils.makeText(context, message, 0).show();
        }
        JVerificationInterface.dismissLoginAuthActivity();
    }

    /**
     * The VolleyError is not inspected; every network failure gets the same generic toast and
     * closes the auth page.
     */
    private static void handleBindError(Context context, VolleyError volleyError) {
        ThreadUtils.runInUIThread(() -> showBindError(context));
    }

    private static void showBindError(Context context) {
        ToastUtils.makeText(context, R.string.bind_phone_error, 0).show();
        JVerificationInterface.dismissLoginAuthActivity();
    }

    /**
     * The phone login way is logged first, so the event is sent even when one-key verification is
     * unavailable and the user is sent to LoginActivity.
     */
    private void loginByPhone(Context context, @Nullable LoginCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("log_way","手机登录");
            SensorsDataAPI.sharedInstance().track("new_login",jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (JVerificationHelper.checkJiGuangVerifyEnable()) {
            // 弹出极光授权页,开始授权登录
            JVerifyUIConfig.Builder uiConfigBuilder = JVerificationHelper.getJVerifyUIConfig(context, callback);
            JVerifyUIConfig jVerifyUIConfig = buildLoginUiConfig(uiConfigBuilder, context, callback);
            JVerificationInterface.setCustomUIWithConfig(jVerifyUIConfig);
            // onStart(PHONE) is reported only on this branch, after the UI config is set; the
            // fallback branch below reports onError with no onStart before it.
            if (callback != null) {
                callback.onStart(LoginCallback.LOGIN_STYLE.PHONE);
            }

            try {
                JSONObject jsonObject = new JSONObject();
                SensorsDataAPI.sharedInstance().track("start_jiguang_auth_collect",jsonObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            JVerificationInterface.loginAuth(context, false, new VerifyListener() {
                @Override
                public void onResult(int code, String content, String operator) {
                    // Only 6000 hands content to the server login. 6002 gets no toast and no
                    // error_collect, but still calls onError. Other codes show a toast and call
                    // onError.
                    if (code == 6000) {
                        //获取到token码，执行一键登录
                        AccountModel.getInstance(context).loginByJiGuangVerificaiton(content, jsonObject -> handleLoginSuccess(callback, jsonObject), volleyError -> handleLoginError(callback, volleyError));
                    } else if (code != 6002) {
                        ToastUtils.makeText(context, R.string.login_error, 0).show();
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("error_message", "loginAuth失败 [" + code + "]" + "message=" + content);
                            jsonObject.put("error_type", "极光认证");
                            SensorsDataAPI.sharedInstance().track("error_collect", jsonObject);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (callback != null) {
                            callback.onError();
                        }
                    } else if (callback != null) {
                        callback.onError();
                    }
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("code",code);
                        jsonObject.put("content",content);
                        jsonObject.put("operator",operator);

                        SensorsDataAPI.sharedInstance().track("start_jiguang_auth_collect",jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }, new AuthPageEventListener() {
                @Override
                public void onEvent(int cmd, String msg) {

                }
            });
        } else {
            // Unavailable one-key verification counts as an error for the caller before the
            // regular login page opens.
            if (callback != null) {
                callback.onError();
            }
            NavigationUtils.navigation("/mall_account/login/LoginActivity", context);
        }

    }

    /**
     * callback.onSuccess runs directly here and is not posted; only the page dismissal goes
     * through runInUIThread.
     */
    private static void handleLoginSuccess(LoginCallback callback, JSONObject jsonObject) {
        if (callback != null) {
            callback.onSuccess();
        }
        ThreadUtils.runInUIThread(() -> dismissOnSuccess());
    }

    private static void dismissOnSuccess() {
        JVerificationInterface.dismissLoginAuthActivity();
    }

    /**
     * Mirror of handleLoginSuccess: the callback hears the error immediately and the page is
     * closed on the UI thread. The VolleyError is not passed on.
     */
    private static void handleLoginError(LoginCallback callback, VolleyError volleyError) {
        if (callback != null) {
            callback.onError();
        }
        ThreadUtils.runInUIThread(() -> dismissOnError());
    }

    private static void dismissOnError() {
        JVerificationInterface.dismissLoginAuthActivity();
    }

    /**
     * 自定义app登录页面
     */
    private JVerifyUIConfig buildLoginUiConfig(JVerifyUIConfig.Builder builder, Context context, LoginCallback callback) {
        // Computes the top margin of the extra text link in dp. For example, with a 2000 px
        // screen, density 3 and a 72 px status bar: (2000 − 222 − 930) / 2 − 72 = 352 px, px2dp
        // gives about 117, and adding 288 gives 405 dp, which dp2px converts back to px below.
        int topOffset;
        int systemStatusBar = SystemBarUtils.getStatusBarHeight(ActivityUtils.getTopActivity());
        int shanyanTopOffset = (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(74) - SizeUtils.dp2px(310)) / 2 - systemStatusBar;
        shanyanTopOffset = SizeUtils.px2dp(shanyanTopOffset);
        topOffset = shanyanTopOffset + 288;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, SizeUtils.dp2px(topOffset), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(context.getResources().getColor(R.color.color_666666));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setText("其他手机号码登录");

        // The text view is added as a custom view whose click is handled by the callback below
        // rather than by the SDK's login button.
        builder.setLogBtnText("本机号码一键登录")
                .setPrivacyText("登录/注册即同意", "及", "", "并授权" + ContextHolder.getApplicationContext().getResources().getString(R.string.app_name) + "获取本机号码")
                .addCustomView(textView, false, new JVerifyUIClickCallback() {
                    @Override

                    public void onClicked(Context clickedContext, View clickedView) {
                        // Closes the one-key page, registers a LoginListener2 and opens
                        // LoginActivity so the user can enter another number. If that login is
                        // cancelled, loginByPhone reopens the one-key page with the same callback.
                        // After a login or such a retry the listener removes itself, so it handles
                        // only one outcome.
                        JVerificationInterface.dismissLoginAuthActivity();
                        LoginListener2 loginListener = new LoginListener2() {
                            @Override
                            public void onLoginCancel() {
                                super.onLoginCancel();
                                ThreadUtils.runInUIThread(() -> retryLogin(context, callback));
                            }

                            // These parameters shadow the outer context and callback, but
                            // onLoginCancel passes in those same values.
                            private void retryLogin(Context context, LoginCallback callback) {
                                loginByPhone(context, callback);
                                RouterManager.getInstance().getAccountProvider().removeLoginListener(this);
                            }

                            @Override
                            public void onLogin() {
                                super.onLogin();
                                ThreadUtils.runInUIThread(() -> removeListener());

                            }

                            private void removeListener() {
                                RouterManager.getInstance().getAccountProvider().removeLoginListener(this);
                            }
                        };
                        RouterManager.getInstance().getAccountProvider().addLoginListener(loginListener);
                        NavigationUtils.navigation("/mall_account/login/LoginActivity", context);
                    }
                });
        return builder.build();
    }

    /**
     * 自定义app绑定手机号页面
     */
    private JVerifyUIConfig buildBindUiConfig(JVerifyUIConfig.Builder builder, Context context) {
        // Uses the same layout arithmetic as buildLoginUiConfig, but with binding texts; its
        // custom link goes to onBindPhoneClick instead of registering a login listener.
        int topOffset;
        int systemStatusBar = SystemBarUtils.getStatusBarHeight(ActivityUtils.getTopActivity());
        int shanyanTopOffset = (ScreenUtils.getScreenHeight() - SizeUtils.dp2px(74) - SizeUtils.dp2px(310)) / 2 - systemStatusBar;
        shanyanTopOffset = SizeUtils.px2dp(shanyanTopOffset);
        topOffset = shanyanTopOffset + 288;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, SizeUtils.dp2px(topOffset), 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        TextView textView = new TextView(context);
        textView.setLayoutParams(layoutParams);
        textView.setTextColor(context.getResources().getColor(R.color.color_666666));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        textView.setText("其他手机号码绑定");

        builder.setLogBtnText("本机号码一键绑定")
                .setPrivacyText("绑定即同意", "及", "", "并授权" + ContextHolder.getApplicationContext().getResources().getString(R.string.app_name) + "获取本机号码")
                .addCustomView(textView, false, (context1, view) -> onBindPhoneClick(context, context1, view));
        return builder.build();
    }

    /**
     * Only the outer context is used for navigation; the SDK's click context and view are ignored.
     * Unlike the fallback route in bindByPhone, this also passes CLOSE_BACK_TO_VERIFICATION_PAGE
     * as true.
     */
    private static void onBindPhoneClick(Context context, Context context1, View view) {
        JVerificationInterface.dismissLoginAuthActivity();
        ARouter.getInstance().
                build("/mall_account/login/BindPhoneActivity").
                withInt("keyPhoneVerifyType", 0)
                .withBoolean("CLOSE_BACK_TO_VERIFICATION_PAGE", true)
                .navigation(context);
    }


}
