/*
 * Collects app-wide identifiers: keys and ids for third-party SDKs, ad slots, analytics endpoints,
 * storage key names, the product id and the default channel. Except for a few string literals,
 * every field is filled during static initialization by calling
 * RouterManager.getInstance().getAllBuildConfig() and reading one accessor, so each value is fixed
 * the first time this class is touched. The build config behind RouterManager must therefore be
 * ready before any code reads a field here. The nested StepCounterConsts derives its notification
 * tag and id from PRODUCT_ID, and StoragePaths builds two file names from it.
 */
package com.obraren.vipgift.business.consts;

import com.obraren.vipgift.business.router.RouterManager;

/**
 * 常量配置类
 */
public class BuildConfigConsts {

    /** 包名 */
    public static final String PACKAGENAME_WEIXIN = "com.tencent.mm";
    /**
     * Package names, the analytics URLs and the two key names are plain literals, so they are
     * compile-time constants inlined into callers. Reading them does not run this class's
     * initializer, unlike the config-backed fields.
     */
    public static final String PACKAGENAME_TAOBAO = "com.taobao.taobao";
    public static final String PACKAGENAME_PDD = "com.xunmeng.pinduoduo";

    /** 微信appid */
    public static final String WX_APP_ID = RouterManager.getInstance().getAllBuildConfig().WX_APP_ID();
    /** 微信appsecret */
    public static final String WX_APP_SECRET = RouterManager.getInstance().getAllBuildConfig().WX_APP_SECRET();
    /**  微信 小程序id **/
    public static final String WX_MINI_ID = RouterManager.getInstance().getAllBuildConfig().WX_MINI_ID();
    /**  微信 小程序源id **/
    public static final String WX_MINI_SOURCE_ID = RouterManager.getInstance().getAllBuildConfig().WX_MINI_SOURCE_ID();
    /** QQ的appid */
    public static final String QQZone_APP_ID = RouterManager.getInstance().getAllBuildConfig().QQZone_APP_ID();
    /** QQ的appkey */
    public static final String QQZone_APP_KEY = RouterManager.getInstance().getAllBuildConfig().QQZone_APP_KEY();
    /** 微博的appkey */
    public static final String WB_APP_KEY = RouterManager.getInstance().getAllBuildConfig().WB_APP_KEY();
    /** 微博的appsecret */
    public static final String WB_APP_SECRET = RouterManager.getInstance().getAllBuildConfig().WB_APP_SECRET();
    /** 微博的回调地址 */
    public static final String WB_APP_REDIRECTURL = RouterManager.getInstance().getAllBuildConfig().WB_APP_REDIRECTURL();
    /** XW的appid */
    public static final String XW_APP_ID = RouterManager.getInstance().getAllBuildConfig().XW_APP_ID();
    /** XW的appsecret */
    public static final String XW_APP_SECRET = RouterManager.getInstance().getAllBuildConfig().XW_APP_SECRET();
    /** 小米的appid */
    public static final String XIAOMI_APP_ID = RouterManager.getInstance().getAllBuildConfig().XIAOMI_APP_ID();
    /** 小米的appkey */
    public static final String XIAOMI_APP_KEY = RouterManager.getInstance().getAllBuildConfig().XIAOMI_APP_KEY();
    /** OPPO的appkey */
    public static final String OPPO_APP_KEY = RouterManager.getInstance().getAllBuildConfig().OPPO_APP_KEY();
    /** OPPO的appsecret */
    public static final String OPPO_APP_SECRET = RouterManager.getInstance().getAllBuildConfig().OPPO_APP_SECRET();
    /** 数美 organization **/
    public static final String SHUMEI_ORGANIZATION = RouterManager.getInstance().getAllBuildConfig().SHUMEI_ORGANIZATION();
    /**  广点通appId **/
    public static final String QZX_GDT_APP_ID = RouterManager.getInstance().getAllBuildConfig().QZX_GDT_APP_ID();
    /**  穿山甲appId **/
    public static final String QZX_CSJ_APP_ID = RouterManager.getInstance().getAllBuildConfig().QZX_CSJ_APP_ID();

    /**  友盟AppId **/
    public static final String UMI_APP_ID = RouterManager.getInstance().getAllBuildConfig().UMI_APP_ID();
    /**  友盟AppSecret **/
    public static final String UMI_APP_SECRET = RouterManager.getInstance().getAllBuildConfig().UMI_APP_SECRET();

    /**  Mobvista分配的应用ID **/
    public static final String SDK_MOBVISTA_APPID = RouterManager.getInstance().getAllBuildConfig().SDK_MOBVISTA_APPID();
    /**  Mobvista分配的应用key **/
    public static final String SDK_MOBVISTA_APPKEY = RouterManager.getInstance().getAllBuildConfig().SDK_MOBVISTA_APPKEY();
    /**  开屏广告位 **/
    public static final String SDK_AD_POSITION_SPLASH = RouterManager.getInstance().getAllBuildConfig().SDK_AD_POSITION_SPLASH();
	/**  静默广告位 **/
    public static final String SDK_AD_POSITION_SILENT = RouterManager.getInstance().getAllBuildConfig().SDK_AD_POSITION_SILENT();
    /**  百度AppId **/
    public static final String SDK_BAIDU_APPID = RouterManager.getInstance().getAllBuildConfig().SDK_BAIDU_APPID();
    /**  推啊AppKey **/
    public static final String SDK_TUIA_APPKEY = RouterManager.getInstance().getAllBuildConfig().SDK_TUIA_APPKEY();
    /** 小说sdk appId */
    public static final String SDK_YM_NOVEL_APP_ID = RouterManager.getInstance().getAllBuildConfig().SDK_YM_NOVEL_APP_ID();
    /** 游戏ID */
    public static final String BQGAME_APP_ID = RouterManager.getInstance().getAllBuildConfig().BQGAME_APP_ID();
    /** 游戏根地址 */
    public static final String BQGAME_APP_HOST = RouterManager.getInstance().getAllBuildConfig().BQGAME_APP_HOST();
    /** 童玩游戏 分配的key  */
    public static final String SDK_TONGWAN_APPKEY = RouterManager.getInstance().getAllBuildConfig().SDK_TONGWAN_APPKEY();
    /** 神策数据区分内外网 */
    public static final String SENSORS_DATA_IDENTIFY_PREFIX = RouterManager.getInstance().getAllBuildConfig().SENSORS_DATA_IDENTIFY_PREFIX();

    /** 神策数据服务器地址 */
    public static final String SA_SERVER_URL = "https://sensors.analytics.example:4006/sa?project=quzhuanxiang";
    /** 测试环境神策数据服务器地址 */
    public static final String SA_SERVER_URL_TEST = "https://sensorstest.analytics.example/sa?project=quzhuanxiang_test";

    /**  产品编号 **/
    public static final String PRODUCT_ID = RouterManager.getInstance().getAllBuildConfig().PRODUCT_ID();
    /**  默认渠道号 **/
    public static final int DEFAULT_CHANNEL = RouterManager.getInstance().getAllBuildConfig().DEFAULT_CHANNEL();

    /**  计步通知的tag和id **/
    public static class StepCounterConsts {
        /**
         * The nested class initializes on its own, on first access. Reading PRODUCT_ID here forces
         * BuildConfigConsts, and with it the build-config lookups, to initialize first.
         */
        public static final String STEP_COUNTER_NOTIFICATION_TAG = BuildConfigConsts.PRODUCT_ID;
        /**
         * PRODUCT_ID must be a decimal integer string, or parseInt throws and this nested class
         * fails to initialize. The offset keeps the id apart from the raw product number. For
         * example, "123" gives 100123. A product number above Integer.MAX_VALUE minus 100000 would
         * wrap to a negative id.
         */
        public static final int STEP_COUNTER_NOTIFICATION_ID = Integer.parseInt(BuildConfigConsts.PRODUCT_ID) + 100000;
    }

    /**
     * Read from the build config like the fields around it, once at class initialization. Later
     * changes to the config are not seen here.
     */
    public static final String NORMAL_DATA_SERVER_ADDRESS = RouterManager.getInstance().getAllBuildConfig().NORMAL_DATA_SERVER_ADDRESS();

   /**  pap secretKey **/
    public static final String PAP_SECRET_KEY = RouterManager.getInstance().getAllBuildConfig().PAP_SECRET_KEY();
    /**  占位id **/
    public static final String PAP_APP_PM_ID = RouterManager.getInstance().getAllBuildConfig().PAP_APP_PM_ID();

    /** 是否从登录页面点击任务引导到了登录弹窗 */
    public static final String LOGIN_PAGE_ENTRY_TASK_GUIDE_LOGIN_DIALOG = "login_page_entry_task_guide_login_dialog";

    /*
     * 大礼包图片文件名
     * */
    public static final String NEW_USER_GIFT_IMG_NAME = "new_user_gift_img";
}
