package com.quavafen.stepaward.module.sign;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;
import com.quavafen.stepaward.business.net.CommonServerError;
import com.quavafen.stepaward.business.net.bean.NetworkResultHelper;
import com.quavafen.stepaward.module.dialog.sign.SignInApi;
import com.quavafen.stepaward.module.dialog.sign.SignInBean;
import com.quavafen.stepaward.module.dialog.sign.SignViewNew;

import org.json.JSONObject;

/**
 * The sign-in page (route /main/SignPage, extra "entry": where it was opened from): the 7-day sign-in strip.
 */
public class SignActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        SignViewNew signView = findViewById(R.id.sign_view);
        String entry = getIntent().getStringExtra("entry");
        new SignInApi(this).loadSignInInfo(new JSONObject(), new NetworkResultHelper<SignInBean>() {
            @Override
            public void onSuccess(SignInBean data) {
                if (data != null) {
                    runOnUiThread(() -> signView.setData(data, entry));
                }
            }

            @Override
            public void onFail(CommonServerError error) {
            }
        });
    }
}
