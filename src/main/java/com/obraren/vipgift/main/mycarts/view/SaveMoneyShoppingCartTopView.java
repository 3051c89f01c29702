package com.obraren.vipgift.main.mycarts.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The head of the save-money cart: the coupons, rebates and savings of the products in it.
 */
public class SaveMoneyShoppingCartTopView extends LinearLayout {

    /**
     * The three totals as shown (empty when the server has none).
     */
    public static class PriceInfo {
        public String couponTotalPrice;
        public String rebateTotlePrice;
        public String saveTotalPrice;
    }

    /**
     * The totals of a cart page and how many coupons expire.
     */
    public static class CouponSummary extends PriceInfo {
        public int expireTotal;

        public CouponSummary(String couponTotalPrice, String rebateTotlePrice, String saveTotalPrice, int expireTotal) {
            this.couponTotalPrice = couponTotalPrice;
            this.rebateTotlePrice = rebateTotlePrice;
            this.saveTotalPrice = saveTotalPrice;
            this.expireTotal = expireTotal;
        }
    }

    private final TextView couponView;
    private final TextView rebateView;
    private final TextView saveView;

    public SaveMoneyShoppingCartTopView(Context context) {
        this(context, null);
    }

    public SaveMoneyShoppingCartTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        couponView = addColumn(context);
        rebateView = addColumn(context);
        saveView = addColumn(context);
    }

    private TextView addColumn(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    public void setData(PriceInfo info) {
        couponView.setText(TextUtils.isEmpty(info.couponTotalPrice) ? "" : "券 ¥" + info.couponTotalPrice);
        rebateView.setText(TextUtils.isEmpty(info.rebateTotlePrice) ? "" : "返 ¥" + info.rebateTotlePrice);
        saveView.setText(TextUtils.isEmpty(info.saveTotalPrice) ? "" : "省 ¥" + info.saveTotalPrice);
    }
}
