package com.obraren.vipgift.main.home.consts;

/**
 * 首页模块常量类
 */

public class HomeConsts {
    /**
     * 模块样式
     */
    public interface StyleType {
        /**
         * Only two styles exist: 0 shows a leading number, 1 shows none.
         */
        int TYPE_0 = 0;//带首数
        int TYPE_1 = 1;//无首数
    }

    /**
     * 分布方式
     */
    public interface ViewType {
        int TYPE_0 = 0;
        int TYPE_1 = 1;
        int TYPE_2 = 2;
    }

    /**
     * 版块样式
     */
    public interface ListType {
        /**
         * Values 0–3 mean the same layouts as BannerType 0–3.
         */
        int TYPE_0 = 0;//大Banner
        int TYPE_1 = 1;//小Banner
        int TYPE_2 = 2;//ICON一排
        int TYPE_3 = 3;//ICON－ViewPager
        int TYPE_4 = 4;//热卖榜
    }

    /**
     * 约定类型 （图片左文字４，图片右文字３，全文字２，大图片１,２个产品)
     */
    public interface FlowType {
        /**
         * These values follow the numbering in the header above, with 5 and 6 added for one and
         * two products. Go by the trailing comment, not the name: 2 is all-text.
         */
        int FLOW_IMG_LARGE = 1;//大图片
        int FLOW_IMG_THREE = 2;//全文字
        int FLOW_IMG_RIGHT = 3;//图片右文字
        int FLOW_IMG_Left = 4;//图片左文字
        int FLOW_GOODS_ONE = 5;//一个产品
        int FLOW_GOODS_TWO = 6;//两个产品
    }

    /**
     * 显示样式 （大Banner－0；小对话框－1；ICON一排,2;二排,3)
     */
    public interface BannerType {
        int BANNER_LAYGE = 0;//大Banner
        int BANNER_SMALL = 1;//小对话框
        int ICON_ONE_PAGE = 2;//ICON一排
        int ICON_VIEWPAGER = 3;//ICON二排及以上
        int COMMON_GRID_TWO = 4;//ICONGRID
        int COMMON_GRID_THREE = 5;//ICONGRID
        int COMMON_GRID_FOUR = 6;//ICONGRID
        int GOODS_GRID_TWO = 7;//产品ICONGRID
        int GOODS_GRID_THREE = 8;//产品ICONGRID
        int INFO_FLOW = 9;//产品流
        
        /**
         * Codes from here on are neither contiguous nor in order (15 comes before 12, 39 before
         * 38). Check the whole interface before adding one, because a duplicate number would match
         * two modules.
         */
        int BANNER_TWO_COLUMN = 14;//两列广告 & 今日爆款
        int COUPON_THREE_COLUMN = 15;//优惠券模块
        int MARQUEE_OR_TRUMPET_TYPE = 12;//广播
        int HEADLINE_NEWS = 22;//头条
        int GOODS_GRID_FOUR_NEW = 24;//四个产品后台指定为100元左右的清单
        int GOODS_SCARE_BUYING = 25;//新品尝鲜抢购
        int BANNER_COVER_FLOW = 26;//横向滚动大图
        int GOODS_GRID_FIVE = 28;//五个产品那啥样的
        int BANNER_ACTIVITY_BUYING = 29;//品牌街
        int PRODUCT_INTRODUCE_TEXT = 30;//产品推广文图排列的模块，包含10个以及以上产品
        int NEW_USER_GUIDE = 33;//新人指导模块（首页 '新人'上角图标）
        int BANNER_COVER_FLOW_SMALL = 34;//横向滚动大图(品牌街)
        int GOODS_GRID_ONE = 35;//一个产品(严选补贴 | 热销榜)
        int GRID_ACTIVITY_BUYING = 36;//品牌街
        int GRID_ACTIVITY_REDPACKET = 39;//红包轮播图
        int GRID_NINE_NINE = 38;//首页9.9
        int NEW_USER_GIFT = 40;//专享礼包
        int NEW_USER_ZERO_BUYING = 41;//新人0元购
        int ZERO_TOPIC = 51;//0元专题
        int HOT_SELL = 32;//热销榜
        int GOODS_SCARE_BUYING_BY_PRODUCT = 46;//抢购等产品与‘新品抢购’样式一致
        int GOODS_THREE_ROW = 47;//横向3排滑动产品样式
        int BANNER_LAYGE_750_270 = 48;//大Banner，比例750*270
        int GOODS_THREE_IMAGE = 49;//产品带3个子icon以及金额
        int BUG_PRICE_PRODUCT = 50;//产品
        int BANNER_LAYGE_726_240 = 52;//大Banner，比例726*240
        int VIEW_TYPE_ZERO_BUY = 53;//0元购专区

        int NEW_USER_PANIC_BUYING = 43;//装X抢购
        int NEW_USER_RED_PACKET = 44;//36块红包
        // 限时秒杀
        int VIEW_TYPE_LIMITED_TIME_SPIKE = 60;
        // 新人秒杀返现模式
        int VIEW_TYPE_NEWCOMER_SPIKE_CASH_BACK_MODE = 61;
        // 互动游戏
        int VIEW_TYPE_INTERACTIVE_GAME = 63;
        // 猜你喜欢 & 好物推荐 & 购物车
        int VIEW_TYPE_GUESS_YOU_LIKE_SHOPPING_CART = 66;
        // 分类专题
        int VIEW_TYPE_CATEGORY_TOPIC_MODULE = 67;
    }

}
