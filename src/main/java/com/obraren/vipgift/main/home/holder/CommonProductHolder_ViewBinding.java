package com.obraren.vipgift.main.home.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.home.view.PriceTextView;
import com.obraren.vipgift.main.mall.view.CommonCouponView;

/**
 * Binds the views of CommonProductHolder.
 */
public class CommonProductHolder_ViewBinding implements Unbinder {
    private CommonProductHolder target;

    @UiThread
    public CommonProductHolder_ViewBinding(final CommonProductHolder target, View source) {
        this.target = target;

        target.rlNormalBottom = Utils.findRequiredViewAsType(source, R.id.rl_normal_bottom, "field 'rlNormalBottom'", ViewGroup.class);
        target.vFlagShopSource = Utils.findRequiredViewAsType(source, R.id.v_flag_shop_source, "field 'vFlagShopSource'", TextView.class);
        target.mIvImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'mIvImg'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", PriceTextView.class);
        target.mTvPriceOrigin = Utils.findRequiredViewAsType(source, R.id.tv_price_origin, "field 'mTvPriceOrigin'", TextView.class);
        target.mTvNumSale = Utils.findRequiredViewAsType(source, R.id.tv_num_sale, "field 'mTvNumSale'", TextView.class);
        target.mCouponView = Utils.findRequiredViewAsType(source, R.id.layout_coupon, "field 'mCouponView'", CommonCouponView.class);
        target.mIvVideoTag = Utils.findRequiredViewAsType(source, R.id.v_video_tag, "field 'mIvVideoTag'", ImageView.class);
        target.mTvRebateMoney = Utils.findRequiredViewAsType(source, R.id.tv_rebate_money, "field 'mTvRebateMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonProductHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlNormalBottom = null;
        target.vFlagShopSource = null;
        target.mIvImg = null;
        target.mTvTitle = null;
        target.mTvPrice = null;
        target.mTvPriceOrigin = null;
        target.mTvNumSale = null;
        target.mCouponView = null;
        target.mIvVideoTag = null;
        target.mTvRebateMoney = null;
    }
}
