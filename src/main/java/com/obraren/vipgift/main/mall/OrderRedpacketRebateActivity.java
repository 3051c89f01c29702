package com.obraren.vipgift.main.mall;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.main.R;

/**
 * What an opened order red packet paid with the coupon that came with it (extras rebateMoney,
 * couponMoney and couponRemainTime in milliseconds, from OpenRedpacketActivity). A tap closes it.
 */
@Route(path = "/mall/OrderRedpacketRebateActivity")
public class OrderRedpacketRebateActivity extends OrderSuccessRebateActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_coupon_price)).setText(
                DoubleFormat.tranDoubleToString(getIntent().getDoubleExtra("couponMoney", 0)));
        ((TextView) findViewById(R.id.tv_time)).setText(
                DateUtils.formatElapsedTime(getIntent().getLongExtra("couponRemainTime", 0) / 1000));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_redpacket_rebate;
    }
}
