/*
 * Result payload holding an int isNewUser and a token string, which stay zero and null until set.
 */
package com.lorvaria.cleaner.bean;

public class UserStatusDto extends ResultInfo<UserStatusDto> {

    private int isNewUser;
    private String token;

    public int getIsNewUser() {
        return isNewUser;
    }

    public void setIsNewUser(int isNewUser) {
        this.isNewUser = isNewUser;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
