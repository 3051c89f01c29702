package com.obraren.vipgift.business.consts;

import com.obraren.vipgift.business.net.ApiHost;
import com.obraren.vipgift.business.test.DebugConfig;

/**
 * Addresses of the mall's web pages, on the same server as its API.
 */
public class UrlConsts {

    private static String getWebUrl(String page) {
        return ApiHost.getHost(DebugConfig.isDebug()) + "vipgift_web/" + page;
    }

    public static String getTeacherAwardUrl() {
        return getWebUrl("teacherAward.html");
    }

    public static String getZeroFissionHome(int hasFission) {
        return getWebUrl("zeroFission.html?hasFission=" + hasFission);
    }

    public static String getZeroFissionDetail(String productId) {
        return getWebUrl("zeroFissionDetail.html?pid=" + productId);
    }

    public static String getTaskCenterUrl() {
        return getWebUrl("taskCenter.html");
    }

    public static String getUserAgreementUrl() {
        return getWebUrl("userAgreement.html");
    }

    public static String getPrivacyPolicyUrl() {
        return getWebUrl("privacyPolicy.html");
    }

    public static String getOrderRedpacketList() {
        return getWebUrl("orderRedpacketList.html");
    }

    public static String getFeedBackRoute() {
        return getWebUrl("feedback.html");
    }
}
