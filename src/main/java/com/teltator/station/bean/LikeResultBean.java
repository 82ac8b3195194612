/*
 * Holds a like count both as a number and as display text.
 */
package com.teltator.station.bean;

public class LikeResultBean {
    public int likeNum;
    public String likeNumDesc;//大于999，播用999+表示，否则默认显示具体数字，比如88，128，1234，20001等
}
