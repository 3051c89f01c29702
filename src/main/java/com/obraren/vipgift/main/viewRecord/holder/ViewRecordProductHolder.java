/*
 * Shows one entry of the user's own browsing history: a product row plus an optional date header
 * above it. bindData fills the row, toggles the header and reports exposure on each bind, while
 * the click listener set up in the constructor uses the last bound bean to track a module-click
 * event and navigate to the product's action URL, extended with source mall, list position, parent
 * source and a path id.
 */
package com.obraren.vipgift.main.viewRecord.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.business.holder.BaseViewHolder;
import com.obraren.vipgift.business.statistics.StatisticsEvent;
import com.obraren.vipgift.business.statistics.StatisticsKeys;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.business.view.DelayClickListener;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.home.utils.HomeUtils;
import com.obraren.vipgift.main.home.view.CommonProductSingleRowView2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览记录商品holder
 */
public class ViewRecordProductHolder extends BaseViewHolder {
    /**
     * Row view found by R.id.item_content; it must be a CommonProductSingleRowView2 for
     * coupon-expiry rendering.
     */
    private CommonProductSingleRowView2 collectProductItemView;
    private View mDateLayout;
    private TextView mDateTextView;
    private ProductInfo mInfoBean;

    public ViewRecordProductHolder(View itemView) {
        super(itemView);
        collectProductItemView= getView(R.id.item_content);
        mDateLayout = getView(R.id.view_record_date_layout);
        mDateTextView = getView(R.id.view_record_date_text);

        // Clicks on the whole item, header included, open the product; nothing happens until a
        // non-null bean has been bound.
        itemView.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                if (mInfoBean != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(StatisticsKeys.MOD_CLICK_ADID, mInfoBean.getSourceId());
                        jsonObject.put(StatisticsKeys.MOD_CLICK_AD_NAME, mInfoBean.getTitle());
                        jsonObject.put(StatisticsKeys.MOD_CLICK_TABID, mInfoBean.getPageId());
                        jsonObject.put(StatisticsKeys.MOD_CLICK_PAGE_NAME, mInfoBean.getPageTitleName());
                        // The position is put as its raw value here rather than as a string.
                        jsonObject.put(StatisticsKeys.MOD_CLICK_MOD_SEQUENCE_ID, mInfoBean.getPosition());
                        jsonObject.put(StatisticsKeys.ACTIVITY_ID, mInfoBean.getBelong());
                        jsonObject.put(StatisticsKeys.PRO_FATHER_SOURCE, "我的浏览记录");
                        jsonObject.put(StatisticsKeys.PRO_FIRST_TYPE, mInfoBean.getCatRootName());
                        jsonObject.put(StatisticsKeys.PRO_SECOND_TYPE, mInfoBean.getCatLeafName());
                        jsonObject.put(StatisticsKeys.PRO_THIRD_TYPE, mInfoBean.getCatThirdName());

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SensorsDataAPI.sharedInstance().track(StatisticsEvent.NEW_MOD_CLICK, jsonObject);

                    // The URL starts from the product's action; later parameters are appended in a
                    // fixed order that setSouceListOrder and setPathId then receive.
                    StringBuilder builder = new StringBuilder(mInfoBean.getAction());
                    // The source-mall parameter is added only when a source type exists, so
                    // entries without one keep a shorter URL.
                    if (!TextUtils.isEmpty(mInfoBean.getSourceType())) {
                        builder.append("&productSourceMall=");
                        builder.append(mInfoBean.getSourceType());
                    }

                    String path = builder.append("&entranceSequence=").append(String.valueOf(mInfoBean.getPosition())).append("&proFatherSource=").append("我的浏览记录").toString();
                    String location = "T90016";
                    // The path id is the fixed location code followed by "_G" and the product's
                    // source id.
                    String settingPathId = HomeUtils.setPathId(path, location + "_G" + mInfoBean.getSourceId());
                    String orderPathId = HomeUtils.setSouceListOrder(settingPathId, mInfoBean.getPosition());
                    NavigationUtils.navigation(orderPathId, v.getContext());
                }
            }
        });
    }

    public void bindData(ProductInfo infoBean, boolean isShowDateLayout) {
        // A null bean returns early, leaving the previous bean, views and click target unchanged.
        if(infoBean==null){
            return;
        }
        mInfoBean=infoBean;
        collectProductItemView.setCouponExpiredStr(infoBean);
        collectProductItemView.renderProductView(infoBean);
        String dateStr = infoBean.getDateStr();
        // The header needs both the caller's flag and a non-empty date; otherwise it is hidden, so
        // recycled rows never keep a stale date.
        if (isShowDateLayout && !TextUtils.isEmpty(dateStr)) {
            mDateLayout.setVisibility(View.VISIBLE);
            // Every hyphen becomes a middle dot, so "a-b" displays as "a·b".
            mDateTextView.setText(dateStr.replace("-", "·"));
        } else {
            mDateLayout.setVisibility(View.GONE);
        }
        /**
         * 曝光统计
         */
        HomeUtils.uploadShowStatistics(itemView.getContext(), infoBean, null, "我的浏览记录");
    }
}
