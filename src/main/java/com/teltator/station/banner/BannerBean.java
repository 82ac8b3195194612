/*
 * One banner entry: its image URL, note id, and jump type and jump target.
 */
package com.teltator.station.banner;

public class BannerBean {
    public int noteId;
    public String bannerUrl;
    public int jumpType;
    public String jumpUrl;
}
