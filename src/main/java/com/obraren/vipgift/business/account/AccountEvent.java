package com.obraren.vipgift.business.account;

import com.obraren.vipgift.business.event.BaseEvent;

/**
 * Account state changes: 3 login, 4 logout, 6 user info updated, 12/13 invite code committed or
 * refused (data is the error text), 14 invite page title (data is a JSONObject).
 */
public class AccountEvent extends BaseEvent {

    public static final int WHAT_LOGIN = 3;
    public static final int WHAT_LOGOUT = 4;
    public static final int WHAT_USER_INFO_UPDATE = 6;
    public static final int WHAT_INVITE_CODE_SUCCESS = 12;
    public static final int WHAT_INVITE_CODE_FAIL = 13;
    public static final int WHAT_INVITE_TITLE = 14;

    public AccountEvent(int what) {
        super(what);
    }

    public AccountEvent(int what, Object data) {
        super(what, data);
    }
}
