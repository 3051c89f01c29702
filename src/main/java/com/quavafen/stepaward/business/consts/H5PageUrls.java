package com.quavafen.stepaward.business.consts;

/**
 * Paths of the app's web pages, relative to the web host (NetUtils.getWebUrl).
 */
public class H5PageUrls {

    public static final String PRIVACY_PROTOCOL = "frontend_step_service/common?funid=privacy";
    public static final String USER_PROTOCOL = "frontend_step_service/common?funid=agreement";
    public static final String WITHDRAW_RULE = "frontend_step_service/common?funid=withdrawRule";
}
