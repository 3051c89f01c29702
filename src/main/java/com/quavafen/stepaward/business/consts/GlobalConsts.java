package com.quavafen.stepaward.business.consts;

/**
 * The build's product values, set once by StepGiftApplication.initVestInfo before any proxy runs.
 */
public class GlobalConsts {

    public static String PRODUCT_ID;
    public static String XIAOMI_APP_ID;
    public static String XIAOMI_APP_KEY;
    public static int APP_ICON_ID;
    public static String WX_APP_ID;
    public static String WX_APP_SECRET;
    public static String OPPO_APP_KEY;
    public static String OPPO_APP_SECRET;
    public static String MEIZU_APP_ID;
    public static String MEIZU_APP_KEY;
    public static Integer DEFAULT_CHANNEL;

    public static void setProductId(String productId) {
        PRODUCT_ID = productId;
    }

    public static void setXiaomiAppId(String xiaomiAppId) {
        XIAOMI_APP_ID = xiaomiAppId;
    }

    public static void setXiaomiAppKey(String xiaomiAppKey) {
        XIAOMI_APP_KEY = xiaomiAppKey;
    }

    public static void setAppIconId(int appIconId) {
        APP_ICON_ID = appIconId;
    }

    public static void setWxAppId(String wxAppId) {
        WX_APP_ID = wxAppId;
    }

    public static void setWxAppSecret(String wxAppSecret) {
        WX_APP_SECRET = wxAppSecret;
    }

    public static void setOppoAppKey(String oppoAppKey) {
        OPPO_APP_KEY = oppoAppKey;
    }

    public static void setOppoAppSecret(String oppoAppSecret) {
        OPPO_APP_SECRET = oppoAppSecret;
    }

    public static void setMeizuAppId(String meizuAppId) {
        MEIZU_APP_ID = meizuAppId;
    }

    public static void setMeizuAppKey(String meizuAppKey) {
        MEIZU_APP_KEY = meizuAppKey;
    }

    public static void setDefaultChannel(Integer defaultChannel) {
        DEFAULT_CHANNEL = defaultChannel;
    }
}
