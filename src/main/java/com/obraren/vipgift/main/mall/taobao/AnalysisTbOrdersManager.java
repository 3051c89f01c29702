package com.obraren.vipgift.main.mall.taobao;

import android.app.Activity;

import com.obraren.vipgift.business.utils.SharedPreferenceUtils;

/**
 * Notes when the user entered the Taobao pages, so the orders made there are read after it.
 */
public class AnalysisTbOrdersManager {

    public static final String KEY_ENTER_TAOBAO_TIME = "key_enter_taobao_time";

    private final Activity activity;

    private AnalysisTbOrdersManager(Activity activity) {
        this.activity = activity;
    }

    public static AnalysisTbOrdersManager getInstance(Activity activity) {
        return new AnalysisTbOrdersManager(activity);
    }

    public void enterTaobao() {
        if (activity == null) {
            return;
        }
        SharedPreferenceUtils preferences = SharedPreferenceUtils.getDefaultSharedPreference(activity);
        preferences.putLong(KEY_ENTER_TAOBAO_TIME, System.currentTimeMillis());
        preferences.commit();
    }
}
