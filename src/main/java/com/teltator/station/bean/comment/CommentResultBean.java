/*
 * Paged result holding one comment, a comment list and reply records.
 */
package com.teltator.station.bean.comment;

import com.teltator.station.bean.BasePageBean;

import java.util.List;

public class CommentResultBean extends BasePageBean {

    public CommentBean commentInfo;

    public List<CommentBean> commentList;

    public List<ReplyRecordBean> replyRecordList;
}
