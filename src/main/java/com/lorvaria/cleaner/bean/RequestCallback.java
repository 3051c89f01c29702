/*
 * Callback pair: onSuccess receives a ResultInfo typed by T, and onError receives an error string.
 */
package com.lorvaria.cleaner.bean;

public interface RequestCallback<T extends ResultInfo> {
    void onSuccess(ResultInfo<T> resultInfo);

    void onError(String error);
}
