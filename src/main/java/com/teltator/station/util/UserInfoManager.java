/*
 * A singleton over two SPUtils preference stores. login_user_info holds the token, user id, phone,
 * names and default profile picture, while a separate store named by DEVICE_TOKEN holds only the
 * device token. Each getter reads straight from its store, and login state is derived from whether
 * the token is non-empty.
 */
package com.teltator.station.util;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;

public class UserInfoManager {
    private SPUtils spUtils;
    private SPUtils deviceTokenSp;

    private UserInfoManager() {
        spUtils = SPUtils.getInstance("login_user_info");
        deviceTokenSp = SPUtils.getInstance(SPStaticValue.DEVICE_TOKEN);
    }

    private static UserInfoManager instance;

    /**
     * Lazily creates the single instance, checking for null both outside and inside the class lock
     * so that only the first calls enter synchronization.
     */
    public static UserInfoManager of() {
        if (instance == null) {
            synchronized (UserInfoManager.class) {
                if (instance == null) {
                    instance = new UserInfoManager();
                }
            }
        }
        return instance;
    }

    public void setDefaultProfilePicture(String path) {
        spUtils.put(SPStaticValue.DEFAULT_PROFILE_PICTURE, path);
    }

    public void setToken(String token) {
        spUtils.put(SPStaticValue.TOKEN, token);
    }

    public void setDefaultNickName(String nickName) {
        spUtils.put(SPStaticValue.DEFAULT_NICKNAME, nickName);
    }

    public String getDefaultProfilePicture() {
        return spUtils.getString(SPStaticValue.DEFAULT_PROFILE_PICTURE);
    }

    public String getToken() {
        return spUtils.getString(SPStaticValue.TOKEN);
    }

    public String getDefaultNickName() {
        return spUtils.getString(SPStaticValue.DEFAULT_NICKNAME);
    }

    /**
     * True once setToken has stored a non-empty string. Before any login, or after clearInfo, the
     * token reads back empty and this returns false.
     */
    public boolean isLogin() {
        return ObjectUtils.isNotEmpty(getToken());
    }

    public void setCurrentUserId(int userId) {
        spUtils.put(SPStaticValue.USER_ID, userId);
    }

    public int getCurrentUserId() {
        // Returns -1 when no user id has been stored, for example after clearInfo.
        return spUtils.getInt(SPStaticValue.USER_ID, -1);
    }

    public void setPhone(String phone) {
        spUtils.put(SPStaticValue.PHONE_NUMBER, phone);
    }

    public String getPhone() {
        return spUtils.getString(SPStaticValue.PHONE_NUMBER);
    }

    /**
     * Clears only the login store. The device token survives because it lives in deviceTokenSp.
     */
    public void clearInfo() {
        spUtils.clear();
    }

    public void setDeviceToken(String token) {
        deviceTokenSp.put(SPStaticValue.DEVICE_TOKEN, token);
    }

    public String getDeviceToken() {
        return deviceTokenSp.getString(SPStaticValue.DEVICE_TOKEN);
    }

    /**
     * NICK_NAME is a different key from DEFAULT_NICKNAME, so setName and setDefaultNickName store
     * two independent values.
     */
    public void setName(String name) {
        spUtils.put(SPStaticValue.NICK_NAME, name);
    }

    public String getName() {
        return spUtils.getString(SPStaticValue.NICK_NAME);

    }


}
