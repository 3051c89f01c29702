package com.quavafen.stepaward.module.dialog.sign;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.business.net.bean.sign.SignDialogRewardResData;
import com.quavafen.stepaward.business.net.model.SignNetModel;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.ButterKnife;

/**
 * The sign-in dialog (route /main/Dialog/SignInDialog, extra "enter": where it was opened from). It shows the
 * sign-ins left today; signing in opens the result dialog with the coins awarded.
 */
public class SignInDialogActivity extends AppCompatActivity {

    FrameLayout mFlAdLayout;
    ImageView ivDialogClose;
    RelativeLayout mRlDoubleBtn;
    TextView mTvNormalSignBtn;
    TextView tvMoreBtn;
    TextView tvTodayRemain;
    TextView mTvAdvanceSignBtn;
    TextView mTvAdvanceSignTip;

    private SignNetModel signNetModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in_dialog);
        ButterKnife.bind(this);
        signNetModel = new SignNetModel(this);
        JSONObject params = new JSONObject();
        try {
            params.put("enter", getIntent().getStringExtra("enter"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new SignInApi(this).loadSignInInfo(params, new NetworkResultHelper<SignInBean>() {
            @Override
            public void onSuccess(SignInBean data) {
                if (data != null) {
                    runOnUiThread(() -> tvTodayRemain.setText(getString(R.string.steps_sign_today_remain, data.getSignRemainCount())));
                    EventBus.getDefault().post(data);
                }
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
    }

    void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_normal_sign || id == R.id.tv_advance_sign_btn) {
            signIn();
        } else {
            finish();
        }
    }

    private void signIn() {
        signNetModel.requestSignDialogRewardData(new NetworkResultHelper<SignDialogRewardResData>() {
            @Override
            public void onSuccess(SignDialogRewardResData data) {
                Intent intent = new Intent(SignInDialogActivity.this, SignInResultDialogActivity.class);
                intent.putExtra(SignInResultDialogActivity.KEY_COIN, data.getCoin());
                intent.putExtra(SignInResultDialogActivity.KEY_MULTIPLE, data.getMultiple());
                startActivity(intent);
                finish();
            }

            @Override
            public void onFail(CommonServerError error) {
                runOnUiThread(() -> Toast.makeText(SignInDialogActivity.this, error.getMsg(), Toast.LENGTH_SHORT).show());
            }
        });
    }
}
