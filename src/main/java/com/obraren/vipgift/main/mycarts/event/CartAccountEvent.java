package com.obraren.vipgift.main.mycarts.event;

/**
 * A cart action asked the user to log in; after the login the cart asks for Taobao authorization.
 */
public class CartAccountEvent {
}
