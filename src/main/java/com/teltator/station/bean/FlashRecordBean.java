package com.teltator.station.bean;

import java.io.Serializable;

/**
 * Read-only record with no setters, so its fields can only be filled reflectively, as a JSON
 * library does. Serializable, so FlashRecordResultBean can parcel its list.
 */
public class FlashRecordBean implements Serializable {
    private int useType;
    private String createTime;
    private int flashLightVal;
    private String title;

    public int getUseType() {
        return useType;
    }

    public String getTitle() {
        return title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getFlashLightVal() {
        return flashLightVal;
    }
}
