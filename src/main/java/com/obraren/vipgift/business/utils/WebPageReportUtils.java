package com.obraren.vipgift.business.utils;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.obraren.vipgift.base.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reports once a day which shopping and chat apps are installed.
 */
public class WebPageReportUtils {

    private static final String KEY_LAST_REPORT_DATE = "last_app_install_report_date";

    public static void statiscisAppInstall(Context context) {
        SharedPreferenceUtils preferences = SharedPreferenceUtils.getDefaultSharedPreference(context);
        String today = DateUtils.getStringDateShort();
        if (today.equals(preferences.getString(KEY_LAST_REPORT_DATE, ""))) {
            return;
        }
        JSONObject properties = new JSONObject();
        try {
            properties.put("install_taobao", ContextHolder.isTaobaoInstall());
            properties.put("install_pdd", ContextHolder.isPddInstall());
            properties.put("install_weixin", ContextHolder.isWeixinInstall(context));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SensorsDataAPI.sharedInstance().track("app_install", properties);
        preferences.putString(KEY_LAST_REPORT_DATE, today);
        preferences.commit();
    }
}
