/*
 * Holds a default nickname and profile picture, a token, and two int flags for first login and
 * phone binding, exposed through plain getters and setters.
 */
package com.teltator.station.bean;

/**
 * @description: 用户昵称 头像 token
 */
public class DefaultUserInfoBean {
    private String defaultNickName;
    private String defaultProfilePicture;
    private String token;
    /**
     * Both flags are ints, not booleans, so callers compare them against whatever values the data
     * carries.
     */
    private int isFirstLogin;
    private int isBindPhone;

    public int getIsBindPhone() {
        return isBindPhone;
    }

    public void setIsBindPhone(int isBindPhone) {
        this.isBindPhone = isBindPhone;
    }

    public String getDefaultProfilePicture() {
        return defaultProfilePicture;
    }

    public void setDefaultProfilePicture(String defaultProfilePicture) {
        this.defaultProfilePicture = defaultProfilePicture;
    }

    public int getIsFirstLogin() {
        return isFirstLogin;
    }

    public void setIsFirstLogin(int isFirstLogin) {
        this.isFirstLogin = isFirstLogin;
    }

    /**
     * Returns the stored token string unchanged; it is null until set.
     */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDefaultNickName() {
        return defaultNickName;
    }

    public void setDefaultNickName(String defaultNickName) {
        this.defaultNickName = defaultNickName;
    }
}
