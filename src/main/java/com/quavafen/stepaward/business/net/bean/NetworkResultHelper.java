package com.quavafen.stepaward.business.net.bean;

import com.quavafen.stepaward.business.net.CommonServerError;

/**
 * Callback for a request whose answer's data field is parsed into T. It must be implemented with T given
 * (an anonymous class), since BaseNetModel reads T from the implemented interface.
 */
public interface NetworkResultHelper<T> {

    void onSuccess(T data);

    void onFail(CommonServerError error);
}
