package com.teltator.station.bean;

/**
 * Every metric is a String, so any arithmetic on one needs parsing first.
 */
public class PowerDataCenterResultBean {
    public String viewNum;//阅读量
    public String commentNum;//评论数
    public String likeNum;//点赞数
    public String collectNum;//收藏数
    public String incomeLightningVal;//收益
    public String buyUserNum;//购买数
    public String shareNum;//转发数
    public String hotWeightVal;//热度
    public String ranking;//排名
}
