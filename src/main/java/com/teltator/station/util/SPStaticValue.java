/*
 * Key names for values kept in SharedPreferences, such as the token, user id, phone number and
 * names that UserInfoManager stores.
 */
package com.teltator.station.util;

public class SPStaticValue {
    public static final String DEFAULT_USER_INFO_BEAN = "default_user_info_bean"; // 默认用户信息的bean
    public static final String DEFAULT_PROFILE_PICTURE = "default_profile_picture"; // 默认的用户头像
    public static final String DEFAULT_NICKNAME = "default_nickname";
    public static final String PHONE_NUMBER = "phone_number"; // 用户手机号
    public static final String TOKEN = "token";
    public static final String USER_ID = "user_id";
    public static final String NICK_NAME = "nick_name";
    /**
     * UserInfoManager also uses this as the name of its own preference store, kept separate from
     * the login store.
     */
    public static final String DEVICE_TOKEN = "device_token";



}
