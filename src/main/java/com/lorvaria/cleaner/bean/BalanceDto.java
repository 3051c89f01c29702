/*
 * Result payload holding one float balance, read and written through its getter and setter.
 */
package com.lorvaria.cleaner.bean;

public class BalanceDto extends ResultInfo<BalanceDto> {

    private float balance;

    public float getBalance() {
        return balance;
    }

    public void setBalance(float balance) {
        this.balance = balance;
    }
}
