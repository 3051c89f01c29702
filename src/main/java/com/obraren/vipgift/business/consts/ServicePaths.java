/*
 * ARouter paths for provider services, as opposed to screens, fetched by path.
 */
package com.obraren.vipgift.business.consts;

/**
 * ARouter 服务的 path 常量
 */
public interface ServicePaths {

    //======================for account===========================
    /** 账户内部交互 */
    String ACCOUNT_SERVICE = "/mall_account/provider/AccountServiceImp";

    //======================for all===========================
    /** 给外层的api提供服务 */
    String All_SERVICE = "/all/provider/AllService";

    /**
     * Like the paths above, each first segment is the ARouter group, for example "im" or
     * "mall_push".
     */
    String IM_SERVICE = "/im/IMProviderService";
    String MALL_SERVICE = "/mall/provider/MallService";
    String PUSH_SERVICE = "/mall_push/provider/PushProviderService";
    String SEARCH_SERVICE = "/search/provider/SearchService";
}
