package com.obraren.vipgift.business.account.model;

import android.text.TextUtils;

/**
 * The logged-in user as the account server returns it.
 */
public class UserInfoBean {

    private boolean newUser;
    private Integer sex;
    private String phone;
    private String nickName;

    public boolean isNewUser() {
        return newUser;
    }

    public void setNewUser(boolean newUser) {
        this.newUser = newUser;
    }

    public Integer getSex() {
        return sex;
    }

    public void setSex(Integer sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean hasBindPhone() {
        return !TextUtils.isEmpty(phone);
    }
}
