/*
 * Message event that carries a numeric code from the constants below and, when needed, a payload,
 * both handed straight to BaseEvent. The codes come in start, error and success sets for the first
 * load of the main home data, for its follow-up "more" loads and for the article list. Other codes
 * name single home-page actions such as showing dialogs, guides or cover images, or clearing the
 * page on destroy.
 */
package com.obraren.vipgift.main.home.event;

import com.obraren.vipgift.business.event.BaseEvent;

/**
 * 首页消息通知
 */

public class HomeMessageEvent extends BaseEvent {
    /**
     * The codes run from 2 to 20 without gaps and none repeats, so a receiver comparing the code
     * can tell every message apart; a new code should keep to a value not used here.
     */
    public static final int WHAT_GET_MAINDATA_FROMNET_START = 2;//首页主数据（排除文章相关）开始请求
    public static final int WHAT_GET_MAINDATA_FROMNET_ERROR = 3;//首页主数据（排除文章相关）请求失败
    public static final int WHAT_GET_MAINDATA_FROMNET_SUCCESS = 4;//首页主数据（排除文章相关）请求成功
    public static final int WHAT_GET_MAINDATA_FROMNET_START_MORE = 5;//首页主数据（排除文章相关）开始更多请求
    public static final int WHAT_GET_MAINDATA_FROMNET_ERROR_MORE = 6;//首页主数据（排除文章相关）更多请求失败
    public static final int WHAT_GET_MAINDATA_FROMNET_SUCCESS_MORE = 7;//首页主数据（排除文章相关）更多请求成功
    public static final int WHAT_GET_MAINDATA_FROMNET_SUCCESS_AD = 8;//首页主数据（排除文章相关）广告数据索引
    public static final int WHAT_GET_ARTICLE_FROMNET_START = 9;//获取文章列表开始
    public static final int WHAT_GET_ARTICLE_FROMNET_ERROR = 10;//获取文章列表错误
    public static final int WHAT_GET_ARTICLE_FROMNET_SUCCESS = 11;//获取文章列表完成
    public static final int WHAT_SHOW_ARTICLE_TAG_LAYER = 12;//显示首页文章标签
    public static final int WHAT_GET_SEARCH_HINT_TEXT_SUCCESS = 13;//获取搜索提示词
    public static final int WHAT_CLEAN_BY_DESTROY = 14;//首页滞空
    public static final int WHAT_SHOW_ADV_DIALOG = 15;//弹窗广告
    public static final int WHAT_REMOVE_NEW_USER_GUIDE = 16;//移除新人启动指导
    public static final int WHAT_SPLASH_PAGE_SHOW_COMPLETE = 17;//闪屏页显示结束
    public static final int WHAT_SHOW_SEARCH_GUIDE = 18;//提醒搜索功能
    public static final int WHAT_SHOW_SELECT_SEX_DIALOG_DELAY = 19;//显示性别选择弹窗
    public static final int WHAT_SHOW_COVER_LAYER_DELAY = 20;//显示cover图
    /**
     * Leaves the code and payload at whatever BaseEvent sets by default.
     */
    public HomeMessageEvent() {
    }

    public HomeMessageEvent(int event) {
        super(event);
    }

    /**
     * Pairs a code with a payload object, passed to BaseEvent as given.
     */
    public HomeMessageEvent(int event, Object data) {
        super(event, data);
    }
}
