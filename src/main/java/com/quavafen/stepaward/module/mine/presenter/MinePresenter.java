/*
 * Drives the "mine" screen. It fetches the user's profile and withdraw settings from the server
 * and pushes them to the view. It also runs a two-step withdraw: first it gets a server timestamp,
 * then it sends a signed amount. The user info cached by getUserInfo is the login gate for
 * withdraw, so withdraw sends the user to login until a fetch has succeeded for a logged-in user.
 * Server callbacks check the base class's destroyed flag before touching the view, and a
 * once-per-day check in shared preferences decides whether an auto-permission dialog may show.
 */
package com.quavafen.stepaward.module.mine.presenter;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowABBean;
import com.quavafen.stepaward.business.ab.floatwindow.FloatWindowAbManager;
import com.quavafen.stepaward.business.account.AccountHelper;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.account.RespWithdraw;
import com.quavafen.stepaward.business.net.bean.account.UserInfo;
import com.quavafen.stepaward.business.net.bean.account.WithdrawConfig;
import com.quavafen.stepaward.business.net.model.TimeStampNetModel;
import com.quavafen.stepaward.business.net.model.UserNetModel;
import com.quavafen.stepaward.business.presenter.BasePresenter;
import com.quavafen.stepaward.business.utils.PreferenceUtils;
import com.quavafen.stepaward.module.mine.view.MineView;
import com.obraren.sceneadsdk.core.AppContextHolder;

import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class MinePresenter extends BasePresenter<MineView> {

    /**
     * Latest profile from getUserInfo; it stays null until a fetch succeeds, and while it is null
     * withdraw sends the user to the login page.
     */
    private UserInfo userInfo;

    private UserNetModel userNetModel;
    private TimeStampNetModel timeStampModel;


    /**
     * Kept alongside the copy passed to the base class; the AB callback and every server callback
     * use this reference.
     */
    private MineView view;


    public MinePresenter(Context context, MineView mineView) {
        super(context, mineView);

        userNetModel = new UserNetModel(context);
        timeStampModel = new TimeStampNetModel(context);

        // Assigned before the AB subscription below, because the AB callback calls
        // view.showFloatJinDouView and may run as soon as the bean is delivered.
        view = mineView;

        //ab
        FloatWindowAbManager.getPresenter().getABBean(floatWindowABBean -> onFloatWindowAb(floatWindowABBean));
    }

    /**
     * Shows the floating bean view for every group except B; unlike the server callbacks, this
     * path does not check the destroyed flag.
     */
    private void onFloatWindowAb(FloatWindowABBean floatWindowABBean) {
        if (!FloatWindowAbManager.getPresenter().isGroupB(floatWindowABBean)) {
            view.showFloatJinDouView();
        }
    }

    //从服务器中获得用户信息并刷新显示信息
    public void getUserInfo() {
        if (userNetModel == null) {
            return;
        }
        userNetModel.getUserInfo(null, new NetworkResultHelper<UserInfo>() {
            @Override public void onSuccess(UserInfo userInfo) {
                // The cached field and the global account copy are updated before the destroyed
                // check, so a late reply still refreshes account state after the view is gone.
                MinePresenter.this.userInfo = userInfo;
                AccountHelper.setUserInfo(userInfo);
                if (destroyed) {
                    return;
                }

                // A logged-out profile clears the stored token by setting it to an empty string.
                if (!MinePresenter.this.userInfo.isLogin()) {
                    AccountHelper.setToken(context, "");
                }

                view.updateUserInfo(userInfo);
            }

            @Override public void onFail(CommonServerError error) {
                if (destroyed) {
                    return;
                }
                view.showError();
            }
        });

    }

    /**
     * Loads the withdraw options into the view; a failed request is ignored and leaves the view as
     * it was.
     */
    public void getWithdrawConfig() {
        userNetModel.getWithdrawConfig(null, new NetworkResultHelper<WithdrawConfig>() {
            @Override public void onSuccess(WithdrawConfig withdrawConfig) {
                if (destroyed) {
                    return;
                }
                view.updateWithdrawConfig(withdrawConfig);
            }

            @Override public void onFail(CommonServerError error) {

            }
        });
    }

    //处理提现
    public void withdraw(final float amount) {
        //未登录则跳转到登陆页面
        if (userInfo == null || !userInfo.isLogin()) {
            ARouter.getInstance().build("/account/login").navigation();
            return;
        }
        //1.首先调用获取时间戳接口，接口成功回调
        if (timeStampModel == null) {
            return;
        }
        // The timestamp comes from the server, not the device clock, and feeds the signed payload
        // in doWithdraw; if the fetch fails, a retry toast is shown and no withdraw is sent.
        timeStampModel.getTimeStamp(new NetworkResultHelper<Long>() {
            @Override public void onSuccess(Long timestamp) {
                doWithdraw(timestamp, amount);
            }

            @Override public void onFail(CommonServerError error) {
                Toast.makeText(context, "请求失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //2.调用提现接口，对签名进行加密操作并传递
    private void doWithdraw(long timestamp, final float amount) {
        if (userNetModel == null) {
            return;
        }
        JSONObject rootjson = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            // Amount and timestamp are joined by an underscore, e.g. amount 0.5f with timestamp
            // 123456 gives "0.5_123456"; the signed result, not the raw amount, is sent as
            // data.amount.
            String data = amount + "_" + timestamp;
            String signKey = AppContextHolder.signRequestBody(data);
            param.put("amount", signKey);
            rootjson.put("data", param);
            userNetModel.withdraw(rootjson, new NetworkResultHelper<RespWithdraw>() {
                @Override public void onSuccess(RespWithdraw respWithdraw) {
                    if (destroyed) {
                        return;
                    }
                    // Opens the success page with the server-reported amount formatted to one
                    // decimal, plus the order number and time.
                    ARouter.getInstance().build("/withdraw/success").withString("amount", String.format("%.1f", respWithdraw.getAmount()))
                            .withString("orderNo", respWithdraw.getOrderNo()).withLong("time", respWithdraw.getTime()).navigation();
                }

                @Override public void onFail(CommonServerError error) {
                    if (destroyed) {
                        return;
                    }
                    // Code -1 means the error message holds the server's JSON body, and its
                    // data.code picks the view reaction: 505 is low balance, 510 is over the daily
                    // limit with 0 left, 511 is over the limit with surplusMoney left, 512 is a
                    // failure shown with title and msg (or the built-in texts), and anything else
                    // shows the generic message.
                    if (error.getCode() == -1) {
                        try {
                            JSONObject jsonObject = new JSONObject(error.getLocalizedMessage());
                            JSONObject data = jsonObject.getJSONObject("data");
                            String msg = data.optString("msg", "今天提现金额已满，请每天8点再来!");
                            String title = data.optString("title", "如需提现，请每天8点再来!");
                            int code = data.getInt("code");
                            if (code == 505) {
                                //余额不足
                                view.balanceNotEnough("余额不足", "去首页赚更多现金豆");
                            } else if (code == 510) {
                                int everydayLimit = data.getInt("everydayLimit");
                                view.withdrawExceedLimit(amount, 0, everydayLimit);
                            } else if (code == 511) {
                                int surplusMoney = data.getInt("surplusMoney");
                                int everydayLimit = data.getInt("everydayLimit");
                                view.withdrawExceedLimit(amount, surplusMoney, everydayLimit);
                            } else if (code == 512) {
                                //提现失败
                                view.withdrawFail(title, msg);
                            } else {
                                view.commonNetworkFail(error.getMsg());
                            }
                        } catch (Exception e) {
                            // An unparseable body, or a missing code, everydayLimit or
                            // surplusMoney (getInt throws), falls back to the generic error.
                            e.printStackTrace();
                            view.commonNetworkFail(error.getMsg());
                        }
                    } else {
                        view.commonNetworkFail(error.getMsg());
                    }
                }
            });
        } catch (JSONException e) {
            // If building the body fails, no request is sent and the view gets no feedback.
            e.printStackTrace();
        }
    }

    /**
     * Preference key that stores the last day, as yyyyMMdd, on which the check below ran.
     */
    private final String showKey = "autoPermissionShowKey";

    /**
     * Today's date is stored before the comparison, so the first call on a day returns true and
     * any later call that day returns false. An empty stored value makes the very first call true.
     * A call uses up that day's showing even if no dialog is shown.
     */
    public boolean isCanShowAutoPermissionDialog(Context context) {
        PreferenceUtils preferenceUtils = PreferenceUtils.getDefaultSharedPreference(context);
        String showTime = preferenceUtils.getString(showKey, "");
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String curShowStr = dateFormat.format(System.currentTimeMillis());
        preferenceUtils.putString(showKey, curShowStr);
        preferenceUtils.commit();
        return !curShowStr.equals(showTime);
    }

    @Override public void destroy() {

    }

    @Override public void resume() {

    }

    @Override public void pause() {

    }


}
