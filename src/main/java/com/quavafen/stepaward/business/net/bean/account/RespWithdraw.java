package com.quavafen.stepaward.business.net.bean.account;

/**
 * A withdrawal the server accepted: amount, order number and time.
 */
public class RespWithdraw {

    private double amount;
    private String orderNo;
    private long time;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
