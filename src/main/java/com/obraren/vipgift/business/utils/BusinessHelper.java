package com.obraren.vipgift.business.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.obraren.vipgift.business.bean.CommonGuideBean;
import com.obraren.vipgift.business.utils.twolevel.TwoLevelConfig;

/**
 * The mall's settings from the server (tab list, new-user rules, routes), kept in the default
 * preference so they last across starts.
 */
public class BusinessHelper {

    public static final String KEY_SHOP_TYPE = "key_shop_type";
    public static final String KEY_CHANNEL = "key_channel";
    public static final String KEY_PHONE_VERIFY_TYPE = "key_phone_verify_type";
    public static final String KEY_MAIN_BAR_SIZE = "key_main_bar_size";
    public static final String KEY_COLLECT_TAB_INDEX = "key_collect_tab_index";
    public static final String KEY_FONT_NORMAL_COLOR = "key_font_normal_color";
    public static final String KEY_FONT_SELECT_COLOR = "key_font_select_color";
    public static final String KEY_MAIN_BAR_BG_URL = "key_main_bar_bg_url";
    public static final String KEY_TWO_LEVEL_CONFIG = "key_two_level_config";
    public static final String KEY_ZERO_BUY_NEW_USER = "key_zero_buy_new_user_qualifications";
    public static final String KEY_NEW_USER_SECKILL_PLAN_ID = "key_new_user_seckill_plan_id";
    public static final String KEY_NEW_USER_POP_TYPE = "key_new_user_pop_type";
    public static final String KEY_NEW_USER_MODE = "key_new_user_mode";
    public static final String KEY_DEVICE_HAS_NEW_USER_REDPACKET = "key_device_has_new_user_redpacket";
    public static final String KEY_NEW_USER_REDPACKET_MONEY = "key_new_user_redpacket_money";
    public static final String KEY_AMOUNT = "key_amount";
    public static final String KEY_CLOSE_GAME_MODULE = "key_close_game_module";
    public static final String KEY_OPEN_LOCK_SCREEN_AD = "key_open_lock_screen_ad";
    public static final String KEY_COMMON_GUIDE = "key_common_guide_";
    public static final String KEY_AUTHO_HOME = "key_autho_home";
    public static final String KEY_AUTHO_IMG_WITH_TAOBAO = "key_autho_img_with_taobao";
    public static final String KEY_AUTHO_IMG_NO_TAOBAO = "key_autho_img_no_taobao";
    public static final String KEY_ZERO_ROUT_URL = "key_zero_rout_url";
    public static final String KEY_ZERO_ROUT_URL_MALE = "key_zero_rout_url_male";
    public static final String KEY_ZERO_ROUT_URL_FEMALE = "key_zero_rout_url_female";
    public static final String KEY_AFTER_AUTH_AROUTER = "key_after_auth_arouter";
    public static final String KEY_AFTER_AUTH_AROUTER_MALE = "key_after_auth_arouter_male";
    public static final String KEY_AFTER_AUTH_AROUTER_FEMALE = "key_after_auth_arouter_female";
    public static final String KEY_AFTER_AUTH_AGAIN_TYPE = "key_after_auth_again_type";
    public static final String KEY_PEDOMETER_PAGE_AROUTER = "key_pedometer_page_arouter";
    public static final String KEY_WALK_MODE = "key_walk_mode";

    private static volatile BusinessHelper instance;
    private TwoLevelConfig twoLevelConfig;

    public static BusinessHelper getInstance() {
        if (instance == null) {
            synchronized (BusinessHelper.class) {
                if (instance == null) {
                    instance = new BusinessHelper();
                }
            }
        }
        return instance;
    }

    private SharedPreferenceUtils prefs() {
        return SharedPreferenceUtils.getDefaultSharedPreference(ContextHolder.getApplicationContext());
    }

    private void putString(String key, String value) {
        SharedPreferenceUtils prefs = prefs();
        prefs.putString(key, value);
        prefs.commit();
    }

    private void putInt(String key, int value) {
        SharedPreferenceUtils prefs = prefs();
        prefs.putInt(key, value);
        prefs.commit();
    }

    private void putBoolean(String key, boolean value) {
        SharedPreferenceUtils prefs = prefs();
        prefs.putBoolean(key, value);
        prefs.commit();
    }

    public int getShopType() {
        return prefs().getInt(KEY_SHOP_TYPE, 0);
    }

    public void setShopType(int shopType) {
        putInt(KEY_SHOP_TYPE, shopType);
    }

    public String getChannel() {
        return prefs().getString(KEY_CHANNEL, "");
    }

    public void setChannel(String channel) {
        putString(KEY_CHANNEL, channel);
    }

    public int getKeyPhoneVerifyType() {
        return prefs().getInt(KEY_PHONE_VERIFY_TYPE, 0);
    }

    public void setKeyPhoneVerifyType(int type) {
        putInt(KEY_PHONE_VERIFY_TYPE, type);
    }

    public int getMainBarSize() {
        return prefs().getInt(KEY_MAIN_BAR_SIZE, 0);
    }

    public void setMainBarSize(int size) {
        putInt(KEY_MAIN_BAR_SIZE, size);
    }

    public int getCollectTabIndex() {
        return prefs().getInt(KEY_COLLECT_TAB_INDEX, 0);
    }

    public void setCollectTabIndex(int index) {
        putInt(KEY_COLLECT_TAB_INDEX, index);
    }

    public String getFontNormalColor() {
        return prefs().getString(KEY_FONT_NORMAL_COLOR, "");
    }

    public void setFontNormalColor(String color) {
        putString(KEY_FONT_NORMAL_COLOR, color);
    }

    public String getFontSelectColor() {
        return prefs().getString(KEY_FONT_SELECT_COLOR, "");
    }

    public void setFontSelectColor(String color) {
        putString(KEY_FONT_SELECT_COLOR, color);
    }

    public String getMainBarBgUrl() {
        return prefs().getString(KEY_MAIN_BAR_BG_URL, "");
    }

    public void setMainBarBgUrl(String url) {
        putString(KEY_MAIN_BAR_BG_URL, url);
    }

    public TwoLevelConfig getTwoLevelConfig() {
        return twoLevelConfig;
    }

    /**
     * Keeps the second floor config and preloads its picture; null removes it.
     */
    public void setTwoLevelConfig(TwoLevelConfig twoLevelConfig) {
        this.twoLevelConfig = twoLevelConfig;
        if (twoLevelConfig != null) {
            twoLevelConfig.preloadImg();
        }
    }

    public boolean hasZeroBuyNewUserQualifications(android.content.Context context) {
        return SharedPreferenceUtils.getSingleAccountPrivatePreference(context).getBoolean(KEY_ZERO_BUY_NEW_USER, false);
    }

    public void setZeroBuyNewUserQualifications(android.content.Context context, boolean qualified) {
        SharedPreferenceUtils prefs = SharedPreferenceUtils.getSingleAccountPrivatePreference(context);
        prefs.putBoolean(KEY_ZERO_BUY_NEW_USER, qualified);
        prefs.commit();
    }

    public int getNewUserSeckillPlanId() {
        return prefs().getInt(KEY_NEW_USER_SECKILL_PLAN_ID, 0);
    }

    public int getNewUserPopType() {
        return prefs().getInt(KEY_NEW_USER_POP_TYPE, 0);
    }

    public int getNewUserMode() {
        return prefs().getInt(KEY_NEW_USER_MODE, 0);
    }

    public boolean isDeviceHasNewUserRedpacket() {
        return prefs().getBoolean(KEY_DEVICE_HAS_NEW_USER_REDPACKET, false);
    }

    public double getNewUserRedpacketMoney() {
        return prefs().getFloat(KEY_NEW_USER_REDPACKET_MONEY, 0f);
    }

    public int getKeyAmount() {
        return prefs().getInt(KEY_AMOUNT, 0);
    }

    public boolean isCloseGameModule() {
        return prefs().getBoolean(KEY_CLOSE_GAME_MODULE, false);
    }

    public boolean isOpenLockScreenAd() {
        return prefs().getBoolean(KEY_OPEN_LOCK_SCREEN_AD, false);
    }

    /**
     * The guide of the given type the server configured, or null.
     */
    public CommonGuideBean getCommonGuideBean(int type) {
        String json = prefs().getString(KEY_COMMON_GUIDE + type, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, CommonGuideBean.class);
    }

    public boolean isAuthoHome() {
        return prefs().getBoolean(KEY_AUTHO_HOME, false);
    }

    public void setAuthoHome(boolean authoHome) {
        putBoolean(KEY_AUTHO_HOME, authoHome);
    }

    public String getAuthoImgWithTaobao() {
        return prefs().getString(KEY_AUTHO_IMG_WITH_TAOBAO, "");
    }

    public void setAuthoImgWithTaobao(String url) {
        putString(KEY_AUTHO_IMG_WITH_TAOBAO, url);
    }

    public String getAuthoImgNoTaobao() {
        return prefs().getString(KEY_AUTHO_IMG_NO_TAOBAO, "");
    }

    public void setAuthoImgNoTaobao(String url) {
        putString(KEY_AUTHO_IMG_NO_TAOBAO, url);
    }

    public void setKeyZeroRoutUrl(String url) {
        putString(KEY_ZERO_ROUT_URL, url);
    }

    public void setKeyZeroRoutUrlMale(String url) {
        putString(KEY_ZERO_ROUT_URL_MALE, url);
    }

    public void setKeyZeroRoutUrlFemale(String url) {
        putString(KEY_ZERO_ROUT_URL_FEMALE, url);
    }

    public void setAfterAuthArouter(String route) {
        putString(KEY_AFTER_AUTH_AROUTER, route);
    }

    public void setAfterAuthArouterMale(String route) {
        putString(KEY_AFTER_AUTH_AROUTER_MALE, route);
    }

    public void setAfterAuthArouterFemale(String route) {
        putString(KEY_AFTER_AUTH_AROUTER_FEMALE, route);
    }

    /**
     * The route to open after authorization: the one for the user's sex when the server gave it,
     * otherwise the common one.
     */
    public String getAfterAuthArouter() {
        String key = PersonalUtils.getPersonal(ContextHolder.getApplicationContext()) == PersonalUtils.PERSONAL_MALE
                ? KEY_AFTER_AUTH_AROUTER_MALE : KEY_AFTER_AUTH_AROUTER_FEMALE;
        String route = prefs().getString(key, "");
        return TextUtils.isEmpty(route) ? prefs().getString(KEY_AFTER_AUTH_AROUTER, "") : route;
    }

    public int getAfterAuthAgainType() {
        return prefs().getInt(KEY_AFTER_AUTH_AGAIN_TYPE, 0);
    }

    public void setAfterAuthAgainType(int type) {
        putInt(KEY_AFTER_AUTH_AGAIN_TYPE, type);
    }

    public String getPedometerPageArouter() {
        return prefs().getString(KEY_PEDOMETER_PAGE_AROUTER, "");
    }

    public void setPedometerPageArouter(String route) {
        putString(KEY_PEDOMETER_PAGE_AROUTER, route);
    }

    /**
     * Walk mode is on when the server's isWalkingModel is 1.
     */
    public boolean isWalkMode() {
        return prefs().getInt(KEY_WALK_MODE, 0) == 1;
    }

    public void saveWalkMode(int state) {
        putInt(KEY_WALK_MODE, state);
    }
}
