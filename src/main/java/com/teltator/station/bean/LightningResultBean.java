/*
 * Holds a lightning balance and two record lists, recharges and lightning details, on top of
 * BasePageBean; both lists use one record type. Only that record type implements Parcelable, so
 * single records can go into a Parcel while the outer result cannot. writeToParcel and the Parcel
 * constructor must handle the same seven fields in the same order.
 */
package com.teltator.station.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LightningResultBean extends BasePageBean {
    public int lightningVal;//闪电值
    //总的充值记录列表
    public List<LightningResultBean.LightBuyRecordBean> buyLightningRecord;
    //总的闪电明细列表
    public List<LightningResultBean.LightBuyRecordBean> lightningDetailList;

    /**
     * One record in either list; amounts and times stay as strings, so no number or date parsing
     * happens here.
     */
    public static class LightBuyRecordBean implements Parcelable {
        private String title;
        private String payAmount;
        private String createTime;
        private String payTime;
        private int payType;
        private String payFlow;
        private int lightningVal;//闪电明细

        public int getLightningVal() {
            return lightningVal;
        }

        public void setLightningVal(int lightningVal) {
            this.lightningVal = lightningVal;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public String getPayFlow() {
            return payFlow;
        }

        public void setPayFlow(String payFlow) {
            this.payFlow = payFlow;
        }

        /**
         * Returns 0 since no field is a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes five strings and two ints by position, with payType fifth and lightningVal last;
         * a null string comes back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.payAmount);
            dest.writeString(this.createTime);
            dest.writeString(this.payTime);
            dest.writeInt(this.payType);
            dest.writeString(this.payFlow);
            dest.writeInt(this.lightningVal);
        }

        /**
         * Kept because declaring the Parcel constructor removes Java's implicit no-argument
         * constructor.
         */
        public LightBuyRecordBean() {
        }

        /**
         * Must read in the write order; reading payType before payTime would take an int from the
         * bytes of a string and shift every later field.
         */
        protected LightBuyRecordBean(Parcel in) {
            this.title = in.readString();
            this.payAmount = in.readString();
            this.createTime = in.readString();
            this.payTime = in.readString();
            this.payType = in.readInt();
            this.payFlow = in.readString();
            this.lightningVal = in.readInt();
        }

        /**
         * Android looks up this static CREATOR field to rebuild records; newArray returns a
         * null-filled array of the requested size.
         */
        public static final Parcelable.Creator<LightBuyRecordBean> CREATOR = new Parcelable.Creator<LightBuyRecordBean>() {
            @Override
            public LightBuyRecordBean createFromParcel(Parcel source) {
                return new LightBuyRecordBean(source);
            }

            @Override
            public LightBuyRecordBean[] newArray(int size) {
                return new LightBuyRecordBean[size];
            }
        };
    }
}
