/*
 * Holds one like or collection notice: who acted, their picture and certification fields, when and
 * what kind of operation it was, a read flag and a title. Each of its ten private fields is
 * reached through a matching getter and setter pair, with no other logic.
 */
package com.teltator.station.bean;

public class LikeCollectBean {
    private int likeCollectionUserId;
    private String nickName;

    private String profilePicture;
    private int certAuth;
    private String certLogo;


    /**
     * Kept as a string, so sorting notices by this value compares text, not points in time.
     */
    private String oprTime;
    private int oprType;
    private int isRead;
    private int lightingPlan;

    public int getLightingPlan() {
        return lightingPlan;
    }

    public void setLightingPlan(int lightingPlan) {
        this.lightingPlan = lightingPlan;
    }

    public int getLikeCollectionUserId() {
        return likeCollectionUserId;
    }

    public void setLikeCollectionUserId(int likeCollectionUserId) {
        this.likeCollectionUserId = likeCollectionUserId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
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

    public String getOprTime() {
        return oprTime;
    }

    public void setOprTime(String oprTime) {
        this.oprTime = oprTime;
    }

    public int getOprType() {
        return oprType;
    }

    public void setOprType(int oprType) {
        this.oprType = oprType;
    }

    /**
     * nodeTitle is declared at the end of the class; Java lets methods refer to a field declared
     * later, so its position has no effect.
     */
    public String getNodeTitle() {
        return nodeTitle;
    }

    public void setNodeTitle(String nodeTitle) {
        this.nodeTitle = nodeTitle;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    /**
     * The title of the note that was liked or collected.
     */
    private String nodeTitle;



}
