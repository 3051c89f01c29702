/*
 * Screen for entering an invite code, reached through its ARouter path. onCreate wires the buttons
 * and a text watcher, registers on the EventBus, asks AccountModel for the page title and requests
 * the new-user gift to learn a redirect URL. Submitting sends the trimmed code to AccountModel,
 * and the outcome and title arrive later as AccountEvent posts handled on the main thread.
 * Closing, pressing back and a successful submit all open the redirect URL if one has arrived,
 * then finish.
 */
package com.obraren.vipgift.account;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obraren.vipgift.account.model.AccountModel;
import com.obraren.vipgift.account.model.NewUserGiftModel;
import com.obraren.vipgift.base.utils.StatusBarUtils;
import com.obraren.vipgift.base.utils.ToastUtils;
import com.obraren.vipgift.business.account.AccountEvent;
import com.obraren.vipgift.business.activity.BaseActivity;
import com.obraren.vipgift.business.consts.UrlConsts;
import com.obraren.vipgift.business.test.DebugConfig;
import com.obraren.vipgift.business.utils.NavigationUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/mall_account/InputInviteCodeActivity")
public class InputInviteCodeActivity extends BaseActivity {

    private EditText mInputCodeView;
    private TextView mErrorTip;
    private TextView mBtnOk;
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private AccountModel mAccountModel;
    /**
     * Filled asynchronously from the new-user gift response. It stays null if that request fails
     * or has not returned yet, and leaving the page then only finishes.
     */
    private String mRedirectUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatusBarUtils.setTranslate(this, false);

        setContentView(R.layout.activity_input_invite_code);

        mInputCodeView = findViewById(R.id.edittext_code);
        mErrorTip = findViewById(R.id.tip_error);
        mBtnOk = findViewById(R.id.btn_ok);
        mTvTitle = findViewById(R.id.tv_title);
        mTvSubTitle = findViewById(R.id.tv_subTitle);


        mBtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitInviteCode();
            }
        });

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpNewUserPage();
            }
        });

        findViewById(R.id.btn_rule_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavigationUtils.navigation(UrlConsts.getTeacherAwardUrl(),v.getContext());
            }
        });

        mInputCodeView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s. Any edit hides the previous error and swaps the
                // OK background, which is active for any non-empty text, even spaces only, because
                // trimming happens only on submit.
                String sequence = mInputCodeView.getText().toString();
                mErrorTip.setText("");
                mErrorTip.setVisibility(View.INVISIBLE);
                mBtnOk.setBackgroundResource(sequence.length() > 0 ?
                        R.drawable.login_btn_login_bg : R.drawable.input_invite_code_bg_unclick);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        initData();


    }

    private void initData() {
        // Registered here and unregistered in onDestroy, so handleLoginEvent receives AccountEvent
        // posts only while this activity exists.
        EventBus.getDefault().register(this);
        mAccountModel = AccountModel.getInstance(this);
        mAccountModel.getInputInviteTitle();

        NewUserGiftModel newUserGiftModel = new NewUserGiftModel(this);
        try {
            newUserGiftModel.getNewUserGift(new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A missing redPackageTasks object or redirectUrl field throws
                        // JSONException. That exception is only printed, and mRedirectUrl keeps
                        // its previous value.
                        JSONObject redPackageTasks = response.getJSONObject("redPackageTasks");
                        mRedirectUrl = redPackageTasks.getString("redirectUrl");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            }, DebugConfig.isDebug());
        } catch (Exception e) {
            // Exceptions thrown while issuing the request are printed and swallowed, so the screen
            // still works, just without a redirect URL.
            e.printStackTrace();
        }
    }

    private void jumpNewUserPage() {
        // A null or empty URL skips navigation. Either way the activity finishes.
        if (!TextUtils.isEmpty(mRedirectUrl)) {
            ARouter.getInstance().build(Uri.parse(mRedirectUrl)).navigation();
        }
        finish();
    }

    private void commitInviteCode() {
        String code = mInputCodeView.getText().toString().trim();
        // The code is trimmed first, so input of only spaces gets the toast instead of being sent.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.makeText(this, "请先输入邀请码", Toast.LENGTH_SHORT).show();
            return;
        }
        mAccountModel.commitInviteCode(code);
    }

    /**
     * Does not call super, so back behaves exactly like the close button.
     */
    @Override
    public void onBackPressed() {
        jumpNewUserPage();
    }

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleLoginEvent(AccountEvent event) {

        switch (event.getWhat()) {
            // 邀请码填写成功
            case 12:
                ToastUtils.makeText(this, "填写成功，获得0.5元", Toast.LENGTH_SHORT).show();
                jumpNewUserPage();
                break;

            // 邀请码填写失败，data为错误提示
            case 13:
                // The failure text is shown only when data is a String; otherwise the tip keeps
                // its current state.
                Object data = event.getData();
                if (data != null && data instanceof String) {
                    mErrorTip.setVisibility(View.VISIBLE);
                    mErrorTip.setText((String) data);
                }
                break;
            // 输入邀请码页面标题
            case 14:
                // The cast is unchecked, so case 14 expects a JSONObject. optString returns an
                // empty string for a missing key, which leaves the layout's text in place.
                JSONObject object = (JSONObject) event.getData();
                String title = object.optString("title");
                String subTitle = object.optString("subTitle");
                if (!TextUtils.isEmpty(title)) {
                    mTvTitle.setText(title);
                }
                if (!TextUtils.isEmpty(subTitle)) {
                    mTvSubTitle.setText(subTitle);
                }
                break;

            default:
                break;
        }
    }


}
