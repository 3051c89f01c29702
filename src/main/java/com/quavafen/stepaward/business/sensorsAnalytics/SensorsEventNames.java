/*
 * Event-name constants passed as the event argument to Sensors tracking, as APP_CLICK is in
 * trackAPPClicked. The values are the exact strings reported, so editing one changes the recorded
 * event name.
 */
package com.quavafen.stepaward.business.sensorsAnalytics;

public interface SensorsEventNames {
    public static final String ALL_CLICK = "all_click";
    public static final String PAGE_VIEW = "page_view";
    public static final String POS_SHOW = "pos_show";
    public static final String CK_TAB = "ck_Tab";
    public static final String APP_CLICK = "app_click";
    public static final String PAGEDURATION = "PageDuration";
    public static final String POP_SHOW = "pop_show";
    public static final String STORAGE_PERMISSION = "storage_permission";
    public static final String USER_PERMISSION = "user_permission";
    public static final String CHECK_IN = "check_in";



}
