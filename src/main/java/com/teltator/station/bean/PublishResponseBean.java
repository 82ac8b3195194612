/*
 * Bundles a content type, its value and a sort position, set once through the constructor; the
 * private fields have no accessors.
 */
package com.teltator.station.bean;

public class PublishResponseBean {
    private int contentType;
    private String contentVal;
    private int sort;

    public PublishResponseBean(int contentType, String contentVal, int sort) {
        this.contentType = contentType;
        this.contentVal = contentVal;
        this.sort = sort;
    }
}
