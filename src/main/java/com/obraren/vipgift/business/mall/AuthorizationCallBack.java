package com.obraren.vipgift.business.mall;

/**
 * The outcome of a Taobao authorization.
 */
public interface AuthorizationCallBack {

    void callBack(boolean isAuthoSucc);
}
