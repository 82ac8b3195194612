/*
 * Groups four notice kinds (likes and collections, comments, new fans, system notices), each as an
 * unread count beside its list, and extends BasePageBean for shared fields.
 */
package com.teltator.station.bean;

import com.teltator.station.bean.comment.CommentBean;

import java.util.List;

public class MessageResultBean extends BasePageBean{

    public int likeCollectionNoReadNum;
    public List<LikeCollectBean> likeCollectionNoticeList;

    public int commentNoReadNum;
    public List<CommentBean> commentNoticeList;

    public int newFansNoReadNum;
    public List<FollowFansBean> newFansList;

    public int sysNoticeNoReadNum;
    public List<SystemMessageBean> sysNoticeList;


}
