/*
 * Result payload pairing an int isManyUser value with a list of UserMessageDtos entries. Each
 * entry holds remain, coin, couponMoney, a token and a mobileName.
 */
package com.lorvaria.cleaner.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户多账号登录检测
 */

public class CheckManyUserDto extends ResultInfo<CheckManyUserDto> {

    private int isManyUser;
    /**
     * Stays null until set. The getter returns this same list instance, so a caller that changes
     * it changes this object.
     */
    private ArrayList<UserMessageDtos> userMessageDtos;

    public void setIsManyUser(int isManyUser) {
        this.isManyUser = isManyUser;
    }

    public ArrayList<UserMessageDtos> getUserMessageDtos() {
        return userMessageDtos;
    }

    public void setUserMessageDtos(ArrayList<UserMessageDtos> userMessageDtos) {
        this.userMessageDtos = userMessageDtos;
    }

    public int getIsManyUser() {
        return isManyUser;
    }


    /**
     * Static nested, so entries are created without an outer CheckManyUserDto. It is Serializable
     * and has only primitive and String fields, so entries can be put into a Bundle or Intent as
     * Serializable extras.
     */
    public static class UserMessageDtos implements Serializable {

        /**
         * remain is a double, while coin and couponMoney are ints, so any fractional amount lives
         * only in remain.
         */
        private double remain;
        private int coin;
        private int couponMoney;
        private String token;
        private String mobileName;

        public double getRemain() {
            return remain;
        }

        public void setRemain(double remain) {
            this.remain = remain;
        }

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public int getCouponMoney() {
            return couponMoney;
        }

        public void setCouponMoney(int couponMoney) {
            this.couponMoney = couponMoney;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMobileName() {
            return mobileName;
        }

        public void setMobileName(String mobileName) {
            this.mobileName = mobileName;
        }
    }
}
