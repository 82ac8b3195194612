/*
 * Holds bonus totals, recent bonus entries and details of the last withdrawal account, and can be
 * passed through an Android Parcel. writeToParcel and the Parcel constructor handle nine fields in
 * the same order; bonusDetails is not among them, so an instance rebuilt from a Parcel keeps
 * bonusDetails at its default null.
 */
package com.teltator.station.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PlanCenterResultBean extends BasePageBean implements Parcelable {

    /**
     * One bonus entry; bountyVal and createTime are strings, so no amount or date arithmetic
     * happens in this class.
     */
    public static class BonusDetailBean {
        public String title;
        public int useType;
        public String bountyVal;
        public String createTime;
    }

    public List<BonusDetailBean> bonusDetails;
    public String bonusAmount;
    public String totalBonusAmount;
    public String withdrawBonusAmount;//已提现金额

    public String lastMonthBonusAmount;

    /**
     * 最新支付类型
     * 1：银行卡
     * 2：微信
     * 3：支付宝
     */
    public int lastWithdrawAccountType;

    public String bindPhoneNumber;

    //如果上次提现是银行卡，则返回name和no
    //如果是微信，则获取微信绑定的手机号

    /**
     * 银行卡
     */
    public String lastWithdrawBankCardName;//银行卡名
    /**
     * The bank card fields apply when lastWithdrawAccountType is 2.
     */
    public String lastWithdrawBankCardNo;//银行卡id
    public String lastWithdrawBankName; //银行名

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract: eight strings and one int, with lastWithdrawAccountType the
     * fifth value, matched by readInt in the same position below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bonusAmount);
        dest.writeString(this.totalBonusAmount);
        dest.writeString(this.withdrawBonusAmount);
        dest.writeString(this.lastMonthBonusAmount);
        dest.writeInt(this.lastWithdrawAccountType);
        dest.writeString(this.bindPhoneNumber);
        dest.writeString(this.lastWithdrawBankCardName);
        dest.writeString(this.lastWithdrawBankCardNo);
        dest.writeString(this.lastWithdrawBankName);
    }

    /**
     * Needed explicitly because declaring the Parcel constructor removes the implicit no-argument
     * one.
     */
    public PlanCenterResultBean() {
    }

    protected PlanCenterResultBean(Parcel in) {
        this.bonusAmount = in.readString();
        this.totalBonusAmount = in.readString();
        this.withdrawBonusAmount = in.readString();
        this.lastMonthBonusAmount = in.readString();
        this.lastWithdrawAccountType = in.readInt();
        this.bindPhoneNumber = in.readString();
        this.lastWithdrawBankCardName = in.readString();
        this.lastWithdrawBankCardNo = in.readString();
        this.lastWithdrawBankName = in.readString();
    }

    /**
     * Android reads this CREATOR field to rebuild instances; newArray gives a null-filled array of
     * the requested size.
     */
    public static final Creator<PlanCenterResultBean> CREATOR = new Creator<PlanCenterResultBean>() {
        @Override
        public PlanCenterResultBean createFromParcel(Parcel source) {
            return new PlanCenterResultBean(source);
        }

        @Override
        public PlanCenterResultBean[] newArray(int size) {
            return new PlanCenterResultBean[size];
        }
    };
}
