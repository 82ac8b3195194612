/*
 * Holds total item and page counts, both 0 until set.
 */
package com.teltator.station.bean;

public class PageBean {
    /**
     * totalNum : 0
     * totalPage : 0
     */
    public int totalNum;
    public int totalPage;
}
