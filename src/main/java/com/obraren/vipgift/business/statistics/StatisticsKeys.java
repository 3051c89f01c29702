package com.obraren.vipgift.business.statistics;

/**
 * Sensors property names of the mall.
 */
public class StatisticsKeys {

    public static final String ACTIVITY_ID = "activity_id";
    public static final String ACTIVITY_STATE = "activity_state";
    public static final String ACTIVITY_STATE_ORDER = "activity_state_order";
    public static final String ACTIVITY_TYPE = "activity_type";
    public static final String AUTHORIZATION_ERROR_MSG = "authorization_error_msg";
    public static final String AUTHORIZATION_INSETTB = "authorization_insettb";
    public static final String AUTHORIZATION_RESULTS = "authorization_results";
    public static final String IS_IN_NATIVE = "is_in_native";
    public static final String IS_SIGN_IN = "is_sign_in";
    public static final String MOD_CLICK_ADID = "mod_click_adid";
    public static final String MOD_CLICK_AD_NAME = "mod_click_ad_name";
    public static final String MOD_CLICK_MOD_SEQUENCE_ID = "mod_click_mod_sequence_id";
    public static final String MOD_CLICK_MORE_BOOL = "mod_click_more_bool";
    public static final String MOD_CLICK_PAGE_NAME = "mod_click_page_name";
    public static final String MOD_CLICK_TABID = "mod_click_tabid";
    public static final String PACKET_OPENING_TIMES_ALL = "packet_opening_times_all";
    public static final String POP_SHOW_BELONG_PAGE_TITLE = "pop_show_belong_page_title";
    public static final String PRO_FATHER_SOURCE = "pro_father_source";
    public static final String PRO_FIRST_TYPE = "pro_first_type";
    public static final String PRO_SECOND_TYPE = "pro_second_type";
    public static final String PRO_THIRD_TYPE = "pro_third_type";
    public static final String RED_PACKET_MONEY_ALL = "red_packet_money_all";
    public static final String SHARE_PLATFORM = "share_platform";
    public static final String SIGN_IN_ENTRANCE_SOURCE = "sign_in_entrance_source";
    public static final String SOURCE_PAGE_TITLE = "source_page_title";
    public static final String SOURCE_PATH = "source_path";
    public static final String TAOBAO_ORDER_ID = "taobao_order_id";
    public static final String TB_AUTHORIZE_EVENT_DURATION = "tb_authorize_event_duration";
}
