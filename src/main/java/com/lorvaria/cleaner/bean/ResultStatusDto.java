/*
 * Result payload holding failure and filter flags plus an int status. It has the same shape as
 * OperationStatusDto with the extra filter flag, and the fields stay false, false and zero until
 * set.
 */
package com.lorvaria.cleaner.bean;

public class ResultStatusDto extends ResultInfo<ResultStatusDto> {

    private boolean failure;
    private int status;
    private boolean filter;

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

    public boolean isFilter() {
        return filter;
    }

    public void setFilter(boolean filter) {
        this.filter = filter;
    }
}
