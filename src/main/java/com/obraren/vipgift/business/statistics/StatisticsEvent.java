package com.obraren.vipgift.business.statistics;

/**
 * Sensors event names of the mall.
 */
public class StatisticsEvent {

    public static final String POP_SHOW = "pop_show";
    public static final String POP_CLICK = "pop_click";
    public static final String CLICK_SIGN_IN_ENTRANCE = "click_sign_in_entrance";
    public static final String NEW_MOD_CLICK = "new_mod_click";
    public static final String TB_AUTHORIZATION_RESULTS = "tb_authorization_results";
}
