package com.obraren.vipgift.main.zero;

import android.content.Context;

import com.obraren.vipgift.base.utils.DateUtils;
import com.obraren.vipgift.business.utils.SharedPreferenceUtils;
import com.obraren.vipgift.main.zero.dialog.ZeroDialog;

/**
 * Decides whether the zero-buy dialog pops up: the server must offer it (type 1), and it shows at
 * most once a day unless the server intercepts the other pop-ups for it.
 */
public class ZeroDialogHelper {

    private static final String KEY_LAST_ZERO_DIALOG_DATE = "last_zero_dialog_date";

    public static boolean checkShowZeroDialog(Context context, int type, String imageUrl, boolean isIntercept) {
        if (type != 1) {
            return false;
        }
        SharedPreferenceUtils preferences = SharedPreferenceUtils.getDefaultSharedPreference(context);
        String today = DateUtils.getStringDateShort();
        if (!isIntercept && today.equals(preferences.getString(KEY_LAST_ZERO_DIALOG_DATE, ""))) {
            return false;
        }
        preferences.putString(KEY_LAST_ZERO_DIALOG_DATE, today);
        preferences.commit();
        new ZeroDialog(context).show();
        return true;
    }
}
