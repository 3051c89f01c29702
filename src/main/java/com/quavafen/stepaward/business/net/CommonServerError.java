package com.quavafen.stepaward.business.net;

import com.android.volley.VolleyError;

/**
 * A request that failed. When the server answered with a failure, the message holds its whole body.
 */
public class CommonServerError extends VolleyError {

    /**
     * -1: the message holds the server's body, to be read by the caller.
     */
    private int code = -1;
    private String msg;

    public CommonServerError(String message) {
        super(message);
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
