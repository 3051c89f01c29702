package com.quavafen.stepaward.business.event;

/**
 * Posted when the user logs in (3, with the login result) or out (4).
 */
public class LoginEvent {

    public static final int WHAT_LOGIN = 3;
    public static final int WHAT_LOGOUT = 4;

    private final int what;
    private final Object data;

    public LoginEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
