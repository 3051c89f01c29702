/*
 * Declares one getter per app setting: two integer values, a walk mode and a default channel, and
 * string ids, keys, secrets, addresses and ad positions for the third-party SDKs and services the
 * app uses. Implementations supply the values, so callers read settings through these methods
 * rather than through fixed constants, and each build can return its own values.
 */
package com.obraren.vipgift.business.all;

/**
 * 常规配置
 */
public interface AppConfig {

    int WALK_MODE();

    int DEFAULT_CHANNEL();

    String PRODUCT_ID();

    String WB_APP_KEY();

    String WB_APP_SECRET();

    String WB_APP_REDIRECTURL();

    String WX_APP_ID();

    String WX_MINI_SOURCE_ID();

    String WX_MINI_ID();

    String WX_APP_SECRET();

    String QQZone_APP_ID();

    String QQZone_APP_KEY();

    String XW_APP_ID();

    String XW_APP_SECRET();

    String UMI_APP_ID();

    String UMI_APP_SECRET();

    String PAP_APP_PM_ID();

    String PAP_SECRET_KEY();

    String NATIVE_COMMON_WEB_ACTIVITY();

    String SENSORS_DATA_IDENTIFY_PREFIX();

    String NORMAL_DATA_SERVER_ADDRESS();

    String SDK_AD_POSITION_SPLASH();

    String SDK_AD_POSITION_SILENT();

    String SHUMEI_ORGANIZATION();

    // 百度appid
    String SDK_BAIDU_APPID();

    // mobvista
    String SDK_MOBVISTA_APPID();

    //mobvista
    String SDK_MOBVISTA_APPKEY();

    //通玩
    String SDK_TONGWAN_APPKEY();

    //推啊
    String SDK_TUIA_APPKEY();

    String BQGAME_APP_ID();
    String BQGAME_APP_HOST();

    //阅读
    String SDK_YM_NOVEL_APP_ID();
    //小米
    String XIAOMI_APP_ID();
    String XIAOMI_APP_KEY();

    String QZX_CSJ_APP_ID();
    String QZX_GDT_APP_ID();
    String OPPO_APP_KEY();
    String OPPO_APP_SECRET();
}
