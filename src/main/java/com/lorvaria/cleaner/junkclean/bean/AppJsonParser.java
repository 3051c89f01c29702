package com.lorvaria.cleaner.junkclean.bean;

import com.lorvaria.cleaner.appmanager.data.AppInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Installed apps as JSON for the junk-data reports.
 */
public class AppJsonParser {

    public static JSONObject parseAppInfoBean(AppInfoBean bean) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("packageName", bean.getPackageName());
        json.put("appName", bean.getAppName());
        json.put("versionCode", bean.getVersionCode());
        json.put("versionName", bean.getVersionName());
        json.put("firstInstallTime", bean.getFirstInstallTime());
        json.put("lastUpdateTime", bean.getLastUpdateTime());
        json.put("systemApp", bean.isSystemApp());
        return json;
    }
}
