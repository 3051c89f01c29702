/*
 * Groups string constants: lowercase keys whose values equal their lowercase names, numeric ad
 * position ids kept as strings, and a push message key.
 */
package com.lorvaria.cleaner.global;

public class CleanerConstants {

    /**
     * Each of these five keys has a value equal to its own name in lowercase, for example PATH is
     * "path".
     */
    public static final String GAMEBOOST ="gameboost";
    public static final String PATH ="path";
    public static final String APPNAME ="appname";
    public static final String PACKAGENAME ="packagename";
    public static final String FILESIZE ="filesize";
    /**
     * 广告开屏页ID
     */
    public static final String AD_POSOTION_START_PAGE = "20";
    /**
     * 广告首页
     */
    public static final String AD_POSITION_MAIN_PAGE_RT = "22";
    //退出时弹出的原生广告
    public static final String AD_POSITION_HOME_QUIT_APP = "55";

    //我的
    public static final String AD_POSITION_MY_PAGE = "70";
    //加速完毕
    public static final String AD_POSITION_BOOST_RESULT_PAGE = "71";
    //清理完毕
    public static final String AD_POSITION_CLEARN_RESULT_PAGE = "72";
    //wifi
    public static final String AD_POSITION_HOME_WIFI = "121";
    //卸载
    public static final String AD_POSITION_UNINSTALL_APP = "122";
    //安装
    public static final String AD_POSITION_INSTALL_APP = "123";
    //主页广告1
    public static final String AD_POSITION_MAIN_PAGE_1 = "132";
    //主页广告2
    public static final String AD_POSITION_MAIN_PAGE_2 = "133";
    //主页广告3
    public static final String AD_POSITION_MAIN_PAGE_3 = "134";
    //微信
    public static final String AD_POSITION_WECHAT_RESULT = "159";
    //加速球
    public static final String AD_POSITION_FLOAT_BALL = "169";
    /**
     *广告-省电
     */
    public static final String AD_POSITION_POWER_SAVING = "408";
    /**
     * CPU温度显示
     */
    public static final String AD_POSITION_CPU_RESULT_PAGE = "76";
    /**
     * 开机动画
     */
    public static final String AD_POSITION_CLEAN_RESULT_BOOT = "109";
    /**
     * cpu温度显示
     */
    public static final String AD_POSITION_CLEAN_RESULT_CPU = "110";

    /**
     * Belongs to the CLEAN_RESULT group of positions, together with 108, 109, 110, 112 and 113.
     * Every ad position value in this class is distinct, so none can be mistaken for another.
     */
    public static final String AD_POSITION_CLEAN_RESULT_JUNK = "111";
    /**
     * 清理完毕
     */
    public static final String AD_POSITION_CLEAN_RESULT1 = "108";
    /**
     * 手机加速加速后原生广告
     */
    public static final String AD_POSITION_PHONE_BOOST = "414";

    /**
     * 微信专清 扫描页面广告
     */
    public static final String AD_POSITION_WECHAT_SCANING = "415";

    /**
     * Kept as a String, like the ad positions.
     */
    public static final String APP_ID_BAIDU = "YOUR_BAIDU_APP_ID";

    /**
     * 消息跳转参数
     */
    public static final String KEY_PUSH_MSG = "pushMsg";

    /**
     * CLEAN_RESULT2 and CLEAN_RESULT3 continue the CLEAN_RESULT numbering after 111.
     */
    public static final String AD_POSITION_CLEAN_RESULT2 = "112";

    public static final String AD_POSITION_CLEAN_RESULT3 = "113";
}
