package com.obraren.vipgift.business.utils;

import android.content.Context;

/**
 * The sex the user chose on this device (male 1, female 2), kept in the default preference.
 */
public class PersonalUtils {

    public static final int PERSONAL_MALE = 1;
    public static final int PERSONAL_FEMALE = 2;
    public static final String KEY_PERSONAL = "key_personal";

    public static int getPersonal(Context context) {
        return SharedPreferenceUtils.getDefaultSharedPreference(context).getInt(KEY_PERSONAL, PERSONAL_FEMALE);
    }

    public static void savePersonal(Context context, int sex) {
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getDefaultSharedPreference(context);
        prefs.putInt(KEY_PERSONAL, sex);
        prefs.commit();
    }
}
