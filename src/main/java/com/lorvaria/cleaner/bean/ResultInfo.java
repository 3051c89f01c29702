package com.lorvaria.cleaner.bean;

/**
 * Base of the server's response beans; T is the response type itself.
 */
public class ResultInfo<T> {
}
