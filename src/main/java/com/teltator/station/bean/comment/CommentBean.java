/*
 * Data holder for one comment as the comment, reply and notice lists return it. Only likeNum and
 * isLike have setters, so they are the only values callers can change after parsing.
 */
package com.teltator.station.bean.comment;

import java.util.List;

/**
 * One comment on a note (comment/commentList, comment/replyList, and the comment notices of notice/noticeList).
 */
public class CommentBean {

    private int commentId;
    private int noteId;
    private int operType;
    private String profilePicture;
    private String nickName;
    private int certAuth;
    private String certLogo;
    private int lightingPlan;
    private String content;
    /**
     * contentImgs is held as a single String rather than a list.
     */
    private String contentImgs;
    private String commentTime;
    private int likeNum;
    private int isLike;
    private int floor;
    /**
     * replyRecordNum is stored apart from replyRecordList, so nothing here keeps it equal to the
     * list's size.
     */
    private int replyRecordNum;
    private List<ReplyRecordBean> replyRecordList;
    private int type;
    private String beCommentPushContent;
    private int isRead;

    public int getCommentId() {
        return commentId;
    }

    public int getNoteId() {
        return noteId;
    }

    public int getOperType() {
        return operType;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getNickName() {
        return nickName;
    }

    public int getCertAuth() {
        return certAuth;
    }

    public String getCertLogo() {
        return certLogo;
    }

    public int getLightingPlan() {
        return lightingPlan;
    }

    public String getContent() {
        return content;
    }

    public String getContentImgs() {
        return contentImgs;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * setLikeNum and setIsLike are independent: changing one leaves the other as it was, so a
     * caller toggling a like has to update both.
     */
    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public int getFloor() {
        return floor;
    }

    public int getReplyRecordNum() {
        return replyRecordNum;
    }

    /**
     * Returns the field itself, so changes to the returned list show in this bean; it is null if
     * never set.
     */
    public List<ReplyRecordBean> getReplyRecordList() {
        return replyRecordList;
    }

    public int getType() {
        return type;
    }

    public String getBeCommentPushContent() {
        return beCommentPushContent;
    }

    public int getIsRead() {
        return isRead;
    }
}
