/*
 * One follow or fan entry: follower and followed ids, nickname, picture, cert badge, counts and
 * int state flags.
 */
package com.teltator.station.bean;

public class FollowFansBean {
    public String nickName;
    public int isRead;
    public int beFollowUserId;
    public int fansUserId;
    public String certLogo;
    public int certAuth;
    public int isMyFollow;
    public int isMyFans;
    public int fansNum;
    public int followNum;
    public String profilePicture;
    public int noteNum;
    public int lightingPlan;
}
