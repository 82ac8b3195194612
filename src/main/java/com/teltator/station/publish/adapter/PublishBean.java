/*
 * One block of a post being composed. type picks its layout in PublishAdapter, publishText holds
 * HTML text or an image source, and realFilePath is set only by the three-argument constructor or
 * its setter.
 */
package com.teltator.station.publish.adapter;

public class PublishBean {

    /**
     * The four values are distinct. PublishAdapter maps each to a layout and sends any other value
     * to EMPTY_PUBLISH.
     */
    public static final int INPUT_TEXT = 3;
    public static final int PUBLISH_TEXT = 1;
    public static final int PUBLISH_IMG = 2;
    public static final int EMPTY_PUBLISH = 4;
    private int type;
    private String publishText;
    private String realFilePath;

    public PublishBean(int type) {
        this(type, "");
    }

    public PublishBean(int type, String publishText) {
        this.type = type;
        this.publishText = publishText;
    }

    public PublishBean(int type, String publishText, String realFilePath) {
        this.type = type;
        this.publishText = publishText;
        this.realFilePath = realFilePath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public void setPublishText(String publishText) {
        this.publishText = publishText;
    }

    public String getPublishText() {
        return publishText;
    }


    public String getRealFilePath() {
        return realFilePath;
    }

    public void setRealFilePath(String realFilePath) {
        this.realFilePath = realFilePath;
    }
}
