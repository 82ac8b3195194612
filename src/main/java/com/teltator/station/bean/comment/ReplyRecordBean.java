/*
 * Holds one reply as plain fields read through getters. Only likeNum and isLike have setters, so
 * they are the only values a caller can change after parsing.
 */
package com.teltator.station.bean.comment;

/**
 * One reply to a comment.
 */
public class ReplyRecordBean {

    private int replyId;
    private int operType;
    private String profilePicture;
    private String nickName;
    private String beReplyUserNickName;
    private String contentImgs;
    private String content;
    private String commentTime;
    private int likeNum;
    /**
     * Kept as an int flag, not a boolean. The values it takes are not defined in this class.
     */
    private int isLike;

    public int getReplyId() {
        return replyId;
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

    public String getBeReplyUserNickName() {
        return beReplyUserNickName;
    }

    public String getContentImgs() {
        return contentImgs;
    }

    public String getContent() {
        return content;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public int getLikeNum() {
        return likeNum;
    }

    /**
     * Stores the count as given. Nothing here keeps it at or above zero or in step with isLike.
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
}
