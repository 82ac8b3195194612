/*
 * Holds a lighting plan value, a tip message, two lighting counts and a list of rule
 * introductions, and can be parcelled with that list nested inside. writeToParcel and the Parcel
 * constructor use the same field order. The list goes through writeList and readList, which parcel
 * each IntroductionBean through that class's own CREATOR.
 */
package com.teltator.station.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CreativeRuleResultBean implements Parcelable {
    //亮灯计划
    public int lightingPlan;
    //提示内容
    public String tipsMgs;
    //发帖人最多可获得多少激励
    public int noteGetMaxLightingNum;
    //激励发帖人需要亮了多少灯
    public int applyNeedLightingNum;
    //激励规则介绍列表
    public List<IntroductionBean> introductionList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.lightingPlan);
        dest.writeString(this.tipsMgs);
        dest.writeInt(this.noteGetMaxLightingNum);
        dest.writeInt(this.applyNeedLightingNum);
        // writeList records each element's class name, which readList resolves with the given
        // class loader to find IntroductionBean.CREATOR.
        dest.writeList(this.introductionList);
    }

    /**
     * Public no-argument constructor for building an empty instance; the counts start at 0 and the
     * strings and the list at null.
     */
    public CreativeRuleResultBean() {
    }

    protected CreativeRuleResultBean(Parcel in) {
        this.lightingPlan = in.readInt();
        this.tipsMgs = in.readString();
        this.noteGetMaxLightingNum = in.readInt();
        this.applyNeedLightingNum = in.readInt();
        // The list is created before readList because readList adds into an existing list; a null
        // list written out comes back empty, not null.
        this.introductionList = new ArrayList<>();
        in.readList(this.introductionList, IntroductionBean.class.getClassLoader());
    }

    public static final Creator<CreativeRuleResultBean> CREATOR = new Creator<CreativeRuleResultBean>() {
        @Override
        public CreativeRuleResultBean createFromParcel(Parcel source) {
            return new CreativeRuleResultBean(source);
        }

        @Override
        public CreativeRuleResultBean[] newArray(int size) {
            return new CreativeRuleResultBean[size];
        }
    };

    /**
     * Nested title and text pair, parcelled as two strings and read back in the same order.
     */
    public static class IntroductionBean implements Parcelable {
        public String title;
        public String introduction;

        public IntroductionBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.title);
            dest.writeString(this.introduction);
        }

        protected IntroductionBean(Parcel in) {
            this.title = in.readString();
            this.introduction = in.readString();
        }

        public static final Creator<IntroductionBean> CREATOR = new Creator<IntroductionBean>() {
            @Override
            public IntroductionBean createFromParcel(Parcel source) {
                return new IntroductionBean(source);
            }

            @Override
            public IntroductionBean[] newArray(int size) {
                return new IntroductionBean[size];
            }
        };
    }
}
