/*
 * One page of posts plus recommended posts, share title, text and image, and like, collect and
 * comment state; paging fields come from BasePageBean.
 */
package com.teltator.station.bean;

import java.util.ArrayList;
import java.util.List;

public class ArticleResultBean extends BasePageBean {
    public List<ArticleBean> noteList;
    public ArrayList<ArticleBean> recommendNoteList;
    public String shareChart;
    public String shareDescribe;
    public String shareTitle;
    public int operType;
    public int isLike;
    public String likeNumDesc;
    public String commentNumDesc;
    public int isCollect;
}
