/*
 * Backend service names, each used as a string identifier for a remote service group.
 */
package com.obraren.vipgift.business.consts;

public interface ServiceNames {
    /** 金币service */
    String GOLD_SERVICE = "quan_gold_service";
    /** push service */
    String PUSH = "push_service";
    /** 公用配置service*/
    String COMMON_CONFIG = "quan_stat_service";
    /** 任务服务 */
    String VIPGIFT_SERVICE_TASK = "quTaskCenter";
    /** 活动服务 */
    String VIPGIFT_SERVICE_ACTIVITY = "quActivity";
    /**
     * "qu_activity" and "quActivity" are distinct strings, as are "qu_account" and "quAccount". A
     * caller must pick the spelling its endpoint expects.
     */
    String VIPGIFT_SERVICE_ACTIVITY_NEW = "qu_activity";
    /** 产品服务 */
    String VIPGIFT_SERVICE_PRODUCT = "quProduct";
    /** 账户服务 */
    String VIPGIFT_SERVICE_ACCOUNT = "quAccount";
    /** 消息推送服务 */
    String VIPGIFT_SERVICE_QUPUSH = "quPush";
    /** 账户服务（新） */
    String VIPGIFT_SERVICE_ACCOUNT_NEWER = "qu_account";
    /** 商城服务 */
    String VIPGIFT_SERVICE_MAll = "quMall";
    /** 搜索服务*/
    String VIPGIFT_SERVICE_SEARCH = "quSearch";
}
