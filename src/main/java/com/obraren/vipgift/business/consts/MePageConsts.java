/*
 * Numeric ids for function entries on the personal page.
 */
package com.obraren.vipgift.business.consts;

public interface MePageConsts {

    interface MePageFunctionIds {
        /**
         * 绑定微信
         */
        int FUNID_ME_PAGE_BIND_WEXIN = 10005;
    }
}
