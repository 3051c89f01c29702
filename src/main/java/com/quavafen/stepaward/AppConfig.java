/*
 * Holds compile-time constants for one build flavor. These cover product and application ids,
 * build type, version name and code, and the default channel, plus per-service ids and keys for
 * crash reporting, WeChat, analytics, push and ad networks. StepGiftApplication.initVestInfo
 * copies several of these into GlobalConsts, and AdInitializer and SubProcessAppProxy pass others
 * to their SDKs. Changing a value here therefore changes what those services receive.
 */
package com.quavafen.stepaward;

public final class AppConfig {

    public static final String PRODUCT_ID = "18115";

    public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";

    public static final String BUGLY_APP_KEY = "YOUR_BUGLY_APP_KEY";

    public static final String FLAVOR = "bubushengbao";

    /**
     * PermissionConfig builds four of its permission names by prefixing them with this value, so
     * changing it renames those permissions too.
     */
    public static final String APPLICATION_ID = "com.xmbranch.bubushengbao";

    public static final String BUILD_TYPE = "release";

    // 微信APP
    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    public static final String WECHAT_APP_SECRET = "YOUR_WECHAT_APP_SECRET";

    public static final String SDK_NOVEL_APPID = "";

    // 腾讯广点通
    public static final String GDT_APP_ID = "";
    // 穿山甲
    public static final String CSJ_APP_ID = "";
    // 快手
    public static final String KUAI_SHOU_APP_KEY = "";

    // 推啊
    public static final String TUIA_APP_KEY = "";

    public static final String HONGYI_APP_ID = "";

    public static final String YIXUAN_APP_ID = "";
    public static final String YIXUAN_APP_KEY = "";

    public static final String ONEWAY_APP_ID = "";
    public static final String ONEWAY_APP_KEY = "";

    // Sigmob
    public static final String SIGMOB_APP_ID = "";
    public static final String SIGMOB_APP_KEY = "";

    // TONGWAN
    public static final String TONG_WAN_APP_KEY = "";

    public static final boolean DEBUG = false;

    public static final String ADtalk_APP_ID = "";

    // VLovePlay
    public static final String Vloveplay_APP_ID = "";
    public static final String Vloveplay_APP_KEY = "";

    // version
    public static final String VERSION_NAME = "2.2.8";
    /**
     * Passed together with VERSION_NAME into the ad SDK config in AdInitializer. Nothing in the
     * code derives one from the other, so both must be edited together.
     */
    public static final int VERSION_CODE = 228;

    // Q平台游戏
    public static final String QGAME_APP_ID = "";
    public static final String QGAME_APP_HOST = "";

    // oppo
    public static final String OPPO_APP_KEY = "";
    public static final String OPPO_APP_SECRET = "";

    // meizu
    public static final String MEIZU_APP_KEY = "";
    public static final String MEIZU_APP_ID = "";

    // 默认渠道号
    public static final Integer DEFAULT_CHANNEL = 1770000;

    // 友盟应用appkey
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";

    /**
     * This flag, not DEBUG, is what SubProcessAppProxy passes to TestConfig.setDebug. The WXEntry
     * activities and AdInitializer then read it back through TestConfig.isDebug.
     */
    public static final boolean IS_DEBUG_MODE = false;

    // xiaomi
    public static final String XIAOMI_APP_ID = "";
    public static final String XIAOMI_APP_KEY = "";

    // 神策: the analytics server (none here, so nothing is sent) and the install channel group
    public static final String SA_SERVER_URL = "";
    public static final String SA_SERVER_URL_TEST = "";
    public static final String SA_B_CHANNEL = "bubushengbao";

    // 拼多多
    public static final String pddAppPmId = "";
    public static final String pddAppSecretKey = "";

}
