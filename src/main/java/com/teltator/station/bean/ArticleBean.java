/*
 * Holds one post's data: author, push time, cert badge, title, labels, content, counts held as
 * strings, like state, review details and an optional image path list. Plain getters and setters
 * expose each field. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order, so the bean can travel in a Bundle or Intent. CREATOR connects that constructor to
 * Android's Parcelable machinery.
 */
package com.teltator.station.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * @description: 帖子数据
 */
public class ArticleBean implements Parcelable {
    /**
     * Display type codes 1 to 3, kept as public constants; no field in this class is checked
     * against them, so callers compare values themselves.
     */
    public static final int ONCE_IMAGE = 1;
    public static final int MULTIPLE_IMAGE = 2;
    public static final int ONLY_TEXT = 3;
    private int noteId;
    private int userId;
    private String profilePicture;
    private String nickName;
    private String pushTime;
    private int certAuth;
    private String certLogo;
    private String nodeTitle;
    private String labelNameArr;
    private int listShowType;
    private String showContent;
    /**
     * These counts are kept as strings, so any arithmetic on them needs parsing first.
     */
    private String viewNumDesc;
    private String commentNumDesc;
    private String likeNumDesc;
    /**
     * Stored as an int flag rather than a boolean, so it is parcelled with writeInt like the other
     * ints.
     */
    private int isLike;
    private int operType;
    //亮灯计划
    private int lightingPlan;
    private int noteExamineState;
    private String examineUserProfilePicture;
    private String examineUserNickName;

    private String examineTime;

    private String examineRemarks;
    private int examineFailOprType;

    /**
     * The accessors below are plain field reads and writes with no checks; nulls and any int value
     * pass through unchanged.
     */
    public int getExamineFailOprType() {
        return examineFailOprType;
    }

    public void setExamineFailOprType(int examineFailOprType) {
        this.examineFailOprType = examineFailOprType;
    }

    public int getLightingPlan() {
        return lightingPlan;
    }

    public void setLightingPlan(int lightingPlan) {
        this.lightingPlan = lightingPlan;
    }

    public int getNoteExamineState() {
        return noteExamineState;
    }

    public void setNoteExamineState(int noteExamineState) {
        this.noteExamineState = noteExamineState;
    }

    public String getExamineUserProfilePicture() {
        return examineUserProfilePicture;
    }

    public void setExamineUserProfilePicture(String examineUserProfilePicture) {
        this.examineUserProfilePicture = examineUserProfilePicture;
    }

    public String getExamineUserNickName() {
        return examineUserNickName;
    }

    public void setExamineUserNickName(String examineUserNickName) {
        this.examineUserNickName = examineUserNickName;
    }

    public String getExamineTime() {
        return examineTime;
    }

    public void setExamineTime(String examineTime) {
        this.examineTime = examineTime;
    }

    public String getExamineRemarks() {
        return examineRemarks;
    }

    public void setExamineRemarks(String examineRemarks) {
        this.examineRemarks = examineRemarks;
    }

    public int getOperType() {
        return operType;
    }

    public void setOperType(int operType) {
        this.operType = operType;
    }

    public int getNoteId() {
        return noteId;
    }

    public void setNoteId(int noteId) {
        this.noteId = noteId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public int getCertAuth() {
        return certAuth;
    }

    public void setCertAuth(int certAuth) {
        this.certAuth = certAuth;
    }

    public String getCertLogo() {
        return certLogo;
    }

    public void setCertLogo(String certLogo) {
        this.certLogo = certLogo;
    }

    public String getNodeTitle() {
        return nodeTitle;
    }

    public void setNodeTitle(String nodeTitle) {
        this.nodeTitle = nodeTitle;
    }

    public String getLabelNameArr() {
        return labelNameArr;
    }

    public void setLabelNameArr(String labelNameArr) {
        this.labelNameArr = labelNameArr;
    }

    public int getListShowType() {
        return listShowType;
    }

    public void setListShowType(int listShowType) {
        this.listShowType = listShowType;
    }

    public String getShowContent() {
        return showContent;
    }

    public void setShowContent(String showContent) {
        this.showContent = showContent;
    }

    public String getViewNumDesc() {
        return viewNumDesc;
    }

    public void setViewNumDesc(String viewNumDesc) {
        this.viewNumDesc = viewNumDesc;
    }

    public String getCommentNumDesc() {
        return commentNumDesc;
    }

    public void setCommentNumDesc(String commentNumDesc) {
        this.commentNumDesc = commentNumDesc;
    }

    public String getLikeNumDesc() {
        return likeNumDesc;
    }

    public void setLikeNumDesc(String likeNumDesc) {
        this.likeNumDesc = likeNumDesc;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    //手动拆分图片
    private ArrayList<String> pathList;

    /**
     * Leaves every field at its default, 0 or null, for reflective filling or the setters;
     * pathList stays null until setSplitImageList is called.
     */
    public ArticleBean() {}

    /**
     * Stores the caller's list itself, not a copy, so later changes by the caller show through
     * getPathList.
     */
    public void setSplitImageList(ArrayList<String> pathList) {
        this.pathList = pathList;
    }
    public ArrayList<String> getPathList(){
        return pathList;
    }
    @Override
    public int describeContents() {
        // No file descriptors are written, so the contents flags are zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the parcel format: each write must match a read at the same
        // position in ArticleBean(Parcel), or every later field is misread. For example, writing
        // isLike before likeNumDesc while reading in the other order would read an int where a
        // string is expected.
        dest.writeInt(this.noteId);
        dest.writeInt(this.userId);
        dest.writeString(this.profilePicture);
        dest.writeString(this.nickName);
        dest.writeString(this.pushTime);
        dest.writeInt(this.certAuth);
        dest.writeString(this.certLogo);
        dest.writeString(this.nodeTitle);
        dest.writeString(this.labelNameArr);
        dest.writeInt(this.listShowType);
        dest.writeString(this.showContent);
        dest.writeString(this.viewNumDesc);
        dest.writeString(this.commentNumDesc);
        dest.writeString(this.likeNumDesc);
        dest.writeInt(this.isLike);
        dest.writeInt(this.operType);
        dest.writeInt(this.lightingPlan);
        dest.writeInt(this.noteExamineState);
        dest.writeString(this.examineUserProfilePicture);
        dest.writeString(this.examineUserNickName);
        dest.writeString(this.examineTime);
        dest.writeString(this.examineRemarks);
        dest.writeInt(this.examineFailOprType);
        // A null pathList is written as a null marker and comes back as null from
        // createStringArrayList.
        dest.writeStringList(this.pathList);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a new field must be added at
     * the same position in both methods.
     */
    protected ArticleBean(Parcel in) {
        this.noteId = in.readInt();
        this.userId = in.readInt();
        this.profilePicture = in.readString();
        this.nickName = in.readString();
        this.pushTime = in.readString();
        this.certAuth = in.readInt();
        this.certLogo = in.readString();
        this.nodeTitle = in.readString();
        this.labelNameArr = in.readString();
        this.listShowType = in.readInt();
        this.showContent = in.readString();
        this.viewNumDesc = in.readString();
        this.commentNumDesc = in.readString();
        this.likeNumDesc = in.readString();
        this.isLike = in.readInt();
        this.operType = in.readInt();
        this.lightingPlan=in.readInt();
        this.noteExamineState=in.readInt();
        this.examineUserProfilePicture=in.readString();
        this.examineUserNickName=in.readString();
        this.examineTime=in.readString();
        this.examineRemarks=in.readString();
        this.examineFailOprType=in.readInt();
        // Builds a new ArrayList, so the restored bean never shares a list with the bean that was
        // written.
        this.pathList=in.createStringArrayList();
    }

    /**
     * Android looks up this static field by the name CREATOR when unparcelling, so it must stay
     * public static final under that name.
     */
    public static final Parcelable.Creator<ArticleBean> CREATOR = new Parcelable.Creator<ArticleBean>() {
        @Override
        public ArticleBean createFromParcel(Parcel source) {
            return new ArticleBean(source);
        }

        @Override
        public ArticleBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, used by Parcel's typed array reads.
            return new ArticleBean[size];
        }
    };
}
