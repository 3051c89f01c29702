/*
 * Renders one product row in the browsing-record list and reports its exposure and clicks to
 * analytics. bindData stores the product, source product id and path id that the click listener
 * built in the constructor reads later, so a click before any bind, or after a null bind, does
 * nothing. A click tracks a module-click event, builds a navigation URL carrying path id, parent
 * source, source product id and list position, navigates, then posts a ViewRecordEvent on the
 * default EventBus.
 */
package com.obraren.vipgift.main.viewRecord.holder;

import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.business.statistics.StatisticsEvent;
import com.obraren.vipgift.business.statistics.StatisticsKeys;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.business.view.DelayClickListener;
import com.obraren.vipgift.main.home.holder.CommonNewProductHolder;
import com.obraren.vipgift.main.home.utils.HomeUtils;
import com.obraren.vipgift.main.home.view.CommonProductSingleRowView;
import com.obraren.vipgift.main.home.view.CommonProductSingleRowView2;
import com.obraren.vipgift.main.viewRecord.ViewRecordEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//商品Holder
public class ProductHolder extends CommonNewProductHolder<CommonProductSingleRowView> {
    /**
     * Id of the product whose detail page holds this list, used as the click tab id and in the
     * path id.
     */
    String mProductId;
    String mPathId;
    private ProductInfo mInfoBean;


    /**
     * The listener is attached once here and reads the fields at click time, so it always acts on
     * the most recently bound product.
     */
    public ProductHolder(CommonProductSingleRowView view) {
        super(view);
        view.setOnClickListener(new DelayClickListener() {
            @Override
            public void onDelayClick(View v) {
                if (mInfoBean != null) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        // A JSONException stops filling at the failing key, but the event is still
                        // tracked below with the keys put so far.
                        jsonObject.put(StatisticsKeys.MOD_CLICK_TABID, mProductId);
                        jsonObject.put(StatisticsKeys.MOD_CLICK_PAGE_NAME, "商品详情");
                        jsonObject.put(StatisticsKeys.MOD_CLICK_ADID, mInfoBean.getSourceId());
                        jsonObject.put(StatisticsKeys.MOD_CLICK_AD_NAME, mInfoBean.getTitle());
                        jsonObject.put(StatisticsKeys.MOD_CLICK_MOD_SEQUENCE_ID, String.valueOf(mInfoBean.getPosition()));
                        jsonObject.put(StatisticsKeys.MOD_CLICK_MORE_BOOL, false);
                        jsonObject.put(StatisticsKeys.SOURCE_PATH, mPathId);
                        jsonObject.put(StatisticsKeys.PRO_FATHER_SOURCE, "商详浏览记录");
                        jsonObject.put(StatisticsKeys.PRO_FIRST_TYPE, mInfoBean.getCatRootName());
                        jsonObject.put(StatisticsKeys.PRO_SECOND_TYPE, mInfoBean.getCatLeafName());
                        jsonObject.put(StatisticsKeys.PRO_THIRD_TYPE, mInfoBean.getCatThirdName());


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SensorsDataAPI.sharedInstance().track(StatisticsEvent.NEW_MOD_CLICK, jsonObject);
                    // The path id joins both ids, e.g. productId "12" and sourceId "34" give
                    // "G12_G34", before the query parameters are appended.
                    StringBuffer buffer = new StringBuffer(HomeUtils.setPathId(mInfoBean.getAction(), "G" + mProductId + "_G" + mInfoBean.getSourceId()));
                    buffer.append("&proFatherSource=")
                            .append("商详浏览记录")
                            .append("&recordSouceProduceId=")
                            .append(mProductId)
                            .append("&entranceSequence=")
                            .append(String.valueOf(mInfoBean.getPosition()));

                    // setSouceListOrder runs on the fully built URL so the list position is
                    // applied after every other parameter.
                    NavigationUtils.navigation(HomeUtils.setSouceListOrder(buffer.toString(), mInfoBean.getPosition()), v.getContext());

                    // Other components subscribed to ViewRecordEvent learn a product was opened;
                    // the value 1 is what this click sends.
                    EventBus.getDefault().post(new ViewRecordEvent(1));//发送通知，代表点击了商品
                }
            }
        });
    }


    /**
     * Fields are assigned even when infoBean is null, which clears mInfoBean and disables the
     * click handler until a non-null bind.
     */
    public void bindData(ProductInfo infoBean, String productId, String pathId) {
        this.mInfoBean = infoBean;
        this.mProductId = productId;
        this.mPathId = pathId;
        if (infoBean != null) {
            // Only the CommonProductSingleRowView2 subtype supports the coupon-expiry text, so
            // plain rows skip it.
            if (commonProductRowView instanceof CommonProductSingleRowView2) {
                ((CommonProductSingleRowView2) commonProductRowView).setCouponExpiredStr(infoBean);
            }
            renderProductView(infoBean);
            uploadShowStatistics(infoBean);
        }
    }


    /**
     * 此处会添加 ProductInfo 的shenc标识，所以会修改ProductInfo 对象
     */
    private void uploadShowStatistics(ProductInfo entity) {
        // The hasShow flag lives on the ProductInfo object, so rebinding the same bean on scroll
        // reports exposure only once; a freshly parsed bean reports again.
        if (entity.isHasShow()) {
            return;
        }
        entity.setHasShow(true);
        //上传曝光事件
        HomeUtils.uploadKeyExposureViewStatistics(itemView.getContext(), entity, "浏览记录", "商品详情", "商详浏览记录", null);
    }

}
