package com.quavafen.stepaward.business.aoid;

import android.app.Application;
import android.content.Context;

/**
 * Holds the device's OAID. The id is kept in preferences once known, so it is read back at start.
 */
public class OaidHelper {

    private static final String PREFS_NAME = "oaid_prefs";
    private static final String KEY_OAID = "oaid";

    private static String oaid = "";

    public static void initAoidSdk(Application application, boolean isDebug) {
        oaid = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_OAID, "");
    }

    public static String getAOID() {
        return oaid;
    }
}
