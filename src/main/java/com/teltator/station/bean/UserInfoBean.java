/*
 * Holds one user's profile, certification, level and lightning values, social counts and contact
 * details, and can be passed between Android components as a Parcel. Each of its twenty-four
 * fields has a getter and setter, and each is written by writeToParcel and read back by the Parcel
 * constructor in the same order. The no-argument constructor and the CREATOR field give two ways
 * to build an instance, directly or from a Parcel.
 */
package com.teltator.station.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInfoBean implements Parcelable {
    private String customerServicePhone;

    /**
     * currentUserId and the counts below are ints, so they stay 0 when an instance is built with
     * the no-argument constructor and never set.
     */
    private int currentUserId;
    private int newsNoReadNum;
    private String profilePicture;
    private String nickName;

    private String personalSign;//签名
    private int certAuth;//后台配置的后台认证，是不是开启认证1：开启 0：未开启
    private String certLogo;//认证logo
    private String certIdentity;//认证领域的名称
    private String certGoodAt;//擅长

    private int blazeIndexLev;//当前等级
    private int flashLightVal;//闪电值
    private int lightningVal;//闪电
    private String flashLightDesc;//扭蛋机描述
    private String lightningDesc;//闪电的描述

    private int followNum;
    private int fansNum;
    /**
     * Because the field name itself starts with get, its accessors become getGetTotalLikeNum and
     * setGetTotalLikeNum; renaming the field means renaming both.
     */
    private int getTotalLikeNum;

    private String bindPhoneNumber;

    private int sex;
    /**
     * birthday is a plain string and sex an int, so nothing here checks format or range.
     */
    private String birthday;
    private String address;

    /**
     * isFollow and lightingPlan are ints used as flags; their values are not checked here.
     */
    private int isFollow;
    private int lightingPlan;

    public String getCustomerServicePhone() {
        return customerServicePhone;
    }

    public void setCustomerServicePhone(String customerServicePhone) {
        this.customerServicePhone = customerServicePhone;
    }

    public int getCurrentUserId() {
        return currentUserId;
    }

    public void setCurrentUserId(int currentUserId) {
        this.currentUserId = currentUserId;
    }

    public int getNewsNoReadNum() {
        return newsNoReadNum;
    }

    public void setNewsNoReadNum(int newsNoReadNum) {
        this.newsNoReadNum = newsNoReadNum;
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

    public String getPersonalSign() {
        return personalSign;
    }

    public void setPersonalSign(String personalSign) {
        this.personalSign = personalSign;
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

    public String getCertIdentity() {
        return certIdentity;
    }

    public void setCertIdentity(String certIdentity) {
        this.certIdentity = certIdentity;
    }

    public String getCertGoodAt() {
        return certGoodAt;
    }

    public void setCertGoodAt(String certGoodAt) {
        this.certGoodAt = certGoodAt;
    }

    public int getBlazeIndexLev() {
        return blazeIndexLev;
    }

    public void setBlazeIndexLev(int blazeIndexLev) {
        this.blazeIndexLev = blazeIndexLev;
    }

    public int getFlashLightVal() {
        return flashLightVal;
    }

    public void setFlashLightVal(int flashLightVal) {
        this.flashLightVal = flashLightVal;
    }

    public int getLightningVal() {
        return lightningVal;
    }

    public void setLightningVal(int lightningVal) {
        this.lightningVal = lightningVal;
    }

    public String getFlashLightDesc() {
        return flashLightDesc;
    }

    public void setFlashLightDesc(String flashLightDesc) {
        this.flashLightDesc = flashLightDesc;
    }

    public String getLightningDesc() {
        return lightningDesc;
    }

    public void setLightningDesc(String lightningDesc) {
        this.lightningDesc = lightningDesc;
    }

    public int getFollowNum() {
        return followNum;
    }

    public void setFollowNum(int followNum) {
        this.followNum = followNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getGetTotalLikeNum() {
        return getTotalLikeNum;
    }

    public void setGetTotalLikeNum(int getTotalLikeNum) {
        this.getTotalLikeNum = getTotalLikeNum;
    }

    public String getBindPhoneNumber() {
        return bindPhoneNumber;
    }

    public void setBindPhoneNumber(String bindPhoneNumber) {
        this.bindPhoneNumber = bindPhoneNumber;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getLightingPlan() {
        return lightingPlan;
    }

    public void setLightingPlan(int lightingPlan) {
        this.lightingPlan = lightingPlan;
    }

    /**
     * Kept explicitly because the Parcel constructor below would otherwise remove Java's implicit
     * no-argument constructor, breaking any new UserInfoBean() call.
     */
    public UserInfoBean() {
    }

    /**
     * Writes all twenty-four fields in declaration order, using writeString for strings and
     * writeInt for ints. The type sequence starts String, int, int, String, String, String, int
     * and must stay identical to the reads in the Parcel constructor. A Parcel holds values by
     * position with no field names, so adding a field means adding one write here and one read at
     * the same position below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.customerServicePhone);
        dest.writeInt(this.currentUserId);
        dest.writeInt(this.newsNoReadNum);
        dest.writeString(this.profilePicture);
        dest.writeString(this.nickName);
        dest.writeString(this.personalSign);
        dest.writeInt(this.certAuth);
        dest.writeString(this.certLogo);
        dest.writeString(this.certIdentity);
        dest.writeString(this.certGoodAt);
        dest.writeInt(this.blazeIndexLev);
        dest.writeInt(this.flashLightVal);
        dest.writeInt(this.lightningVal);
        dest.writeString(this.flashLightDesc);
        dest.writeString(this.lightningDesc);
        dest.writeInt(this.followNum);
        dest.writeInt(this.fansNum);
        dest.writeInt(this.getTotalLikeNum);
        dest.writeString(this.bindPhoneNumber);
        dest.writeInt(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.address);
        dest.writeInt(this.isFollow);
        dest.writeInt(this.lightingPlan);
    }

    /**
     * Reads values back in exactly the order they were written. If a new int were written after
     * currentUserId but not read here, newsNoReadNum would receive that int, and profilePicture
     * would then read a string from the bytes meant for newsNoReadNum, shifting every later field.
     * A null string written above comes back as null.
     */
    protected UserInfoBean(Parcel in) {
        this.customerServicePhone = in.readString();
        this.currentUserId = in.readInt();
        this.newsNoReadNum = in.readInt();
        this.profilePicture = in.readString();
        this.nickName = in.readString();
        this.personalSign = in.readString();
        this.certAuth = in.readInt();
        this.certLogo = in.readString();
        this.certIdentity = in.readString();
        this.certGoodAt = in.readString();
        this.blazeIndexLev = in.readInt();
        this.flashLightVal = in.readInt();
        this.lightningVal = in.readInt();
        this.flashLightDesc = in.readString();
        this.lightningDesc = in.readString();
        this.followNum = in.readInt();
        this.fansNum = in.readInt();
        this.getTotalLikeNum = in.readInt();
        this.bindPhoneNumber = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readString();
        this.address = in.readString();
        this.isFollow = in.readInt();
        this.lightingPlan = in.readInt();
    }

    /**
     * Android finds this public static field by the name CREATOR when unparceling;
     * createFromParcel delegates to the Parcel constructor, and newArray returns a null-filled
     * array of the given size, for example three empty slots for size 3.
     */
    public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
        @Override
        public UserInfoBean createFromParcel(Parcel source) {
            return new UserInfoBean(source);
        }

        @Override
        public UserInfoBean[] newArray(int size) {
            return new UserInfoBean[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
