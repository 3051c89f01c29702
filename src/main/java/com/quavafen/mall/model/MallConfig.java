package com.quavafen.mall.model;

import com.quavafen.stepaward.AppConfig;

/**
 * The mall's build config as the step app hands it in: the app's own ids and keys, the channel it
 * was built for, and the mall server's address.
 */
public class MallConfig implements com.obraren.vipgift.business.all.AppConfig {

    /** The mall server of release builds; debug builds use the environment switcher's server. */
    public static final String MALL_SERVER_ADDRESS = "https://mall.api.example/";

    private int defaultChannel;

    public void setDefaultChannel(int defaultChannel) {
        this.defaultChannel = defaultChannel;
    }

    @Override
    public int WALK_MODE() {
        return 0;
    }

    @Override
    public int DEFAULT_CHANNEL() {
        return defaultChannel;
    }

    @Override
    public String PRODUCT_ID() {
        return AppConfig.PRODUCT_ID;
    }

    @Override
    public String WB_APP_KEY() {
        return "";
    }

    @Override
    public String WB_APP_SECRET() {
        return "";
    }

    @Override
    public String WB_APP_REDIRECTURL() {
        return "";
    }

    @Override
    public String WX_APP_ID() {
        return AppConfig.WECHAT_APP_ID;
    }

    @Override
    public String WX_MINI_SOURCE_ID() {
        return "";
    }

    @Override
    public String WX_MINI_ID() {
        return "";
    }

    @Override
    public String WX_APP_SECRET() {
        return AppConfig.WECHAT_APP_SECRET;
    }

    @Override
    public String QQZone_APP_ID() {
        return "";
    }

    @Override
    public String QQZone_APP_KEY() {
        return "";
    }

    @Override
    public String XW_APP_ID() {
        return "";
    }

    @Override
    public String XW_APP_SECRET() {
        return "";
    }

    @Override
    public String UMI_APP_ID() {
        return "";
    }

    @Override
    public String UMI_APP_SECRET() {
        return "";
    }

    @Override
    public String PAP_APP_PM_ID() {
        return "";
    }

    @Override
    public String PAP_SECRET_KEY() {
        return "";
    }

    @Override
    public String NATIVE_COMMON_WEB_ACTIVITY() {
        return "/mall_web/CommonDialogWebViewActivity";
    }

    @Override
    public String SENSORS_DATA_IDENTIFY_PREFIX() {
        return "";
    }

    @Override
    public String NORMAL_DATA_SERVER_ADDRESS() {
        return MALL_SERVER_ADDRESS;
    }

    @Override
    public String SDK_AD_POSITION_SPLASH() {
        return "";
    }

    @Override
    public String SDK_AD_POSITION_SILENT() {
        return "";
    }

    @Override
    public String SHUMEI_ORGANIZATION() {
        return "";
    }

    @Override
    public String SDK_BAIDU_APPID() {
        return "";
    }

    @Override
    public String SDK_MOBVISTA_APPID() {
        return "";
    }

    @Override
    public String SDK_MOBVISTA_APPKEY() {
        return "";
    }

    @Override
    public String SDK_TONGWAN_APPKEY() {
        return AppConfig.TONG_WAN_APP_KEY;
    }

    @Override
    public String SDK_TUIA_APPKEY() {
        return AppConfig.TUIA_APP_KEY;
    }

    @Override
    public String BQGAME_APP_ID() {
        return AppConfig.QGAME_APP_ID;
    }

    @Override
    public String BQGAME_APP_HOST() {
        return AppConfig.QGAME_APP_HOST;
    }

    @Override
    public String SDK_YM_NOVEL_APP_ID() {
        return AppConfig.SDK_NOVEL_APPID;
    }

    @Override
    public String XIAOMI_APP_ID() {
        return "";
    }

    @Override
    public String XIAOMI_APP_KEY() {
        return "";
    }

    @Override
    public String QZX_CSJ_APP_ID() {
        return AppConfig.CSJ_APP_ID;
    }

    @Override
    public String QZX_GDT_APP_ID() {
        return AppConfig.GDT_APP_ID;
    }

    @Override
    public String OPPO_APP_KEY() {
        return AppConfig.OPPO_APP_KEY;
    }

    @Override
    public String OPPO_APP_SECRET() {
        return AppConfig.OPPO_APP_SECRET;
    }
}
