package com.qq.e.comm.util;

/**
 * Stand-in for the GDT SDK's error of a load (see {@link com.qq.e.comm.managers.GDTADManager}).
 */
public class AdError {
    private final int errorCode;
    private final String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
