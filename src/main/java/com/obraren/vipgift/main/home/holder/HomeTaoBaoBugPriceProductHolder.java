/*
 * Binds one home-page module to a row with four fixed product slots, each holding an image, a
 * coupon badge and a price. The constructor binds the views with ButterKnife, attaches one
 * delayed-click listener to each slot layout and passes the price, coupon and currency labels
 * through TextStyleUtils.setTextRegular. bindData stores the module, loads its background image
 * into the row, hides all four slots, then fills them in list order through setData. setData tags
 * each slot layout with its ProductInfo, and the click listener reads that tag back, so the tag is
 * the only link between a tapped slot and its product.
 */
package com.obraren.vipgift.main.home.holder;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.obraren.vipgift.base.utils.ImageTarget;
import com.obraren.vipgift.base.utils.ScreenUtils2;
import com.obraren.vipgift.base.utils.TextStyleUtils;
import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.business.view.DelayClickListener;
import com.obraren.vipgift.business.view.RoundImageView;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.home.bean.HomeModuleBean;
import com.obraren.vipgift.main.home.utils.HomeUtils;
import com.obraren.vipgift.main.utils.PresaleUtils;

/**
 * 首页专题模块ViewHolder，最多展示四个商品
 */
public class HomeTaoBaoBugPriceProductHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iv_img_1)
    RoundImageView mIvImg1;
    @BindView(R.id.coupon_layout_1)
    FrameLayout mCouponLayout1;
    @BindView(R.id.tv_dollar_1)
    TextView mTvDollar1;
    @BindView(R.id.tv_price_1)
    TextView mTvPrice1;
    @BindView(R.id.tv_coupon_price_1)
    TextView mTvCouponPrice1;
    @BindView(R.id.item_layout_1)
    RelativeLayout mItemLayout1;

    @BindView(R.id.iv_img_2)
    RoundImageView mIvImg2;
    @BindView(R.id.coupon_layout_2)
    FrameLayout mCouponLayout2;
    @BindView(R.id.tv_dollar_2)
    TextView mTvDollar2;
    @BindView(R.id.tv_price_2)
    TextView mTvPrice2;
    @BindView(R.id.tv_coupon_price_2)
    TextView mTvCouponPrice2;
    @BindView(R.id.item_layout_2)
    RelativeLayout mItemLayout2;

    @BindView(R.id.iv_img_3)
    RoundImageView mIvImg3;
    @BindView(R.id.coupon_layout_3)
    FrameLayout mCouponLayout3;
    @BindView(R.id.tv_dollar_3)
    TextView mTvDollar3;
    @BindView(R.id.tv_price_3)
    TextView mTvPrice3;
    @BindView(R.id.tv_coupon_price_3)
    TextView mTvCouponPrice3;
    @BindView(R.id.item_layout_3)
    RelativeLayout mItemLayout3;

    @BindView(R.id.iv_img_4)
    RoundImageView mIvImg4;
    @BindView(R.id.coupon_layout_4)
    FrameLayout mCouponLayout4;
    @BindView(R.id.tv_dollar_4)
    TextView mTvDollar4;
    @BindView(R.id.tv_price_4)
    TextView mTvPrice4;
    @BindView(R.id.tv_coupon_price_4)
    TextView mTvCouponPrice4;
    @BindView(R.id.item_layout_4)
    RelativeLayout mItemLayout4;

    /**
     * Module from the latest bindData call, possibly null; the click listeners and show statistics
     * read it when they run, so they always use the currently bound module.
     */
    private HomeModuleBean mModuleBean;

    public HomeTaoBaoBugPriceProductHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Listeners are attached once per holder rather than in bindData, so rebinding a recycled
        // row does not stack them; the product is resolved from the view tag at click time.
        setItemListener(mItemLayout1);
        setItemListener(mItemLayout2);
        setItemListener(mItemLayout3);
        setItemListener(mItemLayout4);
        TextStyleUtils.setTextRegular(mTvCouponPrice1);
        TextStyleUtils.setTextRegular(mTvCouponPrice2);
        TextStyleUtils.setTextRegular(mTvCouponPrice3);
        TextStyleUtils.setTextRegular(mTvCouponPrice4);
        TextStyleUtils.setTextRegular(mTvPrice1);
        TextStyleUtils.setTextRegular(mTvPrice2);
        TextStyleUtils.setTextRegular(mTvPrice3);
        TextStyleUtils.setTextRegular(mTvPrice4);
        TextStyleUtils.setTextRegular(mTvDollar1);
        TextStyleUtils.setTextRegular(mTvDollar2);
        TextStyleUtils.setTextRegular(mTvDollar3);
        TextStyleUtils.setTextRegular(mTvDollar4);
    }

    public void bindData(final HomeModuleBean bean) {
        mModuleBean = bean;
        if (bean != null) {
            // With an empty background URL no request is made and the row's background is left as
            // it was.
            if (!TextUtils.isEmpty(bean.getBgImg())) {
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .priority(Priority.IMMEDIATE);
                Glide.with(itemView.getContext())
                        .load(bean.getBgImg())
                        .apply(requestOptions)
                        .into(new ImageTarget() {

                            // The bitmap becomes the whole row's background; View.setBackground
                            // exists only from API 16 (JELLY_BEAN), so older devices get no
                            // background.
                            @Override public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                BitmapDrawable bitmapDrawable = new BitmapDrawable(bitmap);
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    itemView.setBackground(bitmapDrawable);
                                }
                            }

                            // Tells Glide to decode at screen width by the cpt_173dp height
                            // instead of measuring a view, and centerCrop fills that box.
                            @Override public void getSize(@NonNull SizeReadyCallback cb) {
                                cb.onSizeReady(ScreenUtils2.getScreenWidth(),
                                        itemView.getResources().getDimensionPixelSize(R.dimen.cpt_173dp));
                            }
                        });
            }
            // Every slot is cleared and hidden first; slots past the list size stay hidden with no tag.
            clearSlot(mItemLayout1);
            clearSlot(mItemLayout2);
            clearSlot(mItemLayout3);
            clearSlot(mItemLayout4);
            // A null or empty list leaves all four slots hidden.
            if (bean.getProductInfoList() != null && bean.getProductInfoList().size() > 0) {
                // Runs over the whole list, but only indices 0 to 3 map to slots; with six
                // products, slots 1 to 4 get the first four and the last two are only marked with
                // belong.
                for (int i = 0; i < bean.getProductInfoList().size(); i++) {
                    ProductInfo productInfo = bean.getProductInfoList().get(i);
                    productInfo.setBelong("50");
                    if (i == 0) {
                        setData(productInfo, mIvImg1, mCouponLayout1, mTvCouponPrice1, mTvPrice1, mItemLayout1);
                    } else if (i == 1) {
                        setData(productInfo, mIvImg2, mCouponLayout2, mTvCouponPrice2, mTvPrice2, mItemLayout2);
                    } else if (i == 2) {
                        setData(productInfo, mIvImg3, mCouponLayout3, mTvCouponPrice3, mTvPrice3, mItemLayout3);
                    } else if (i == 3) {
                        setData(productInfo, mIvImg4, mCouponLayout4, mTvCouponPrice4, mTvPrice4, mItemLayout4);
                    }
                }
            }
        }
    }

    /**
     * Loads the image, shows or hides the coupon badge, writes the price, tags and shows the slot
     * layout, then reports a show; the currency label is not passed in, so it is never changed
     * here.
     */
    private void setData(ProductInfo productInfo, ImageView imgView, FrameLayout couponLayout,
                         TextView couponFinalPriceTv, TextView finalPriceTv, RelativeLayout layoutTv) {
        HomeUtils.updateImgSingle(imgView, productInfo.getImg(), productInfo.getSourceId());
        if (productInfo.isValid() && productInfo.isHasCoupon()) {
            couponLayout.setVisibility(View.VISIBLE);
            // The badge shows the saving rounded to a whole number: finalPrice 59.9 and
            // couponFinalPrice 49.9 give 10.0, displayed as "¥10".
            couponFinalPriceTv.setText("\u00a5" + Math.round(productInfo.getFinalPrice() - productInfo.getCouponFinalPrice()));
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the slot's layout does not
            // shift between products with and without a coupon.
            couponLayout.setVisibility(View.INVISIBLE);
        }

        // Displayed price is couponFinalPrice minus the presale reduction; BigDecimal.valueOf
        // works from each double's shortest decimal form, so 49.9 minus 10 prints "39.9" without
        // binary rounding noise, and toPlainString avoids exponent notation.
        finalPriceTv.setText(BigDecimal.valueOf(productInfo.getCouponFinalPrice())
                .subtract(BigDecimal.valueOf(PresaleUtils.getPresaleReducePrice(productInfo))).toPlainString());
        // The tag must be set here for the click listener to find the product; clearSlot removes
        // it on the next bind.
        layoutTv.setTag(productInfo);
        layoutTv.setVisibility(View.VISIBLE);

        // A show is reported on every setData call, so each rebind of the row reports every filled
        // slot again.
        HomeUtils.uploadShowStatistics(itemView.getContext(), productInfo, mModuleBean, "专题");
    }

    /**
     * Resets a slot to hidden with no product; a click that reaches a cleared slot finds a null
     * tag and is ignored.
     */
    private void clearSlot(RelativeLayout layout) {
        layout.setTag(null);
        layout.setVisibility(View.INVISIBLE);
    }

    private void setItemListener(View itemView) {
        itemView.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View view) {
                ProductInfo clickProductInfo = (ProductInfo) view.getTag();
                if (clickProductInfo != null) {
                    HomeUtils.handleClick(view.getContext(), clickProductInfo, mModuleBean);
                }
            }
        });
    }

}
