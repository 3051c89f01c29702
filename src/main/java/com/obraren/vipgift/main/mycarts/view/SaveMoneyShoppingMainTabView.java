/*
 * Shows a tappable product prompt in the cart's main tab for one of two product info types. Type
 * "1" shows a coupon-expiry countdown, and type "2" shows a savings hint with a lowest-price
 * estimate. The view starts hidden and ignores setProductInfo until setIvDownLeft has been called;
 * setIvDownLeft also positions the arrow image. After that, each setProductInfo call cancels any
 * running countdown, rebinds the title, image, texts and click handler, and reports a show event.
 * setProductInfo, the attach and detach callbacks and the formatting helper share
 * couponEndTimeMillis and countDownTimer, so a timer cancelled on detach is rebuilt from the
 * stored end time on reattach.
 */
package com.obraren.vipgift.main.mycarts.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obraren.vipgift.base.utils.ServerTimeManager;
import com.obraren.vipgift.base.utils.SpanUtils;
import com.obraren.vipgift.base.utils.date.DurationUtils;
import com.obraren.vipgift.base.view.textview.RegularTextView;
import com.obraren.vipgift.business.statistics.StatisticsUtils;
import com.obraren.vipgift.business.statistics.sensorsdata.SensorsPopInfo;
import com.obraren.vipgift.business.utils.BusinessHelper;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.home.utils.HomeUtils;
import com.obraren.vipgift.main.mycarts.SaveMoneyShoppingCartFragment;
import com.obraren.vipgift.main.mycarts.bean.SaveMoneyProductInfo;
import com.obraren.vipgift.main.utils.PresaleUtils;

import java.math.BigDecimal;

public class SaveMoneyShoppingMainTabView extends FrameLayout {
    private ImageView picView;
    private ImageView downView;
    private TextView titleView;
    private RegularTextView saveMoneyHintView;
    private RegularTextView voucherCountdownView;
    private RegularTextView lowestPriceView;

    /**
     * Pixel offsets read once in initView and passed to SpanUtils.toSizeFormat with the prefix and
     * value text of the prompt and price lines.
     */
    private int smallSpacing;
    private int mediumSpacing;
    private int largeSpacing;

    /**
     * Set only by setIvDownLeft; while it is false, setProductInfo returns at once, so the view
     * stays in whatever state it had, which is GONE after construction.
     */
    private boolean ready;

    /**
     * Timer for type "1" only. onDetachedFromWindow cancels it but keeps the reference, and that
     * non-null reference is what makes onAttachedToWindow build a new one.
     */
    private CountDownTimer countDownTimer;

    /**
     * Coupon end time on the server clock. It is kept so a rebuilt countdown computes the
     * remaining time again, instead of resuming from a stale remainder.
     */
    private long couponEndTimeMillis;

    public SaveMoneyShoppingMainTabView(@NonNull Context context) {
        this(context, null);
    }

    public SaveMoneyShoppingMainTabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SaveMoneyShoppingMainTabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Inflates the layout into this FrameLayout and caches the child views. The view starts GONE,
     * so nothing shows until setProductInfo receives non-null info after the ready flag is set.
     */
    private void initView(){
        inflate(getContext(), R.layout.view_save_money_shopping_main_tab, this);
        picView = findViewById(R.id.iv_pic);
        downView = findViewById(R.id.iv_down);
        titleView = findViewById(R.id.tv_title);
        saveMoneyHintView = findViewById(R.id.tv_save_money_hint);
        voucherCountdownView = findViewById(R.id.tv_voucher_countdown);
        lowestPriceView = findViewById(R.id.tv_lowest);

        smallSpacing = getResources().getDimensionPixelOffset(R.dimen.cpt_11dp);
        mediumSpacing = getResources().getDimensionPixelOffset(R.dimen.cpt_12dp);
        largeSpacing = getResources().getDimensionPixelOffset(R.dimen.cpt_16dp);

        setVisibility(GONE);
    }

    /**
     * Returns the 14dp dimension as whole pixels. Unlike the spacing fields, it is read from
     * resources on every call.
     */
    public int getSettingWidth() {
        return getContext().getResources().getDimensionPixelSize(R.dimen.cpt_14dp);
    }

    public void setProductInfo(SaveMoneyProductInfo productInfo){
        if (!ready){
            return;
        }

        // Cancelling before rebinding stops an earlier product's timer from writing into
        // voucherCountdownView after new info arrives.
        if (countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }

        if (productInfo != null){
            setVisibility(VISIBLE);
            String productInfoType = productInfo.productInfoType;
            // Show events are reported for types "1" and "2" only. Any other type still makes the
            // view visible with its title and image, but sends no event and leaves both extra
            // lines hidden.
            if ("1".equals(productInfoType)){
                StatisticsUtils.trackPopShow(buildExpiringCouponPopInfo());
            } else if ("2".equals(productInfoType)){
                StatisticsUtils.trackPopShow(buildCartGoodsPopInfo());
            }
            // A new listener replaces the previous one on each call and captures this call's type.
            // A tap hides the view, reports the click and opens the matching cart page; for any
            // other type it only hides the view.
            setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    setVisibility(GONE);
                    if ("1".equals(productInfoType)){
                        StatisticsUtils.trackPopClick(buildExpiringCouponPopInfo());
                        SaveMoneyShoppingCartFragment.jumpToComingExpiredPage();
                    } else if ("2".equals(productInfoType)){
                        StatisticsUtils.trackPopClick(buildCartGoodsPopInfo());
                        SaveMoneyShoppingCartFragment.jumpToAllPage();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            titleView.setText(productInfo.getTitle());

            HomeUtils.updateImgSingle(picView, productInfo.getImg(), productInfo.getSourceId());

            // Both extra lines are hidden first, so a view reused for a different type does not
            // keep the other type's line.
            saveMoneyHintView.setVisibility(GONE);
            voucherCountdownView.setVisibility(GONE);

            if ("1".equals(productInfoType)){
                voucherCountdownView.setVisibility(VISIBLE);
                // Remaining time is measured against ServerTimeManager's server time, not the
                // device clock. If the end time has passed, the value is zero or negative, and
                // CountDownTimer then calls onFinish at once, which shows zero.
                couponEndTimeMillis = productInfo.getCouponEndTimeMillis();
                startCouponCountDown();

                // The coupon branch puts a fixed prompt where the price would go, using the same
                // yellow as the price value.
                SpannableStringBuilder text = SpanUtils.toSizeFormat("快来使用吧", mediumSpacing, "", mediumSpacing);
                lowestPriceView.setText(SpanUtils.toColorFormat(text, 0, 0xFFFFE700, 0xFFFFE700));
            } else if ("2".equals(productInfoType)){
                saveMoneyHintView.setVisibility(VISIBLE);
                String hint = String.format("省%s元返红包", productInfo.getCouponMoney());
                saveMoneyHintView.setText(hint);

                double realPrice;
                double mallRebateMoney = productInfo.getMallRebateMoney();

                //有0元购新人资格且keyAmount大于0时，返利改用keyAmount
                if (BusinessHelper.getInstance().hasZeroBuyNewUserQualifications(getContext())) {
                    int keyAmount = BusinessHelper.getInstance().getKeyAmount();
                    if (keyAmount > 0) {
                        mallRebateMoney = keyAmount;
                    }
                }

                // Worked example: a final price of 30.00, a presale reduction of 5.00 and a rebate
                // of 3.456 give 21.544, which rounds to 21.54 below. If a keyAmount of 40 replaces
                // the rebate, the result of -15 is clamped to 0 and shows as 0.0.
                realPrice = productInfo.getCouponFinalPrice()
                        - PresaleUtils.getPresaleReducePrice(productInfo)
                        - mallRebateMoney;

                if (realPrice < 0) {
                    realPrice = 0;
                }

                // Rounds half-up to two decimals. String.valueOf on the double then drops trailing
                // zeros, so 12.50 is shown as 12.5.
                realPrice = new BigDecimal(realPrice).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();

                SpannableStringBuilder text = SpanUtils.toSizeFormat("最低¥", smallSpacing, String.valueOf(realPrice), largeSpacing);
                lowestPriceView.setText(SpanUtils.toColorFormat(text, 2, Color.WHITE, 0xFFFFE700));
                lowestPriceView.setIncludeFontPadding(false);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            startCouponCountDown();
        }
    }

    /**
     * Shows the time left until couponEndTimeMillis and counts it down each second.
     */
    private void startCouponCountDown() {
        long couponCountDownMillis = couponEndTimeMillis - ServerTimeManager.getInstance().getServiceTime();
        // The text is set once before the timer starts, so it is correct immediately instead of
        // blank until the first tick.
        setCouponCountDHMS(couponCountDownMillis);

        // Ticks every 1000 ms, and each tick reformats the remaining milliseconds. onFinish
        // formats zero as the last value.
        countDownTimer = new CountDownTimer(couponCountDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setCouponCountDHMS(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                setCouponCountDHMS(0);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels without clearing the field, so a later reattach sees a non-null timer and
        // restarts the countdown.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDetachedFromWindow();
    }

    /**
     * Show and click reports for type "2" use this same id and title, and a new object is built
     * for each report.
     */
    private SensorsPopInfo buildCartGoodsPopInfo(){
        SensorsPopInfo stat = new SensorsPopInfo();
        stat.id = "pop_cart_goods";
        stat.title = "购物车商品弹窗";
        return stat;
    }

    /**
     * Same role as buildCartGoodsPopInfo, for type "1" show and click reports.
     */
    private SensorsPopInfo buildExpiringCouponPopInfo(){
        SensorsPopInfo stat = new SensorsPopInfo();
        stat.id = "pop_willexpire_goods";
        stat.title = "优惠券即将过期商品弹窗";
        return stat;
    }

    /**
     * Formats the array from DurationUtils.formatDuring. Element 0 is shown with a day suffix only
     * when it is positive. Elements 1 to 3 are zero-padded to two digits and joined by colons,
     * then the expiry suffix is added. Example: {1, 2, 3, 4} gives "1天:02:03:04后券过期", and {0, 5,
     * 7, 9} gives "05:07:09后券过期".
     */
    private void setCouponCountDHMS(long couponCountDownMillis) {
        long[] dhms = DurationUtils.formatDuring(couponCountDownMillis);
        StringBuilder sb = new StringBuilder();
        if (dhms[0] > 0) {
            sb.append(String.valueOf(dhms[0])).append("天").append(":");
        }
        sb.append(String.format("%02d", dhms[1]))
                .append(":")
                .append(String.format("%02d", dhms[2]))
                .append(":")
                .append(String.format("%02d", dhms[3]))
                .append("后券过期");
        voucherCountdownView.setText(sb.toString());
    }

    /**
     * This is the only place ready becomes true, so setProductInfo has no effect until it has been
     * called. The left margin is applied in pixels and relies on the arrow image having margin
     * layout params.
     */
    public void setIvDownLeft(int left) {
        ready = true;
        ViewGroup.MarginLayoutParams marginLayoutParams = (MarginLayoutParams) downView.getLayoutParams();
        marginLayoutParams.leftMargin = left;
        downView.setLayoutParams(marginLayoutParams);
    }
}
