package com.obraren.vipgift.business.account;

/**
 * Hears the outcome of a login started elsewhere; override the hooks needed.
 */
public class LoginListener2 {

    public void onLogin() {
    }

    public void onLoginCancel() {
    }

    public void onLoginFailed() {
    }
}
