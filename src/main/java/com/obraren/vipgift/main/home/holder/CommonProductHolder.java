/*
 * Fills one product card in a RecyclerView from either a ClassifyInfosBean or a ProductInfo:
 * image, coupon, current and struck-through prices, sales count, source flag, video mark, title
 * tag and rebate. The constructor binds the views with ButterKnife, makes sure the item has
 * RecyclerView layout params, and works out once the square image size used in two-column mode.
 * Both renderProductView overloads run the same steps and read the protected currentStyle to
 * choose between single-column and two-column image loading. The class is marked deprecated.
 */
package com.obraren.vipgift.main.home.holder;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.obraren.vipgift.base.utils.DoubleFormat;
import com.obraren.vipgift.base.utils.ScreenUtils2;
import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.classify.bean.ClassifyInfosBean;
import com.obraren.vipgift.main.home.utils.HomeUtils;
import com.obraren.vipgift.main.home.view.PriceTextView;
import com.obraren.vipgift.main.mall.view.CommonCouponView;
import com.obraren.vipgift.main.utils.PresaleUtils;
import com.obraren.vipgift.main.utils.ProductViewUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;

/**
 * 各模块产品View定义
 */
@Deprecated
public class CommonProductHolder extends BaseViewHolder {
    /**
     * Values for currentStyle; only SINGLE_COLUMN takes the single image path, and any other value
     * takes the two-column path with mDoubleImgSize.
     */
    public static final int SINGLE_COLUMN = 1;//1单列
    public static final int DOUBLE_COLUMN = 2;//2双列

    @BindView(R.id.rl_normal_bottom)
    protected ViewGroup rlNormalBottom;

    @BindView(R.id.v_flag_shop_source)
    protected TextView vFlagShopSource;//商品标志 :商学院商品、严选等

    @BindView(R.id.iv_img)
    protected ImageView mIvImg;

    @BindView(R.id.tv_title)
    protected TextView mTvTitle;

    @BindView(R.id.tv_price)
    protected PriceTextView mTvPrice;

    @BindView(R.id.tv_price_origin)
    protected TextView mTvPriceOrigin;

    @BindView(R.id.tv_num_sale)
    protected TextView mTvNumSale;

    @BindView(R.id.layout_coupon)
    protected CommonCouponView mCouponView;
    @BindView(R.id.v_video_tag)//产品是否为视频标
    protected ImageView mIvVideoTag;

    @BindView(R.id.tv_rebate_money)
    protected TextView mTvRebateMoney;
    protected boolean isZeroBuyStyleShow;//零元购样式是否显示
    protected int currentStyle = SINGLE_COLUMN;//当前展示样式

    /**
     * Side of the square image in two-column mode, worked out once in the constructor.
     */
    private final int mDoubleImgSize;//双排时为单张图片大小

    /**
     * Loaded once per holder and handed to the title tag renderer for items whose current price is
     * zero or less.
     */
    protected Bitmap zeroBuyTagBitmap;//0元购产品标签

    /**
     * Rebate from the last render; each render overwrites it.
     */
    protected double mallRebateMoney = 0;//返现金额

    public CommonProductHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // A freshly inflated item may have no layout params yet, so a full-width, wrap-content set
        // is made for it before the item is laid out in the list.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView
                .getLayoutParams();
        if (layoutParams == null) {
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        itemView.setLayoutParams(layoutParams);
        // Uses the shorter screen side so the size does not change with rotation; with a shorter
        // side of 1080, padding 12 and margin 10, the size is (1080 - (12*2 + 10)) / 2 = 523 px.
        mDoubleImgSize = (Math.min(ScreenUtils2.sWidthPixels,
                ScreenUtils2.sHeightPixels) - (itemView
                .getContext().getResources().getDimensionPixelSize(R.dimen.product_holder_double_row_padding) * 2
                + itemView.getContext().getResources().getDimensionPixelSize(R.dimen.product_holder_double_row_margin)))
                / 2;
        NumberFormat format = NumberFormat.getNumberInstance();
        format.setRoundingMode(RoundingMode.FLOOR);

        // setFlags replaces every paint flag, so anti-aliasing is set again next to strike-through
        // for the original price.
        mTvPriceOrigin.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        zeroBuyTagBitmap = ProductViewUtils.getZeroBuyTagBitmap(itemView.getContext());
    }

    /**
     * A null entity returns at once, so a recycled view keeps what the previous item showed.
     */
    protected void renderProductView(ClassifyInfosBean entity) {
        if (null == entity) {
            return;
        }

        if (currentStyle == SINGLE_COLUMN) {
            HomeUtils.updateImgSingle(mIvImg, entity.getImg(), entity.getSourceId());
        } else {
            HomeUtils.updateImgDouble(mIvImg, entity.getImg(),
                    mDoubleImgSize, mDoubleImgSize,
                    entity.getSourceId());
        }

        // The coupon shows only when the item is valid and has a coupon; otherwise the view is
        // reset with null content so a recycled row drops the old coupon.
        if (entity.isValid() && entity.isHasCoupon()) {
            mCouponView.showHasCoupon(entity.getCouponPrice());
        } else {
            mCouponView.showCommonContent(null, null);
        }

        // The formatted array must hold at least three values: index 0 current price, 1 saved
        // money, 2 original price.
        double[] priceArray = PresaleUtils.formatPrice(entity);
        double currentPrice = priceArray[0];
        double rebate = priceArray[1];//省钱
        double targetPrice = priceArray[2];

        mTvPrice.setCommonTitlePrice(currentPrice);
        renderProductFlagShopSource(vFlagShopSource, entity.getFlagShopSource());
        renderProductViewForVideoTag(mIvVideoTag, entity.getImgSquare());

        setTextViewCheckNull(mTvPriceOrigin, "¥" + DoubleFormat.tranDoubleToString(targetPrice));
        setTextViewCheckNull(mTvNumSale, PresaleUtils.formatNumberTenThousand(entity.getSellAmounts(), "人已买"));
        // currentPrice <= 0 tells the title renderer to use the zero-buy tag bitmap.
        ProductViewUtils.renderProductViewTitleTag(entity, mTvTitle, currentStyle, currentPrice <= 0, zeroBuyTagBitmap);
        updateRebateMoney(rebate);
    }

    /**
     * Same steps as the ClassifyInfosBean overload; the only difference is that the sales count is
     * turned into a String before formatting.
     */
    protected void renderProductView(ProductInfo entity) {
        if (null == entity) {
            return;
        }

        if (currentStyle == SINGLE_COLUMN) {
            HomeUtils.updateImgSingle(mIvImg, entity.getImg(), entity.getSourceId());
        } else {
            HomeUtils.updateImgDouble(mIvImg, entity.getImg(),
                    mDoubleImgSize, mDoubleImgSize,
                    entity.getSourceId());
        }

        if (entity.isValid() && entity.isHasCoupon()) {
            mCouponView.showHasCoupon(entity.getCouponPrice());
        } else {
            mCouponView.showCommonContent(null, null);
        }


        double[] priceArray = PresaleUtils.formatPrice(entity);
        double currentPrice = priceArray[0];
        double rebate = priceArray[1];//省钱
        double targetPrice = priceArray[2];

        mTvPrice.setCommonTitlePrice(currentPrice);
        renderProductFlagShopSource(vFlagShopSource, entity.getFlagShopSource());
        renderProductViewForVideoTag(mIvVideoTag, entity.getImgSquare());

        setTextViewCheckNull(mTvPriceOrigin, "¥" + DoubleFormat.tranDoubleToString(targetPrice));
        setTextViewCheckNull(mTvNumSale, PresaleUtils.formatNumberTenThousand(String.valueOf(entity.getSellAmounts()), "人已买"));

        ProductViewUtils.renderProductViewTitleTag(entity, mTvTitle, currentStyle, currentPrice <= 0, zeroBuyTagBitmap);
        updateRebateMoney(rebate);
    }

    private void setTextViewCheckNull(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    private void setVisibilityCheckNull(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    //省钱
    private void updateRebateMoney(double rebateMoney) {
        // Keeps the value in mallRebateMoney before drawing it.
        mallRebateMoney = rebateMoney;

        updateRebateMoney(mallRebateMoney, mTvRebateMoney);
    }

    private void updateRebateMoney(double rebateMoney, TextView view) {
        // Zero or negative rebate hides the view. A positive value is rounded half-up to two
        // decimals, so 3.456 becomes 3.46 and is shown between 返 and 元.
        if (rebateMoney > 0) {
            setVisibilityCheckNull(view, View.VISIBLE);
            BigDecimal decimal = new BigDecimal(rebateMoney);
            decimal = decimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            setTextViewCheckNull(view, "返" + DoubleFormat.tranDoubleToString(decimal.doubleValue()) + "元");
        } else {
            setVisibilityCheckNull(view, View.GONE);
        }
    }

    //视频图标标志
    private void renderProductViewForVideoTag(View view, String sign) {
        // Only the mark "v" shows the video tag; INVISIBLE keeps the space it takes in the layout.
        view.setVisibility("v".equals(sign) ? View.VISIBLE : View.INVISIBLE);
    }

    //产品标志
    private void renderProductFlagShopSource(TextView view, String flagShopSource) {
        // A null or empty flag hides the label entirely instead of showing an empty box.
        if (TextUtils.isEmpty(flagShopSource)) {
            setVisibilityCheckNull(view, View.GONE);
        } else {
            setTextViewCheckNull(view, flagShopSource);
            setVisibilityCheckNull(view, View.VISIBLE);
        }
    }
}
