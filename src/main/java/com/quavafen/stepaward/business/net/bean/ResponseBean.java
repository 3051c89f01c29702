package com.quavafen.stepaward.business.net.bean;

/**
 * The server's answer; only its data field is handed on.
 */
public class ResponseBean<T> {

    public T data;
}
