package com.obraren.vipgift.main.home.holder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obraren.vipgift.business.view.RoundImageView;
import com.obraren.vipgift.main.R;

/**
 * Binds the views of HomeTaoBaoBugPriceProductHolder.
 */
public class HomeTaoBaoBugPriceProductHolder_ViewBinding implements Unbinder {
    private HomeTaoBaoBugPriceProductHolder target;

    @UiThread
    public HomeTaoBaoBugPriceProductHolder_ViewBinding(final HomeTaoBaoBugPriceProductHolder target, View source) {
        this.target = target;

        target.mIvImg1 = Utils.findRequiredViewAsType(source, R.id.iv_img_1, "field 'mIvImg1'", RoundImageView.class);
        target.mCouponLayout1 = Utils.findRequiredViewAsType(source, R.id.coupon_layout_1, "field 'mCouponLayout1'", FrameLayout.class);
        target.mTvDollar1 = Utils.findRequiredViewAsType(source, R.id.tv_dollar_1, "field 'mTvDollar1'", TextView.class);
        target.mTvPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_price_1, "field 'mTvPrice1'", TextView.class);
        target.mTvCouponPrice1 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price_1, "field 'mTvCouponPrice1'", TextView.class);
        target.mItemLayout1 = Utils.findRequiredViewAsType(source, R.id.item_layout_1, "field 'mItemLayout1'", RelativeLayout.class);
        target.mIvImg2 = Utils.findRequiredViewAsType(source, R.id.iv_img_2, "field 'mIvImg2'", RoundImageView.class);
        target.mCouponLayout2 = Utils.findRequiredViewAsType(source, R.id.coupon_layout_2, "field 'mCouponLayout2'", FrameLayout.class);
        target.mTvDollar2 = Utils.findRequiredViewAsType(source, R.id.tv_dollar_2, "field 'mTvDollar2'", TextView.class);
        target.mTvPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_price_2, "field 'mTvPrice2'", TextView.class);
        target.mTvCouponPrice2 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price_2, "field 'mTvCouponPrice2'", TextView.class);
        target.mItemLayout2 = Utils.findRequiredViewAsType(source, R.id.item_layout_2, "field 'mItemLayout2'", RelativeLayout.class);
        target.mIvImg3 = Utils.findRequiredViewAsType(source, R.id.iv_img_3, "field 'mIvImg3'", RoundImageView.class);
        target.mCouponLayout3 = Utils.findRequiredViewAsType(source, R.id.coupon_layout_3, "field 'mCouponLayout3'", FrameLayout.class);
        target.mTvDollar3 = Utils.findRequiredViewAsType(source, R.id.tv_dollar_3, "field 'mTvDollar3'", TextView.class);
        target.mTvPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_price_3, "field 'mTvPrice3'", TextView.class);
        target.mTvCouponPrice3 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price_3, "field 'mTvCouponPrice3'", TextView.class);
        target.mItemLayout3 = Utils.findRequiredViewAsType(source, R.id.item_layout_3, "field 'mItemLayout3'", RelativeLayout.class);
        target.mIvImg4 = Utils.findRequiredViewAsType(source, R.id.iv_img_4, "field 'mIvImg4'", RoundImageView.class);
        target.mCouponLayout4 = Utils.findRequiredViewAsType(source, R.id.coupon_layout_4, "field 'mCouponLayout4'", FrameLayout.class);
        target.mTvDollar4 = Utils.findRequiredViewAsType(source, R.id.tv_dollar_4, "field 'mTvDollar4'", TextView.class);
        target.mTvPrice4 = Utils.findRequiredViewAsType(source, R.id.tv_price_4, "field 'mTvPrice4'", TextView.class);
        target.mTvCouponPrice4 = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price_4, "field 'mTvCouponPrice4'", TextView.class);
        target.mItemLayout4 = Utils.findRequiredViewAsType(source, R.id.item_layout_4, "field 'mItemLayout4'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeTaoBaoBugPriceProductHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvImg1 = null;
        target.mCouponLayout1 = null;
        target.mTvDollar1 = null;
        target.mTvPrice1 = null;
        target.mTvCouponPrice1 = null;
        target.mItemLayout1 = null;
        target.mIvImg2 = null;
        target.mCouponLayout2 = null;
        target.mTvDollar2 = null;
        target.mTvPrice2 = null;
        target.mTvCouponPrice2 = null;
        target.mItemLayout2 = null;
        target.mIvImg3 = null;
        target.mCouponLayout3 = null;
        target.mTvDollar3 = null;
        target.mTvPrice3 = null;
        target.mTvCouponPrice3 = null;
        target.mItemLayout3 = null;
        target.mIvImg4 = null;
        target.mCouponLayout4 = null;
        target.mTvDollar4 = null;
        target.mTvPrice4 = null;
        target.mTvCouponPrice4 = null;
        target.mItemLayout4 = null;
    }
}
