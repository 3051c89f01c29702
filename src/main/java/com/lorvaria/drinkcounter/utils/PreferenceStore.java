/*
 * Keeps a single shared store over one private preferences file holding the user's weight, gender
 * and sports level plus two first-run flags. The first getInstance call fixes which Context opens
 * the file, and later calls return the same object whatever context they pass. putBasicInfo also
 * sets the first-start flag, so isFirstStart turns false once basic info has been saved.
 */
package com.lorvaria.drinkcounter.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvaria.drinkcounter.bean.BasicInfo;

/**
 * 操作用户基本信息并存储在shared_preference中
 */
public class PreferenceStore {

    private SharedPreferences prefs;
    private static final String PREFS_NAME = "drink_basic_info_file";
    private static final String FIRST_TIME_KEY = "is_first_time";
    private static final String FIRST_GUIDE_KEY = "is_first_guide";

    private static PreferenceStore instance;

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static PreferenceStore getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceStore(context);
        }
        return instance;
    }

    public boolean isFirstStart() {
        // Flags are stored as ints: 0 or absent means the step has not happened yet, and 1 is
        // written once it has.
        return prefs.getInt(FIRST_TIME_KEY, 0) == 0;
    }

    public boolean isFirstGuide(){
        return prefs.getInt(FIRST_GUIDE_KEY, 0) == 0;
    }

    public void setFirstGuide(){
        // commit writes synchronously, unlike apply in the other writers, so the guide flag is
        // stored when this returns.
        prefs.edit().putInt(FIRST_GUIDE_KEY, 1).commit();
    }

    public void putBasicInfo(BasicInfo basicInfo) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(FIRST_TIME_KEY, 1);
        editor.putInt("weight", basicInfo.getWeight());
        editor.putInt("gender", basicInfo.getGender());
        editor.putInt("sportsLevel", basicInfo.getSportsLevel());
        editor.apply();
    }

    public BasicInfo getBasicInfoFromSp() {
        BasicInfo basicInfo = new BasicInfo();
        // Absent keys fall back to 0 for weight and gender and 1500 for sportsLevel.
        basicInfo.setData(prefs.getInt("weight", 0),prefs.getInt("gender", 0),prefs.getInt("sportsLevel", 1500));
        return basicInfo;
    }

    /**
     * Generic int access for any key; when there is no preferences handle, reads return defValue
     * and writes are skipped.
     */
    public int getInt(String key, int defValue) {
        if (prefs != null) {
            int value = prefs.getInt(key, defValue);
            return value;
        }
        return defValue;
    }

    public void putInt(String key, int value) {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt(key, value);
            editor.apply();
        }
    }

}
