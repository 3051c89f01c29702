/*
 * Shared constants: string keys with the literal texts given, and the day counts 1, 3 and 7 that
 * JunkCleanFrequencyDialog saves as the junk-clean frequency.
 */
package com.lorvaria.cleaner.setting.consts;

public class SettingConsts {
    public static final String EXTERNAL_INFO = "EXTERNAL_INFO";
    public static final String SELECTED_ACTIONBAR = "SELECTE";
    public static final String TASK_LIST_NUM = "TASK_LIST_NUM";
    public static final String TYPE = "TYPE";
    public static final String CLEANER_FILES ="CLEANER_FILES";
    public static final String CLEAN_APK="CLESN_APK";
    public static final int ONE_DAY=1;
    public static final int THREE_DAY=3;
    public static final int SEVEN_DAY=7;
}
