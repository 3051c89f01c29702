/*
 * Route strings for the ARouter navigation library, one per screen or dialog, listed in
 * constant-name order. ARouter treats the first path segment as the route group. For example,
 * "/mall_main/main/MainActivity" is loaded with group "mall_main". A route resolves only if some
 * class registers exactly the same string, so any rename must be matched on both sides. One entry,
 * COMMON_PREFIX, is a scheme-and-host prefix rather than a route.
 */
package com.obraren.vipgift.business.consts;

/**
 * ARouter 的 path 常量
 */
public interface RouterPaths {
    /**
     * Every route here starts with '/' and has at least two segments, as ARouter requires for
     * deriving the group.
     */
    String ABOUT_US_PAGE = "/mall_main/setting/AboutUSActivity";
    String AD_PAGE = "/mall_main/main/AdPageActivity";
    String BIND_PHONE_PAGE = "/mall_account/login/BindPhoneActivity";
    String CATEGORY_RANKING_ACTIVITY = "/mall_main/categoryRanking/categoryRankingActivity";
    String CATEGORY_TOPIC_RANKING_PAGE = "/mall_main/CategoryTopicRankingActivity";
    String CHOOSE_SEX_DIALOG_ACTIVITY = "/mall_main/personal/ChooseSexDialogActivity";
    String CLASSIFY_SECOND_PAGE = "/mall_main/classify/ClassifySecondActivity";
    String COLLECT_CENTER_PAGE = "/mine/CollectionActivity";
    /**
     * These three web routes differ only in their last segment and share the "mall_web" group.
     */
    String COMMON_CONTENT_WEB = "/mall_web/CommonWebViewActivity";
    String COMMON_DIALOG_WEB = "/mall_web/CommonDialogWebViewActivity";
    String COMMON_EXTERNAL_WEB = "/mall_web/CommonExternalWebViewActivity";
    /**
     * This route does not end in an Activity name, unlike most of its neighbours. It is still
     * looked up only by the exact string.
     */
    String COMMON_MALL_JUMP = "/mall/handleShopping";
    String COMMON_PREFIX = "vipgift://com.obraren.vipgift";
    String COUPON_GUIDE_PAGE = "/mycarts/SearchCouponGuideActivity";
    /**
     * The first segment, and so the group, is "cn", which is shared with no other route in this
     * list.
     */
    String CUSTOMER_SERVICES_PAGE = "/cn/udesk/activity/IMJumpTransfersActivity";
    String INSTRUCTIONS_ACTIVITY = "/mall_main/mall/instructions/InstructionsActivity";
    String JUMP_TRANSFER_ACTIVITY = "/mall_business/activity/JumpTransferActivity";
    String LAUNCH_PAGE = "/mall_main/main/LaunchActivity";
    String LEADERBOARD_ACTIVITY = "/mall_main/saleRanking/LeaderboardActivity";
    String LEGENDARY_SECOND_ACTIVITY = "/mall_main/legendary/LegendarySecondActivity";
    String LOGIN_PAGE = "/mall_account/login/LoginActivity";
    String LOG_OUT_ACCOUNT_PAGE = "/mall_main/setting/LogOutAccountActivity";
    String MAIN_PAGE = "/mall_main/main/MainActivity";
    String MALL_YOUZAN_PAGE = "/mall/YouzanActivity";
    String MESSAGE_CENTER = "/mall_push/activity/MessageCenterActivity";
    String MULTIPLE_LEVEL_CATEGORY_ACTIVITY = "/mall_main/classify/MultipleLevelCategoryActivity";
    String MY_CARTS_COUPON_JUMP = "/mycarts/MyCartsCouponActivity";
    String MY_CARTS_JUMP = "/mycarts/MyCartsActivity";
    String MY_CARTS_SHOPPING_CARD_RECOMMEND = "/mycarts/ShoppingCardRecommendActivity";
    String NEW_USER_INVITECODE = "/mall_account/InputInviteCodeActivity";
    String NEW_USER_POINT_TASK_DIALOG = "/mall/NewUserPointTaskDialogActivity";
    String NOTIFY_MESSAGE_DETAIL = "/mall_push/notifymessage/NotifyMessageDetailActivity";
    String NOTIFY_MESSAGE_LIST = "/mall_push/notifymessage/NotifyMessageActivity";
    String OPEN_REDPACKET_ORDER = "/mall/OpenRedpacketActivity";
    String ORDER_LOGIN_GUIDE = "/mall/OrderLoginGuideActivity";
    String ORDER_REDPACKET_DETAIL = "/mall/OrderRedpacketDetailActivity";
    /**
     * This value's last segment is spelled differently from the constant name. Callers must use
     * the constant, not a retyped string.
     */
    String ORDER_REDPACKET_DETAIL_ONE_MONEY = "/mall/OrderRedpackeOneMoneyActivity";
    String ORDER_REDPACKET_DETAIL_REBATE = "/mall/OrderRedpacketRebateActivity";
    String ORDER_SUCCESS = "/mall/OrderSuccessActivity";
    String ORDER_SUCCESS_REBATE = "/mall/OrderSuccessRebateActivity";
    String ORDER_TIP_DIALOG = "/mall/OrderTipActivity";
    String PANIC_BUYING_PAGE = "/mall_main/buying/PanicBuyingActivity";
    String PRODUCT_DETAIL_PAGE = "/mall/ProductDetailActivity";
    String PRODUCT_JUMP_PDDAPP = "/mall/ProductJumpPddAppActivity";
    String PRODUCT_SHARE_PAGE = "/mall/ProductShareActivity";
    String SCENEAD_LAUNCH = "/mall_main/SceneADLaunch";
    String SDK_SIGNIN_PAGE = "/mall_main/SdkSigninPage";
    String SEARCH_PAGE = "/search/SearchActivity";
    String SECOND_CLASSIFY_PAGE = "/mall_main/classify/ClassifyPageActivity";
    String SELF_PRODUCT_DETAIL_PAGE = "/mall/SelfProductDetailActivity";
    String SETTING_PAGE = "/mall_main/setting/SettingActivity";
    String SETTING_PAGE_CONTACTUS = "/mall_main/setting/ContactUsActivity";
    String SETTING_PAGE_FREQUENTLY_PROBLEM = "/mall_main/setting/FrequentlyProblemActivity";
    String SETTING_PAGE_PERSONAL_PROFILE = "/mall_main/setting/PersonalProfileActivity";
    String SHARE_PAGE = "/mall_business/share/ShareActivity";
    /**
     * The value keeps the spelling "MoenyTip" from the constant name. Only an exact match
     * resolves.
     */
    String SHOPPING_CARD_SAVE_MOENY_TIP = "/mycarts/SaveMoneyShoppingCardTipActivity";
    String SPECIAL_OFFER_MESSAGE = "/mall_push/specialoffer/SpecialOfferMessageActivity";
    String TAOBAO_AUTHORIZE_PAGE = "/mall/TaobaoAuthorizeActivity";
    String TAOBAO_ORDER_LIST_PAGE = "/mall/TaobaoOrderListPage";
    String TB_VULNERABILITY_TICKET = "/mall_main/TBVulnerabilityTicketMainActivity";
    String USER_INFO = "/mall_account/user/UserInfoActivity";
    String USE_REDPACKET = "/mall/UseRedPacketActivity";
    String VIEW_RECORD_PAGE = "/viewRecord/ViewRecordActivity";
    String WECHAT_SHARE = "/mall/WeChatShareActivity";
    /**
     * New routes must keep the leading slash and two or more segments, and must match the
     * registering class's string exactly.
     */
    String WITH_COUPON_PAGE = "/withcoupon/WithCouponActivity";
}
