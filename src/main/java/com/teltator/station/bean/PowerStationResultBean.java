/*
 * Holds lightning, like, view and draft counts together with a list of notes, on top of
 * BasePageBean.
 */
package com.teltator.station.bean;

import java.util.List;

public class PowerStationResultBean extends BasePageBean {

    public int lightningVal;
    public int likeNum;
    public int viewNum;
    public int draftNum;
    public List<ArticleBean> noteList;
}
