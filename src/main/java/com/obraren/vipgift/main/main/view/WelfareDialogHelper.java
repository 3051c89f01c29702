package com.obraren.vipgift.main.main.view;

import android.content.Context;

import com.obraren.vipgift.base.utils.DateUtils;
import com.obraren.vipgift.business.router.RouterManager;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.main.main.WaitDialogManager;

/**
 * Shows the welfare dialog once a day: the sign-in welfare (1) while today's sign-in is open,
 * otherwise the new-user welfare (2).
 */
public class WelfareDialogHelper {

    private static final String KEY_LAST_WELFARE_DATE = "last_welfare_dialog_date";

    public static void checkWelfareDialog(Context context) {
        SharedPreferenceUtils preferences = SharedPreferenceUtils.getDefaultSharedPreference(context);
        String today = DateUtils.getStringDateShort();
        if (today.equals(preferences.getString(KEY_LAST_WELFARE_DATE, ""))) {
            return;
        }
        preferences.putString(KEY_LAST_WELFARE_DATE, today);
        preferences.commit();
        int type = RouterManager.getInstance().getAccountProvider().isSignToday() ? 2 : 1;
        WaitDialogManager.getInstance().showWelfareDialog(context, type);
    }
}
