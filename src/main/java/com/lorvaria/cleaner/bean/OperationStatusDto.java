/*
 * Result payload carrying a failure flag and an int status code, which stay false and zero until
 * set.
 */
package com.lorvaria.cleaner.bean;

public class OperationStatusDto extends ResultInfo<OperationStatusDto> {

    private boolean failure;
    private int status;

    public boolean isFailure() {
        return failure;
    }

    public void setFailure(boolean failure) {
        this.failure = failure;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
