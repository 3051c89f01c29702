package com.obraren.vipgift.main.mall;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.business.activity.BaseActivity;
import com.obraren.vipgift.main.R;

/**
 * What an opened order red packet paid (extra rebateMoney, from RedpacketManager). A tap closes it.
 */
@Route(path = "/mall/OrderSuccessRebateActivity")
public class OrderSuccessRebateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ((TextView) findViewById(R.id.tv_price)).setText(
                DoubleFormat.tranDoubleToString(getIntent().getDoubleExtra("rebateMoney", 0)));
        findViewById(R.id.layout_bg).setOnClickListener(v -> finish());
    }

    /** The page's layout, which holds tv_price and layout_bg. */
    protected int getLayoutId() {
        return R.layout.activity_order_success_rebate;
    }
}
