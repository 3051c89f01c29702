package com.quavafen.stepaward.module.withdraw;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quavafen.stepaward.R;

/**
 * The withdraw-success page (route /withdraw/success, extras amount, orderNo and time).
 */
public class WithdrawSuccessActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_success);
        ((TextView) findViewById(R.id.tv_withdraw_success_amount))
                .setText(getString(R.string.steps_withdraw_success, getIntent().getStringExtra("amount")));
        ((TextView) findViewById(R.id.tv_withdraw_success_order)).setText(getIntent().getStringExtra("orderNo"));
    }
}
