/*
 * Paging counters shared by result beans, plus the logged-in user's id.
 */
package com.teltator.station.bean;

public class BasePageBean {
    public int pageNum;
    public int totalPage;
    public int totalNum;
    public int loginUserId;
}
