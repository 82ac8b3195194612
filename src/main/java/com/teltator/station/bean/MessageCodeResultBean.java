/*
 * Holds a single verification code string.
 */
package com.teltator.station.bean;

public class MessageCodeResultBean {
    /**
     * 验证码
     */
    public String verifyCode;
}
