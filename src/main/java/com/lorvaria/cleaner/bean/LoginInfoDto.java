/*
 * Result payload carrying a token string and a distinctId string. Both are null until set, and
 * each has a plain getter and setter.
 */
package com.lorvaria.cleaner.bean;

public class LoginInfoDto extends ResultInfo<LoginInfoDto> {

    private String token;
    private String distinctId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }
}
