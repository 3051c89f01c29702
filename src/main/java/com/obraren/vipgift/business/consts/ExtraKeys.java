/*
 * String keys for values passed between screens, such as Intent extras or link parameters, naming
 * flags like login checks, target links and user recall.
 */
package com.obraren.vipgift.business.consts;

public interface ExtraKeys {

    /**
     * 是否从注册页跳转过来
     */
    String IS_FROM_SIGNUP = "isFromSignUp";

    /**
     * 跳转URL
     */
    String KEY_TARGET_URI = "targetUri";

    /**
     * 需要验证登录状态
     */
    String KEY_CHECK_LOGIN = "checkLogin";

    /**
     * 需要验证是否可以进入主页
     */
    String KEY_CHECK_MAIN = "checkMain";

    /**
     * 是否为用户召回
     */
    String KEY_USER_RETURN = "userReturn";

    /**
     * Its value "keyPhoneVerifyType" differs from
     * RequestCodes.PhoneVerifyConsts.KEY_PHONE_VERIFY_TYPE ("key_phone_verify_type"). A value
     * stored under one is not found under the other.
     */
    String KEY_PHONE_VERIFY_TYPE = "keyPhoneVerifyType";

    /**
     * 打开指定topic tab
     */
    String TOPIC_TAB_ID = "tabId";

    /**
     * 是否发送金豆
     */
    String SENDING_GOLDEN_BEANS = "sendingGoldenBeans";

    /**
     * 发送金豆参数为true
     */
    String SENDING_GOLDEN_BEANS_TRUE = "sendingGoldenBeans=true";

    /**
     * 不应该执行大路由点击跳转
     */
    String IGNORE_DETAIL_AROUTER = "ignoreDetailArouter";

}
