/*
 * A page of flash-light records with total and current values, written in field order by
 * writeToParcel and rebuilt by the Parcel constructor. The paging fields inherited from
 * BasePageBean are not written to the parcel, so they come back as 0.
 */
package com.teltator.station.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FlashRecordResultBean extends BasePageBean implements Parcelable {
    public String allGetFlashLightVal;
    public String flashLightVal;
    public List<FlashRecordBean> flashLightList;
    public int subscriptionRatio;
    public String lightningVal;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.allGetFlashLightVal);
        dest.writeString(this.flashLightVal);
        // The elements go through writeList, which needs each FlashRecordBean to be Serializable
        // because it is not Parcelable.
        dest.writeList(this.flashLightList);
        dest.writeInt(this.subscriptionRatio);
        dest.writeString(this.lightningVal);
    }

    public FlashRecordResultBean() {
    }

    protected FlashRecordResultBean(Parcel in) {
        this.allGetFlashLightVal = in.readString();
        this.flashLightVal = in.readString();
        // The list is created before readList fills it, so a null list written out comes back
        // empty.
        this.flashLightList = new ArrayList<>();
        in.readList(this.flashLightList, FlashRecordBean.class.getClassLoader());
        this.subscriptionRatio = in.readInt();
        this.lightningVal = in.readString();
    }

    public static final Parcelable.Creator<FlashRecordResultBean> CREATOR = new Parcelable.Creator<FlashRecordResultBean>() {
        @Override
        public FlashRecordResultBean createFromParcel(Parcel source) {
            return new FlashRecordResultBean(source);
        }

        @Override
        public FlashRecordResultBean[] newArray(int size) {
            return new FlashRecordResultBean[size];
        }
    };
}
