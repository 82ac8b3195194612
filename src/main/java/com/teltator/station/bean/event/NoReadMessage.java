/*
 * Carries one unread count, set through the constructor.
 */
package com.teltator.station.bean.event;

public class NoReadMessage {
    public int newsNoReadNum;

    public NoReadMessage(int newsNoReadNum) {
        this.newsNoReadNum = newsNoReadNum;
    }
}
