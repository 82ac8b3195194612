/*
 * Read-only holder for one system notice: its fields are private with getters only, so their
 * values come from parsing the answer.
 */
package com.teltator.station.bean;

/**
 * One system notice of notice/noticeList (sysNoticeList). jumpType: 2 opens the note noteId, 3 opens jumpUrl.
 */
public class SystemMessageBean {

    /**
     * isRead, jumpType and noteId stay 0 unless the answer sets them, so a jumpType of 0 falls
     * outside both jump cases.
     */
    private int isRead;
    private String title;
    private String content;
    private String noticeTime;
    private int jumpType;
    private int noteId;
    private String jumpUrl;

    public int getIsRead() {
        return isRead;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public int getJumpType() {
        return jumpType;
    }

    public int getNoteId() {
        return noteId;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }
}
