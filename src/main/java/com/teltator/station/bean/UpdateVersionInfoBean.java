/*
 * Holds update details: version code and name as strings, a description, a url, a force flag and a
 * file size.
 */
package com.teltator.station.bean;

public class UpdateVersionInfoBean {
    public String versionCode;
    public String versionName;
    public String description;
    public String url;
    public int isForceUpdate;
    public int fileSize;
}
