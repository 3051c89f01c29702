package com.obraren.vipgift.main.home.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.vipgift.business.bean.ProductInfo;
import com.obraren.vipgift.business.statistics.StatisticsKeys;
import com.obraren.vipgift.business.utils.NavigationUtils;
import com.obraren.vipgift.main.R;
import com.obraren.vipgift.main.home.bean.HomeItemBean;
import com.obraren.vipgift.main.home.bean.HomeModuleBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home page helpers: pictures of modules and products, clicks that open their routes, show
 * statistics and the path parameters appended to routes.
 */
public class HomeUtils {

    /**
     * Loads a product's picture at the view's size; the placeholder shows meanwhile and on failure.
     */
    public static void updateImgSingle(ImageView imageView, String img, String sourceId) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(img)
                .placeholder(R.drawable.business_app_icon).error(R.drawable.business_app_icon)
                .into(imageView);
    }

    public static void updateImgDouble(ImageView imageView, String img, int width, int height, String sourceId) {
        if (imageView == null) {
            return;
        }
        Glide.with(imageView.getContext()).load(img).override(width, height)
                .placeholder(R.drawable.business_app_icon).error(R.drawable.business_app_icon)
                .into(imageView);
    }

    /**
     * Loads a module picture at the given size; isGif loads it as an animation.
     */
    public static void updateImg(Context context, ImageView imageView, String img, int width, int height, boolean isGif) {
        if (imageView == null || TextUtils.isEmpty(img)) {
            return;
        }
        if (isGif) {
            Glide.with(context).asGif().load(img).override(width, height).into(imageView);
        } else {
            Glide.with(context).load(img).override(width, height).into(imageView);
        }
    }

    /**
     * Opens the item's route; an item without one does nothing.
     */
    public static void handleClick(Context context, HomeItemBean itemBean) {
        if (itemBean == null || TextUtils.isEmpty(itemBean.getAction())) {
            return;
        }
        NavigationUtils.navigation(itemBean.getAction(), context);
    }

    /**
     * Opens the product's route, tracking the module it was tapped in.
     */
    public static void handleClick(Context context, ProductInfo productInfo, HomeModuleBean moduleBean) {
        if (productInfo == null || TextUtils.isEmpty(productInfo.getAction())) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put(StatisticsKeys.MOD_CLICK_ADID, productInfo.getSourceId());
            properties.put(StatisticsKeys.MOD_CLICK_AD_NAME, productInfo.getTitle());
            properties.put(StatisticsKeys.ACTIVITY_ID, productInfo.getBelong());
            properties.put(StatisticsKeys.MOD_CLICK_MOD_SEQUENCE_ID, productInfo.getPosition());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track("new_mod_click", properties);
        NavigationUtils.navigation(setSouceListOrder(productInfo.getAction(), productInfo.getPosition()), context);
    }

    public static void uploadShowStatistics(Context context, HomeItemBean itemBean) {
        if (itemBean == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put(StatisticsKeys.MOD_CLICK_AD_NAME, itemBean.getTitle());
            properties.put(StatisticsKeys.ACTIVITY_ID, itemBean.getRelationId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track("new_mod_show", properties);
    }

    public static void uploadShowStatistics(Context context, ProductInfo productInfo, HomeModuleBean moduleBean, String pageTitle) {
        if (productInfo == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put(StatisticsKeys.MOD_CLICK_ADID, productInfo.getSourceId());
            properties.put(StatisticsKeys.MOD_CLICK_AD_NAME, productInfo.getTitle());
            properties.put(StatisticsKeys.SOURCE_PAGE_TITLE, pageTitle);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track("new_mod_show", properties);
    }

    public static void uploadKeyExposureViewStatistics(Context context, ProductInfo productInfo, String pageName,
                                                       String pageTitle, String fatherSource, String pathId) {
        if (productInfo == null) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put(StatisticsKeys.MOD_CLICK_ADID, productInfo.getSourceId());
            properties.put(StatisticsKeys.MOD_CLICK_PAGE_NAME, pageName);
            properties.put(StatisticsKeys.SOURCE_PAGE_TITLE, pageTitle);
            properties.put(StatisticsKeys.PRO_FATHER_SOURCE, fatherSource);
            properties.put(StatisticsKeys.SOURCE_PATH, pathId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track("key_exposure_view", properties);
    }

    /**
     * The route with pathId=… appended as a query parameter.
     */
    public static String setPathId(String url, String pathId) {
        return appendParam(url, "pathId", pathId);
    }

    /**
     * The route with souceListOrder=… (the position in its list) appended as a query parameter.
     */
    public static String setSouceListOrder(String url, int order) {
        return appendParam(url, "souceListOrder", String.valueOf(order));
    }

    private static String appendParam(String url, String key, String value) {
        if (url == null) {
            url = "";
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + key + "=" + Uri.encode(value);
    }
}
